/*
 * Keeps a single binding to the smart-POS proxy service and exposes its IProxy interface.
 * initService starts the bind and stores the connection. service becomes non-null only when the
 * system calls onServiceConnected, so callers must wait for it. releaseService unbinds and clears
 * both fields, so a later initService can bind again.
 */
package com.galvovik

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import ir.sep.android.Service.IProxy

object ServiceManager {
    private var connection: MyServiceConnection? = null

    var service: IProxy? = null
        private set

    private class MyServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, boundService: IBinder?) {
            service = IProxy.Stub.asInterface(boundService)
            Log.i("TAG", "onServiceConnected(): Connected")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // connection stays set here, so initService still returns early after a disconnect.
            service = null
            Log.i("TAG", "onServiceDisconnected(): Disconnected")
        }
    }

    fun initService(context: Context) {
        // Returns early while a connection is bound, even before onServiceConnected has run.
        // releaseService clears it so a later call binds a new connection.
        if (connection != null) return
        connection = MyServiceConnection()

        val intent = Intent()
        intent.setClassName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy")
        val bindresult = context.bindService(
            intent,
            connection!!,
            Context.BIND_AUTO_CREATE
        )
        // The bind result is only logged; connection is kept even when the result is false.
        Log.i("TAG", "initService() bound value: $bindresult")
    }

    fun releaseService(context: Context) {
        if (connection != null) {
            context.unbindService(connection!!)
        }
        connection = null
        service = null
        Log.d("TAG", "releaseService(): unbound.")
    }
}
