/*
 * Base fragment that inflates a subclass layout, loads two move animations and holds a connection
 * to an external device service that supplies card-reader interfaces. Binding starts in
 * onCreateView when a container is present. onStop unbinds and raises a flag, and onStart rebinds
 * when that flag is set, so the connection follows the started state. When the connection callback
 * arrives, the service binder and its magnetic and inserted card readers are wrapped as AIDL
 * interfaces, and subclasses reach the magnetic reader through getMagCardReader. Subclass setup
 * runs in onAfterViewCreated one second after the fragment is resumed.
 */
package com.cylanex.t1sdk.util.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.logPos
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.iccard.AidlICCard
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard
import kotlinx.coroutines.delay

/**
 * Abstract base Fragment for implementing tasks like binding service, etc
 */
abstract class BaseServicedFragment : Fragment() {

    /**
     * Set in onServiceConnected and cleared on unbind or disconnect; null means no usable
     * connection.
     */
    private var mDeviceService: AidlDeviceService? = null

    /**
     * Loaded in onViewCreated, so reading either animation before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var animMoveUp: Animation
    lateinit var animMoveDown: Animation


    /**
     * Assigned only in onServiceConnected; getMagCardReader hands it out only while mDeviceService
     * is non-null.
     */
    private lateinit var aidlMag: AidlMagCard
    private lateinit var aidlICCard: AidlICCard

    /**
     * True after onStop unbinds, which tells onStart to rebind; on the first start it is false, so
     * the bind from onCreateView is not repeated.
     */
    private var mUnbound = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // With a null container nothing binds here, and onStart will not bind either because
        // mUnbound is still false.
        container?.let { bindDeviceService(it.context) }

        return inflater.inflate(layoutRes, container, false)
    }

    protected abstract val layoutRes: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animMoveUp = AnimationUtils.loadAnimation(context, R.anim.anim_move_up)
        animMoveDown = AnimationUtils.loadAnimation(context, R.anim.anim_move_down)

        // The block starts once the lifecycle is at least RESUMED and is suspended while it is
        // below that state.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            onAfterViewCreated(view)
        }

    }

    protected abstract suspend fun onAfterViewCreated(v: View)

    override fun onStart() {
        super.onStart()
        // Cleared before binding so that the next stop and start pair repeats the cycle.
        if (mUnbound) {
            mUnbound = false
            bindDeviceService(requireContext())
        }
    }

    override fun onStop() {

        // Runs on every stop, so mUnbound is true whenever the fragment is stopped.
        unBindDeviceService()
        super.onStop()
    }

    /**
     * bind device service
     */
    private fun bindDeviceService(context: Context): Boolean {

        val intent = Intent()
        intent.action = ACTION_DEVICE_SERVICE
        intent.setClassName(DEVICE_SERVICE_PACKAGE_NAME, DEVICE_SERVICE_CLASS_NAME)
        try {
            // A true result only means the request was accepted; the binder arrives later through
            // mConnection. requireActivity throws when the fragment is detached, and that is
            // caught below, which yields false.
            val bindResult = requireActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
            logPos("bindResult = $bindResult")
            return bindResult
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    /**
     * release device service
     */
    private fun unBindDeviceService() {
        // The reference is cleared and the flag set before unbindService, so both hold even if
        // unbinding throws, for example when no binding is registered.
        logPos("unBindDeviceService")
        mDeviceService = null
        mUnbound = true
        try {
            requireContext().unbindService(mConnection)
        } catch (e: Exception) {
            logPos("unbind DeviceService service failed : $e")
        }
    }


    /**
     * get Device service connection
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            mDeviceService = AidlDeviceService.Stub.asInterface(service)
            // Both readers are fetched as binders from the device service and wrapped with their
            // own asInterface.
            aidlMag = AidlMagCard.Stub.asInterface(mDeviceService?.getMagCardReader())
            aidlICCard = AidlICCard.Stub.asInterface(mDeviceService?.getInsertCardReader())

            logPos("gz mDeviceService$mDeviceService")
            logPos("onServiceConnected  :  $mDeviceService")
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            logPos("onServiceDisconnected  :  $mDeviceService")
            // aidlMag keeps its old value, but getMagCardReader checks mDeviceService first and
            // will not return it.
            mDeviceService = null
        }
    }

    /**
     * Get mag card reader, binding the device service first if it is not connected
     */
    protected fun getMagCardReader(): AidlMagCard? {
        var magCardReader: AidlMagCard? = null
        try {
            if (mDeviceService != null) {
                magCardReader = aidlMag

            } else {
                // The connection is set only by the onServiceConnected callback, so the reader is
                // returned here only if mDeviceService is already set at this check.
                bindDeviceService(requireContext())
                magCardReader = if (mDeviceService != null) aidlMag else null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        return magCardReader
    }

    /**
     * Fixed package, class and action used to build the explicit bind intent.
     */
    private val DEVICE_SERVICE_PACKAGE_NAME = "com.android.obtatec.topusdkservice"
    private val DEVICE_SERVICE_CLASS_NAME = "com.android.obtatec.topusdkservice.service.DeviceService"
    private val ACTION_DEVICE_SERVICE = "obtatec_cloudpos_device_service"


}
