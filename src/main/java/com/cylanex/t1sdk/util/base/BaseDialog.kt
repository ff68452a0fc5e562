/*
 * Builds a framed dialog with a title, a content area, and confirm and cancel buttons, all filled
 * in through subclass overrides. onAttach stores the context. onCreateDialog builds a
 * non-cancelable dialog with a transparent window. onCreateView inflates the base frame, runs
 * setViews and then setChildViews, and plays the reveal animation after the first layout. For the
 * getter hooks, a resource value of 0 keeps the layout's default and a null text hides the
 * matching view. dismiss plays the reveal in reverse.
 */
package com.cylanex.t1sdk.util.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.revealShow

abstract class BaseDialog : DialogFragment() {
    /**
     * Set in onAttach; onCreateDialog and the colour lookups in setViews rely on it, so they must
     * run after attach.
     */
    protected lateinit var mContext: Context
    /**
     * Assigned in setViews; findViewByID searches only inside it, so it is usable only after
     * setViews has run.
     */
    private lateinit var contentContainer: ViewGroup
    /**
     * Backing values for the default getCancelText and getConfirmText, read only when setViews
     * runs.
     */
    private var cancelText: String? = null
    private var confirmText: String? = null

    /**
     * Subclass content layout added to the content container; 0 adds nothing.
     */
    protected abstract val layoutId: Int

    private val DEVICE_SERVICE_PACKAGE_NAME = "com.android.obtatec.topusdkservice"
    private val DEVICE_SERVICE_CLASS_NAME =
        "com.android.obtatec.topusdkservice.service.DeviceService"
    private val ACTION_DEVICE_SERVICE = "obtatec_cloudpos_device_service"
    /**
     * Base frame inflated in onCreateView; setViews and both text setters look up views in it.
     */
    private lateinit var root: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    private lateinit var mDialog: Dialog

    /**
     * Neither back press nor an outside touch closes this dialog, so only the buttons or dismiss
     * can close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        mDialog = Dialog(mContext, R.style.BaseDialogStyle)
        mDialog.setContentView(R.layout.dialog__t1_base)
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.dialog__t1_base, container, false)

        // Runs the reveal animation once, after the first layout pass
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener first keeps later layout passes from replaying the reveal.
                v.removeOnLayoutChangeListener(this)
                dialog?.let {
                    revealShow(view?.findViewById<View>(R.id.dialogBaseRoot)!!, true, it)
                }
            }

        })

        // Base views are set up first so that setChildViews can reach the inflated content through
        // findViewByID.
        setViews()
        setChildViews()

        return root
    }

    /**
     * Checked before onAcceptClick; returning false makes the confirm button do nothing.
     */
    protected open fun closeByConfirm(): Boolean = true

    override fun dismiss() {
        // Falls back to a plain dismiss when the hide animation cannot run
        try {
            // The !! calls throw when the view or dialog is already gone, which sends control to
            // the catch below.
            revealShow(view?.findViewById<View>(R.id.dialogBaseRoot)!!, false, dialog!!)

        } catch (e: Exception) {
            mDialog.dismiss()
        }

    }

