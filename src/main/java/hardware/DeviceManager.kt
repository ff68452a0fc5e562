/*
 * Binds to a remote device service and hands out AIDL proxies for its hardware modules.
 * bindService must run first, and the binding completes later in mConnection, which caches several
 * proxies. Getters that go through getDeviceService fetch a fresh binder on each call and get null
 * once the service disconnects. The others return the cached proxies and fail if read before the
 * first connection.
 */
package hardware

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.buzzer.AidlBuzzer
import com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2
import com.obtatec.cloudpos.aidl.iccard.AidlICCard
import com.obtatec.cloudpos.aidl.led.AidlLed
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard
import com.obtatec.cloudpos.aidl.pinpad.AidlPinpad
import com.obtatec.cloudpos.aidl.printer.AidlPrinter
import com.obtatec.cloudpos.aidl.system.AidlSystem
import hardware.checkCard.ICheckCard2
import hardware.checkCard.ICheckICCard
import hardware.checkCard.IEmv
import hardware.pin.IPinPad
import hardware.printer.IPrinter
import java.lang.ref.WeakReference

 object DeviceManager {
    /**
     * Null until onServiceConnected and again after a disconnect; getDeviceService treats null as
     * no binder.
     */
    private var aidlService: AidlDeviceService? = null
    /**
     * Proxies cached on each connection; reading one before onServiceConnected throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var magCardService: AidlMagCard
    private lateinit var serviceManager: AidlDeviceService
    private lateinit var systemServices: AidlSystem
    private lateinit var printerService: AidlPrinter
    private lateinit var buzzerService: AidlBuzzer
    private lateinit var pinPadService: AidlPinpad
    private lateinit var icCardService: AidlICCard
    private lateinit var emvService: AidlEmvL2
    /**
     * Set by bindService and reused by unBindDeviceService to stop the same service.
     */
    lateinit var serviceIntent: Intent
    /**
     * Held weakly so this singleton does not keep the context alive; get() can return null once
     * the context is collected.
     */
    private lateinit var weakContext: WeakReference<Context>
    private const val ACTION_DEVICE_SERVICE = "obtatec_cloudpos_device_service"
    private const val DEVICE_SERVICE_PACKAGE_NAME = "com.android.obtatec.topusdkservice"
    private const val DEVICE_SERVICE_CLASS_NAME = "com.android.obtatec.topusdkservice.service.DeviceService"


    private val mConnection = object : ServiceConnection {

        // Only the service reference is cleared; the cached proxies stay set and still point at
        // the old binders.
        override fun onServiceDisconnected(componentName: ComponentName) {
            aidlService = null
        }

        // Runs asynchronously after bindService and refreshes each cached proxy on every
        // reconnection.
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            aidlService = AidlDeviceService.Stub.asInterface(service)

            aidlService?.run {
                magCardService = AidlMagCard.Stub.asInterface(getMagCardReader())
                systemServices = AidlSystem.Stub.asInterface(getSystemService())
                printerService = AidlPrinter.Stub.asInterface(getPrinter())
                buzzerService = AidlBuzzer.Stub.asInterface(getBuzzer())
                pinPadService = AidlPinpad.Stub.asInterface(getPinPad(0))
                icCardService = AidlICCard.Stub.asInterface(getInsertCardReader())
                emvService = AidlEmvL2.Stub.asInterface(getL2Emv())
            }


        }
    }

    // Turns an implicit service intent into an explicit one
    private fun createExplicitFromImplicitIntent(context: Context, implicitIntent: Intent): Intent? {
        // Retrieve all services that can match the given intent
        val pm: PackageManager = context.packageManager
        val resolveInfo = pm.queryIntentServices(implicitIntent, 0)
        // Make sure only one match was found
        if (resolveInfo.isEmpty() || resolveInfo.size != 1) {
            return null
        }
        // Get component info and create ComponentName
        val serviceInfo = resolveInfo[0]
        val packageName = serviceInfo.serviceInfo.packageName
        val className = serviceInfo.serviceInfo.name
        val component = ComponentName(packageName, className)
        // Create a new intent from the old one to keep its extras
        val explicitIntent = Intent(implicitIntent)
        // Set the component to be explicit
        explicitIntent.component = component
        return explicitIntent
    }

    internal fun bindService(context: Context): Boolean {
        weakContext = WeakReference(context)
        val intent = Intent().apply {
            action = ACTION_DEVICE_SERVICE
            setClassName(
                DEVICE_SERVICE_PACKAGE_NAME,
                DEVICE_SERVICE_CLASS_NAME
            )
        }
        return try {
            // Any failure while resolving, copying or binding goes to the catch, and the call
            // returns false.
            serviceIntent = Intent(createExplicitFromImplicitIntent(context, intent))
            // BIND_AUTO_CREATE starts the service if needed; true means the bind was accepted, not
            // that onServiceConnected has run yet.
            context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }




     /**
      * Stops the service started through serviceIntent and then unbinds; errors, including a call
      * before bindService, are logged rather than thrown.
      */
     internal fun unBindDeviceService(context: Context) {
         try {
             context.stopService(serviceIntent)
             context.unbindService(mConnection)
         }catch (e :Exception){
             logPos("UnBindService :${e.message}")
         }
    }

    /**
     * Fetches a fresh system binder from the live service, unlike getSystemManager1, which returns
     * the proxy cached at connection.
     */
    internal fun getSystemManager(): AidlSystem =
        AidlSystem.Stub.asInterface(aidlService.getDeviceService(BinderType.SystemService))

    internal fun getSystemManager1(): AidlSystem = systemServices


    /**
     * Index v selects the pinpad and defaults to 0; the wrapper also gets the weakly held context,
     * which may be null.
     */
    internal fun getPinPadManager(v: Int = 0): IPinPad =
        IPinPad.PinPad.getInstance(
            AidlPinpad.Stub.asInterface(
                aidlService.getDeviceService(BinderType.PinPad(v))
            ), weakContext.get()
        )

    internal fun getPinPad(): AidlPinpad =
        AidlPinpad.Stub.asInterface(aidlService.getDeviceService(BinderType.PinPad(0))
        )


    internal fun getLEDManager(): AidlLed =
        AidlLed.Stub.asInterface(aidlService.getDeviceService(BinderType.LED))

    /**
     * Wraps the IC card proxy cached at connection, so onServiceConnected must have run.
     */
    internal fun getIcCardManager(): ICheckICCard =
        ICheckICCard.CheckICCard.getInstance(icCardService)


    internal fun getPrinterManager(): IPrinter =
        IPrinter.Printer.getInstance(
            AidlPrinter.Stub.asInterface(aidlService.getDeviceService(BinderType.Printer))
        )


    internal fun getBuzzerManager(): AidlBuzzer =
        AidlBuzzer.Stub.asInterface(aidlService.getDeviceService(BinderType.Buzzer))

    /**
     * Uses the cached magnetic card proxy, so it needs a completed connection.
     */
    internal fun getCheckCardManager(): ICheckCard2 =
        ICheckCard2.CheckCard.getInstance(magCardService)


    internal fun setTimeOut(timeOut: Int = 10): Boolean {
        // Clamps to at least 1: 0 or -5 become 1, while 10 stays 10; ZLH.put's result is returned.
        val time = if (timeOut > 1) timeOut else 1
        return ZLH.put("resultTimeOut", time)
    }


    /**
     * Wraps the EMV proxy cached at connection, with the same precondition.
     */
    internal fun getEmv(): IEmv{

        return IEmv.Emv.getInstance(emvService)
    }

}
