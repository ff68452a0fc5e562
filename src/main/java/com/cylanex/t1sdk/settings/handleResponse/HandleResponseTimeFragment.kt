/*
 * Lists transactions from T1Manager in a RecyclerView. Three launchWhenResumed blocks share state:
 * the one from onAttach copies the list, initAdapter creates and attaches the adapter, and
 * fetchData hands the list to the adapter.
 */
package com.cylanex.t1sdk.settings.handleResponse

import android.content.Context
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.handleResponse.adapter.HandleResponseAdapter
import com.cylanex.t1sdk.util.base.BaseFragment

import db.entities.TransactionEntity

import kotlinx.coroutines.Job

import manager.T1Manager

class HandleResponseTimeFragment(private val layoutRes: Int = R.layout.fragment_handle_response) :
    BaseFragment() {

    lateinit var adapter: HandleResponseAdapter
    lateinit var transactionList: List<TransactionEntity>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleScope.launchWhenResumed {
            transactionList = T1Manager.transactionList
        }
    }


    override suspend fun onAfterViewCreated(v: View) {
        initAdapter()
        fetchData()
    }

    private fun initAdapter(): Job = lifecycleScope.launchWhenResumed {
        adapter = HandleResponseAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvHandleResponse).adapter = adapter
    }

    private fun fetchData(): Job = lifecycleScope.launchWhenResumed {
        // Reads both lateinit fields, so it relies on the onAttach block and initAdapter having
        // already run. If either has not, the access throws UninitializedPropertyAccessException.
        adapter.setData(transactionList)
    }

    override fun getLayoutRes(): Int = layoutRes
}
