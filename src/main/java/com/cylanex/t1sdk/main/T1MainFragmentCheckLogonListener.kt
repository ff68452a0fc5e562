/*
 * Handles logon socket results for T1MainFragment. On success it requests config data, stores
 * ZLH_IS_LOGON as true and reads the intent arguments. A failure or timeout calls the activity's
 * onBackPressed once the fragment is resumed.
 */
package com.cylanex.t1sdk.main

import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

import transaction.socket.ISocketListener

class T1MainFragmentCheckLogonListener(private val fragment: T1MainFragment): ISocketListener<Unit> {
    override fun onFailure(
        code: String,
        message: String,
        trackingCode: String,
        stan: String,
    ) {
        // Unlike onTimeout, this path logs nothing before leaving.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.t1Activity.onBackPressed()
        }
    }

    override fun onSuccess(data: Unit) {
        fragment.vm.getConfigData()
        logPos(this, "SuccessLogon")
        ZLH.put("ZLH_IS_LOGON", true)
        fragment.getIntentArguments()
    }

    override fun onTimeout(ex: Exception) {
        logPos(this, "LogOnTimeOut:" + ex.message)
        fragment.lifecycleScope.launchWhenResumed {
            fragment.t1Activity.onBackPressed()
        }
    }
}
