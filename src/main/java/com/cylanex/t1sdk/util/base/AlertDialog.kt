/*
 * Shows a message dialog whose message, title, button texts, colours, backgrounds and listeners
 * are all gathered in a serializable Builder. Builder.build() puts the builder into a new dialog's
 * arguments under the key "builder", and the dialog reads it back lazily on first use. The
 * overridden hooks, namely setChildViews, the getters and the click callbacks, each answer from
 * that one builder. Button clicks are forwarded to the listeners held on the builder.
 */
package com.cylanex.t1sdk.util.base

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.cylanex.t1sdk.R
import java.io.Serializable

/**
 * Every AlertDialog reads its text, colours and listeners from the builder that built it, kept in
 * its arguments so that a dialog the system re-creates shows the same text.
 */
class AlertDialog : BaseDialog() {

    /**
     * Read on first access, not at construction, because build() sets the arguments only after the
     * constructor has run. A dialog made without build() throws here, either from requireArguments
     * or from casting a missing value to Builder.
     */
    private val builder by lazy { requireArguments().getSerializable("builder") as Builder }

    override val layoutId = R.layout.dialog_alert
    override fun getDialogType() = builder.dialogType

    override fun setChildViews() {
        val dialogAlertMessage = findViewByID(R.id.dialogAlertMessage) as TextView
        dialogAlertMessage.text = builder.message
        // A colour of 0 is taken as unset: the message keeps its layout colour, and
        // ContextCompat.getColor is never called with 0.
        if (builder.messageTextColor != 0) {
            dialogAlertMessage.setTextColor(ContextCompat.getColor(mContext, builder.messageTextColor))
        }
    }

    override fun onAcceptClick(): Boolean {
        // Returns false when no confirm listener is set, or after re-creation, once the transient
        // listener is gone.
        return builder.onConfirmClickListener?.onConfirmClick() ?: false
    }

    override fun onCancelClick() {
        // Does nothing when no cancel listener is set.
        builder.onCancelClickListener?.onCancelClick()
    }


    /**
     * These getters pass builder values through unchanged, including 0 or null for anything never
     * set.
     */
    override fun getDialogBackground() = builder.dialogBackground
    override fun getTitleText() = builder.titleText
    override fun getConfirmText() = builder.confirmButtonText
    override fun getCancelText() = builder.cancelButtonText
    override fun getConfirmBackground() = builder.confirmButtonBackground
    override fun getCancelBackground() = builder.cancelButtonBackground
    override fun getTitleTextColor() = builder.titleTextColor
    override fun getConfirmTextColor() = builder.confirmButtonTextColor
    override fun getCancelTextColor() = builder.cancelButtonTextColor

    /**
     * Serializable so that build() can store it in a Bundle, and every non-transient field is
     * saved with it. Each setter returns this same builder, so calls can be chained.
     */
    class Builder(val dialogType: DialogType, val message: String) : Serializable{

        var titleText: String? = null
        var confirmButtonText: String? = null
        var cancelButtonText: String? = null
        var dialogBackground: Int = 0
        var confirmButtonBackground: Int = 0
        var cancelButtonBackground: Int = 0
        var messageTextColor: Int = 0
        var titleTextColor: Int = 0
        var confirmButtonTextColor: Int = 0
        var cancelButtonTextColor: Int = 0

        // Listeners are not kept when the arguments are saved; a re-created dialog has none.
        @Transient var onConfirmClickListener: OnConfirmClickListener? = null
        @Transient var onCancelClickListener: OnCancelClickListener? = null

        fun setTitleText(text: String?): Builder {
            this.titleText = text
            return this
        }

        fun setConfirmButtonText(text: String?): Builder {
            this.confirmButtonText = text
            return this
        }

        fun setCancelButtonText(text: String?): Builder {
            this.cancelButtonText = text
            return this
        }

        fun setDialogBackground(@DrawableRes color: Int): Builder {
            this.dialogBackground = color
            return this
        }

        fun setConfirmButtonBackground(@DrawableRes background: Int): Builder {
            this.confirmButtonBackground = background
            return this
        }

        fun setCancelButtonBackground(@DrawableRes background: Int): Builder {
            this.cancelButtonBackground = background
            return this
        }

        fun setMessageTextColor(@ColorRes color: Int): Builder {
            this.messageTextColor = color
            return this
        }

        fun setTitleTextColor(@ColorRes color: Int): Builder {
            this.titleTextColor = color
            return this
        }

        fun setConfirmButtonTextColor(@ColorRes color: Int): Builder {
            this.confirmButtonTextColor = color
            return this
        }

        fun setCancelButtonTextColor(@ColorRes color: Int): Builder {
            this.cancelButtonTextColor = color
            return this
        }

        fun setOnConfirmClickListener(listener: OnConfirmClickListener): Builder {
            this.onConfirmClickListener = listener
            return this
        }

        fun setOnCancelClickListener(listener: OnCancelClickListener): Builder {
            this.onCancelClickListener = listener
            return this
        }

        /**
         * Hands this builder to the new dialog in its arguments, so each dialog keeps its own.
         */
        fun build(): AlertDialog {
            return AlertDialog().apply { arguments = Bundle().apply { putSerializable("builder", this@Builder) } }
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(): Boolean
    }

    interface OnCancelClickListener {
        fun onCancelClick()
    }
}
