/*
 * Builds a dialog fragment with a shared frame (title, content area, confirm and cancel buttons)
 * and animates it in and out, while binding to a device service whose magnetic-card and EMV
 * level-2 interfaces it passes to subclasses. onAttach starts the bind; onCreateView inflates the
 * frame, fills it in setViews from the overridable getters, then calls setChildViews for the
 * subclass's own content. When the service connects, aidlMag and aidlEmv are set and
 * onDeviceConnected is called, and onDestroy unbinds only if a bind was requested.
 */
package com.cylanex.t1sdk.util.base

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.revealShow
import com.obtatec.cloudpos.aidl.AidlDeviceService
import com.obtatec.cloudpos.aidl.emv.level2.AidlEmvL2
import com.obtatec.cloudpos.aidl.magcard.AidlMagCard

abstract class BaseServicedDialog : DialogFragment() {
    protected lateinit var activity: T1Activity
    private lateinit var root: View
    private lateinit var mDialog: Dialog
    private var confirmText: String? = null
    private var cancelText: String? = null
    private lateinit var contentContainer: ViewGroup
    protected lateinit var mContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a T1Activity or this cast throws; bindService below uses this field, so
        // it must be assigned first.
        activity = getActivity() as T1Activity
        bindService()
        mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        // mContext was set in onAttach, which runs before onCreateDialog.
        mDialog = Dialog(mContext, R.style.BaseDialogStyle)
        mDialog.setContentView(R.layout.dialog__t1_base)
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.dialog__t1_base, container, false)
        // The listener removes itself on its first call, so the reveal animation runs once, after
        // the frame has a size.
        root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        getDialog()?.let { dialog ->
                            revealShow(view?.findViewById<View?>(R.id.dialogBaseRoot)!!, true, dialog)
                        }
                    }
                }
        )

        // setViews must run first because it assigns contentContainer, which findViewByID needs
        // inside setChildViews.
        setViews()
        setChildViews()

        return root
    }

    protected open fun setViews() {
        // Across these getters a value of 0 means no resource, so the layout's own styling is
        // kept.
        if(getDialogBackground() != 0)
        root.setBackgroundResource(getDialogBackground())

        contentContainer = root.findViewById(R.id.dialogBaseContent)
        val title: TextView = root.findViewById(R.id.dialogBaseTitle)
        val confirm: TextView = root.findViewById(R.id.dialogBaseConfirm)
        val cancel: TextView = root.findViewById(R.id.dialogBaseCancel)
        val contentLine = root.findViewById<View>(R.id.dialogBaseContentLine)
        val titleLine = root.findViewById<View>(R.id.dialogBaseTitleLine)

        // Inflating with a null parent means the content layout's root layout parameters are not
        // applied; addView gives it default ones.
        if (getLayoutId() != 0)
        contentContainer.addView(
                LayoutInflater.from(activity).inflate(
                        getLayoutId(), null, false
                )
        )

        if (getTitleText() == null)
            title.visibility = View.GONE
        else {
            if (getTitleTextColor() != 0)
                title.setTextColor(ContextCompat.getColor(mContext, getTitleTextColor()))
            title.setText(getTitleText())
        }

        // The dialog closes only when closeByConfirm and onAcceptClick both return true; if
        // closeByConfirm is false, onAcceptClick is not called. For example, true then false
        // leaves the dialog open.
        confirm.setOnClickListener {
            if (closeByConfirm())
            if(onAcceptClick())
                dismiss()

        }

        // A null confirm text hides both divider lines as well as the button.
        if (getConfirmText() == null) {
            contentLine.hide()
            titleLine.hide()
            confirm.visibility = View.GONE
        } else {
            confirm.visibility = View.VISIBLE
            if (getConfirmBackground() != 0)
                confirm.setBackgroundResource(getConfirmBackground())
            if (getConfirmTextColor() != 0)
                confirm.setTextColor(ContextCompat.getColor(mContext, getConfirmTextColor()))
            confirm.setText(getConfirmText())
            // No per-type styling is applied to the confirm button.
            when (getDialogType()) {
                DialogType.REGULAR -> {}
                DialogType.DANGER -> {}
                DialogType.SUCCESS -> {}
                DialogType.WARNING -> {}
            }
        }

        // dismiss starts the exit first, so onCancelClick runs while the dialog is closing.
        cancel.setOnClickListener {
            dismiss()
            onCancelClick()
        }
        if (getCancelText() == null)
            cancel.visibility = View.GONE
        else {
            if (getCancelBackground() != 0)
            cancel.setBackgroundResource(getCancelBackground())
            if (getCancelTextColor() != 0)
            cancel.setTextColor(ContextCompat.getColor(mContext, getCancelTextColor()))
            cancel.setText(getCancelText())
        }
    }

    protected open fun getDialogBackground(): Int = 0

    protected abstract fun getDialogType(): DialogType

    /**
     * Searches only the content container; calling this before setViews throws because
     * contentContainer is lateinit.
     */
    protected fun findViewByID(id: Int): View = contentContainer.findViewById(id)

    protected open fun getTitleText(): String? = null

    protected open fun getTitleTextColor(): Int = 0

    protected open fun getConfirmBackground(): Int = 0

    /**
     * The default returns the value stored by setConfirmText.
     */
    protected open fun getConfirmText(): String? = confirmText

    protected open fun getConfirmTextColor(): Int = 0

    protected open fun getCancelBackground(): Int = 0

    protected open fun getCancelText(): String? = cancelText

    protected open fun getCancelTextColor(): Int = 0

    /**
     * Returning false makes the confirm button do nothing.
     */
    protected open fun closeByConfirm(): Boolean = true

    protected abstract fun getLayoutId(): Int

    protected abstract fun setChildViews()

    /**
     * Return true to let the dialog close after the confirm action.
     */
    protected abstract fun onAcceptClick(): Boolean

    protected abstract fun onCancelClick()

    /**
     * Plays the reverse reveal on the frame; if the view or dialog is null (the !! throws) or
     * revealShow fails, the dialog is closed directly instead.
     */
    override fun dismiss() {
        try {
            val root = view?.findViewById<View?>(R.id.dialogBaseRoot)!!
            revealShow(root, false, dialog!!)
        } catch (e: Exception) {
            mDialog.dismiss()
        }
    }

    private val DEVICE_SERVICE_PACKAGE_NAME = "com.android.obtatec.topusdkservice"
    private val DEVICE_SERVICE_CLASS_NAME =
            "com.android.obtatec.topusdkservice.service.DeviceService"
    private val ACTION_DEVICE_SERVICE = "obtatec_cloudpos_device_service"

    private var mDeviceService: AidlDeviceService? = null
    /**
     * Set just before bindService is called, so onDestroy unbinds even when that call returned
     * false, but not when no single service matched.
     */
    private var bindRequested = false
    protected lateinit var aidlMag: AidlMagCard
    protected lateinit var aidlEmv: AidlEmvL2

    /**
     * Called from onServiceConnected, after aidlMag and aidlEmv are assigned; those fields are
     * unset until then.
     */
    abstract fun onDeviceConnected(aidlMagCard: AidlMagCard, aidlEmvL2: AidlEmvL2)

    private val conn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
            Log.d("Main Application", "aidlServiceConnected")
            // Wraps the raw binder in the service's AIDL proxy; the reader and EMV binders are
            // then fetched from it and wrapped the same way.
            mDeviceService = AidlDeviceService.Stub.asInterface(serviceBinder)
            mDeviceService?.also {
                aidlMag = AidlMagCard.Stub.asInterface(it.magCardReader)
                aidlEmv = AidlEmvL2.Stub.asInterface(it.l2Emv)
                onDeviceConnected(aidlMag, aidlEmv)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d("MainApplication", "AidlServiceDisconnected")
        }
    }

    override fun onDestroy() {
        if (bindRequested)
            // Unbinds through the same activity and connection object used to bind.
            activity.unbindService(conn)
        super.onDestroy()
    }

    /**
     * Stores the text read by getConfirmText and shows the button; root must already be inflated
     * or this throws.
     */
    protected open fun setConfirmText(text: String?) {
        confirmText = text
        root.findViewById<TextView>(R.id.dialogBaseConfirm).setVisibility(View.VISIBLE)
    }

    /**
     * Same as setConfirmText, for the cancel button.
     */
    protected open fun setCancelText(text: String?) {
        cancelText = text
        root.findViewById<TextView>(R.id.dialogBaseCancel).setVisibility(View.VISIBLE)
    }

    private fun bindService() {
        Log.d("MainApplication", "bindService: enter")
        val intent =
                Intent()
        intent.action = ACTION_DEVICE_SERVICE
        intent.setPackage(DEVICE_SERVICE_PACKAGE_NAME)
        // Android requires an explicit intent to bind a service, so the action and package are
        // resolved to one component first.
        val explicitIntent = createExplicitFromImplicitIntent(activity, intent)
        if (explicitIntent == null) {
            logPos("bindService: no single matching service")
            return
        }
        val intent1 = Intent(explicitIntent)
        bindRequested = true
        // BIND_AUTO_CREATE starts the service if needed; BIND_IMPORTANT raises its priority to
        // match this client.
        val resultBoolean = activity.bindService(intent1, conn,
                Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        logPos("bindService: $resultBoolean")
        if (resultBoolean) {
            logPos("FlagTrue")
        } else {
            logPos("FlagFalse")
        }
        logPos("bindService: exit")
    }

    /**
     * Returns null unless exactly one service matches; with zero or two matches the bind is
     * skipped. Otherwise the implicit intent is copied and given the matched package and class as
     * its component. A null implicitIntent throws here.
     */
    fun createExplicitFromImplicitIntent(context: Context, implicitIntent: Intent?): Intent? {
        val pm = context.packageManager
        val resolveInfo: List<ResolveInfo> = pm.queryIntentServices(implicitIntent!!, 0)
        if (resolveInfo.size != 1) {
            return null
        }
        val serviceInfo = resolveInfo[0]
        val packageName = serviceInfo.serviceInfo.packageName
        val className = serviceInfo.serviceInfo.name
        val component = ComponentName(packageName, className)
        val explicitIntent =
                Intent(implicitIntent)
        explicitIntent.component = component
        return explicitIntent
    }
}
