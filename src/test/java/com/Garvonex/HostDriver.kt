package com.Garvonex

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactMethod
import ir.sep.android.Service.Proxy
import ir.sep.android.smartpos.ThirdPartyActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays, under Robolectric, the parts the host app leaves to others: Android starting the
 * activities and binding the SEP print service it asks for, and JavaScript calling a module's
 * @ReactMethod by name with a promise.
 */
object HostDriver {
    private const val SEP_PACKAGE = "ir.sep.android.smartpos"

    /** What a promise settled with: "resolved <value>" or "rejected <code>: <message>". */
    class Settled {
        var outcome: String? = null
    }

    /** Registers [binder] as what binding SEP's print service (ServiceManager's intent) gives. */
    fun registerPrintService(app: Application, binder: IBinder) {
        val intent = Intent().setClassName(SEP_PACKAGE, Proxy::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(SEP_PACKAGE, Proxy::class.java.name), binder
        )
    }

    /** Creates SEP's print service stand-in and registers its binder. */
    fun registerPrintService(app: Application): Proxy {
        val service = Robolectric.buildService(Proxy::class.java).create().get()
        registerPrintService(app, service.onBind(Intent()))
        return service
    }

    fun startMainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun registeredModules(app: Application): List<NativeModule> =
        (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext
            ?.nativeModules?.toList().orEmpty()

    /** Calls the module's @ReactMethod [method] as the JS bridge does, the promise last. */
    fun call(module: NativeModule, method: String, vararg args: Any?): Settled {
        val settled = Settled()
        val promise = PromiseImpl(
            { values -> settled.outcome = "resolved ${values[0]}" },
            { values -> settled.outcome = "rejected ${values[0]}: ${values[1]}" },
        )
        val target = module.javaClass.declaredMethods
            .single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        target.isAccessible = true
        target.invoke(module, *args, promise)
        return settled
    }

    /**
     * Starts the activity [from] asked for (PaymentHandlerActivity), then SEP's payment activity it
     * asks a result of, and hands SEP's answer back to it.
     */
    fun runPayment(from: Activity): Activity {
        val handler = Robolectric.buildActivity(
            PaymentHandlerActivity::class.java, shadowOf(from).nextStartedActivity
        ).setup().get()
        val request = shadowOf(handler).nextStartedActivityForResult.intent
        val sep = Robolectric.buildActivity(ThirdPartyActivity::class.java, request).setup().get()
        shadowOf(handler).receiveResult(request, shadowOf(sep).resultCode, shadowOf(sep).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return handler
    }
}