    /**
     * Overrides must call super, because this method assigns contentContainer and wires both
     * buttons.
     */
    @CallSuper
    protected open fun setViews() {
        getDialogBackground().takeIf { it != 0 }?.let {
            root.setBackgroundResource(getDialogBackground())
        }

        contentContainer = root.findViewById<ViewGroup>(R.id.dialogBaseContent)
        val titleTV = root.findViewById<TextView>(R.id.dialogBaseTitle)
        val confirmTV = root.findViewById<TextView>(R.id.dialogBaseConfirm)
        val cancelTV = root.findViewById<TextView>(R.id.dialogBaseCancel)
        val contentLine = root.findViewById<View>(R.id.dialogBaseContentLine)
        val titleLine = root.findViewById<View>(R.id.dialogBaseTitleLine)

        // The inflated content has no parent, then is appended to the container.
        layoutId.takeIf { it != 0 }?.let {
            val content = LayoutInflater.from(activity).inflate(it, null, false)
            contentContainer.addView(content)
        }

        // A null title hides the title view; a colour of 0 keeps the layout's text colour.
        getTitleText()?.let {
            getTitleTextColor().takeIf { it != 0 }?.let {
                titleTV.setTextColor(ContextCompat.getColor(mContext, getTitleTextColor()))
            }

            titleTV.text = getTitleText()
        } ?: kotlin.run {
            titleTV.visibility = View.GONE
        }

        // Closes only when both closeByConfirm and onAcceptClick return true; if either returns
        // false, the dialog stays open.
        confirmTV.setOnClickListener {
            if (closeByConfirm()) {
                if (onAcceptClick()) {
                    dismiss()
                }
            }
        }
        getConfirmText()?.let {
            confirmTV.visibility = View.VISIBLE

            getConfirmBackground().takeIf { it != 0 }?.let {
                confirmTV.setBackgroundResource(getConfirmBackground())
            }
            getConfirmTextColor().takeIf { it != 0 }?.let {
                confirmTV.setTextColor(ContextCompat.getColor(mContext, getConfirmTextColor()))
            }

            confirmTV.text = getConfirmText()
            when (getDialogType()) {
                DialogType.REGULAR -> {

                }

                DialogType.DANGER -> {

                }

                DialogType.SUCCESS -> {

                }

                DialogType.WARNING -> {

                }
            }
        } ?: kotlin.run {
            // With no confirm text, the button and both divider lines are hidden.
            contentLine.hide()
            titleLine.hide()
            confirmTV.visibility = View.GONE
        }

        // Cancel always starts the dismiss first and then calls onCancelClick.
        cancelTV.setOnClickListener {
            dismiss()
            onCancelClick()
        }

        // A null cancel text hides the cancel button; a background or colour of 0 keeps the
        // layout's default.
        getCancelText()?.let {
            getCancelBackground().takeIf { it != 0 }?.let {
                cancelTV.setBackgroundResource(getCancelBackground())

            }

            getCancelTextColor().takeIf { it != 0 }?.let {
                cancelTV.setTextColor(ContextCompat.getColor(mContext, getCancelTextColor()))
            }

            cancelTV.text = getCancelText()
        } ?: kotlin.run {
            cancelTV.visibility = View.GONE
        }
    }

    /**
     * Searches only the subclass content, not the base frame; valid only after setViews.
     */
    protected fun findViewByID(@IdRes id: Int): View =
        contentContainer.findViewById(id)

    protected abstract fun setChildViews()

    protected abstract fun getDialogType(): DialogType

    protected open fun getTitleText(): String? =
        null

    protected open fun getConfirmText(): String? =
        confirmText

    /**
     * Stores the text for getConfirmText and shows the button; root must already be inflated, and
     * the text reaches the button only when setViews reads it.
     */
    protected open fun setConfirmText(text: String?) {
        confirmText = text
        root.findViewById<TextView>(R.id.dialogBaseConfirm).visibility = View.VISIBLE
    }

    protected open fun setCancelText(text: String?) {
        cancelText = text
        root.findViewById<TextView>(R.id.dialogBaseCancel).visibility = View.VISIBLE
    }

    protected open fun getCancelText(): String? =
        cancelText

    /**
     * Drawable resource for the frame background; 0 leaves the layout's own.
     */
    protected open fun getDialogBackground() = 0

    protected open fun getConfirmBackground() = 0

    protected open fun getCancelBackground() = 0

    protected open fun getTitleTextColor() = 0

    protected open fun getConfirmTextColor() = 0

    protected open fun getCancelTextColor() = 0

    /**
     * Return true to let the dialog close after confirm.
     */
    protected abstract fun onAcceptClick(): Boolean

    protected abstract fun onCancelClick()

}
