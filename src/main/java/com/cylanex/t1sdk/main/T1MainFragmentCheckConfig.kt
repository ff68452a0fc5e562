/*
 * Builds a configuration request from the fragment's serial number and a stan from T1Manager, then
 * sends it with runConfiguration and handles the socket callbacks. On success it calls
 * setDisableForcedUpdate and then goes on to checkLogon. On a timeout or failure it shows a toast
 * once the fragment is resumed, waits briefly and navigates up.
 */
package com.cylanex.t1sdk.main

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.zlh.setDisableForcedUpdate

import kotlinx.coroutines.delay

import manager.T1Manager

import transaction.base.models.ConfigurationReqModel
import transaction.socket.ISocketListener

fun T1MainFragment.checkConfigRequest() {
    val stan = T1Manager.getStan().toString()
    val serialNumber = organisedSerialNumber
    val configurationReqModel = ConfigurationReqModel(serialNumber, stan)
    T1Manager.runConfiguration(t1Activity, configurationReqModel, object : ISocketListener<Unit> {
        override fun onTimeout(ex: Exception) {
            // launchWhenResumed holds the toast and navigation until the fragment's lifecycle
            // reaches RESUMED.
            lifecycleScope.launchWhenResumed {
                toast("timeOut : " + ex.message)
                logPos(this, "onTimeout Config:" + ex.message)
                delay(200)
                findNavController().navigateUp()
            }
            // This log line runs right away, and the one in the coroutine runs again later.
            logPos(this, "onTimeout Config:" + ex.message)
        }

        override fun onFailure(
            code: String,
            message: String,
            trackingCode: String,
            stan: String
        ) {
            logPos(this, "onFailure Config:$message || $code")
            lifecycleScope.launchWhenResumed {
                toast("اررور : " + message)
                logPos(this, "onFailure Config:$message || $code")
                delay(250)
                findNavController().navigateUp()
            }
        }

        override fun onSuccess(data: Unit) {
            logPos(this, "SuccessConfig")
            // The flag is set before the logon check starts.
            setDisableForcedUpdate()
            checkLogon()
        }
    })
}
