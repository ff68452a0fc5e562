/*
 * Shows title and value pairs as list rows: onCreateViewHolder inflates the row layout into a
 * ResultVH, and bind writes one ResultAdapterModel's title and value into that row's two text
 * views.
 */
package com.cylanex.t1sdk.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseAdapter
import com.cylanex.t1sdk.util.base.BaseVH

internal class ResultAdapter : BaseAdapter<ResultAdapterModel, ResultAdapter.ResultVH>() {
    inner class ResultVH(itemView: View) : BaseVH<ResultAdapterModel>(itemView) {

        override fun bind(item: ResultAdapterModel, position: Int) {
              // Both text views are found again on every bind, not cached in the holder.
              itemView.findViewById<TextView>(R.id.tvTitleResultAdapter).text=item.title
              itemView.findViewById<TextView>(R.id.tvValueResultAdapter).text=item.value
        }
    }
    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params without
     * adding it to parent here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultVH = ResultVH(LayoutInflater.from(parent.context).inflate(R.layout.adapter_t1_result, parent, false))
}
