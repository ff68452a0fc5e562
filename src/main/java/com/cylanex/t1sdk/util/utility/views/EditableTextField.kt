/*
 * Builds a titled text field with an edit icon by inflating a layout into this ConstraintLayout
 * and styling its title, content, colours, enabled state and background from XML attributes. The
 * setters and getFineText look the children up again on each call rather than caching them.
 * onIconClick wires the icon's click flow in the given scope. Each click then plays the fade
 * animation, enables the content field, focuses it with the keyboard and passes the clicked view
 * to the caller's callback.
 */
package com.cylanex.t1sdk.util.utility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.focusAndShowKeyboard
import com.cylanex.t1sdk.util.utility.onClick

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EditableTextField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {
    /**
     * With a parent given and attached, inflate returns that parent, so root is this view itself.
     * Lookups on root and on this therefore find the same children.
     */
    private val root =
        inflate(context, R.layout.v_editabel_text_filed, this@EditableTextField)

    /**
     * Every icon click shares this animation. Its 200 ms duration is only set when XML attributes
     * are present; otherwise the animation resource's own duration applies.
     */
    private val fadeShow =
        AnimationUtils.loadAnimation(root.context, R.anim.fade_show)


    init {
        attributeSet?.also {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.EditableTextField)
            root.findViewById<TextView>(R.id.tvTitleEditableTextField).text =
                typeArray.getString(R.styleable.EditableTextField_titleText)
            root.findViewById<EditText>(R.id.edtContentEditableTextField)
                .setText(typeArray.getString(R.styleable.EditableTextField_contentText))
            root.findViewById<EditText>(R.id.edtContentEditableTextField)
                .setTextColor(
                    typeArray.getColor(
                        R.styleable.EditableTextField_contentTextColor,
                        ContextCompat.getColor(context, R.color.white)
                    )
                )

            root.findViewById<TextView>(R.id.tvTitleEditableTextField).setTextColor(
                typeArray.getColor(
                    R.styleable.EditableTextField_titleTextColor,
                    ContextCompat.getColor(context, R.color.white)
                )
            )
            // The content is disabled unless isEditable is true in XML, so by default the field is
            // read only until setEditable or an icon click enables it.
            val editable = typeArray.getBoolean(R.styleable.EditableTextField_isEditable, false)
            root.findViewById<EditText>(R.id.edtContentEditableTextField).isEnabled = editable

            root.setBackgroundResource(
                typeArray.getResourceId(
                    R.styleable.EditableTextField_llBackground,
                    R.drawable.bg_content_item_admin_connection_setting
                )
            )
            fadeShow.duration = 200
            // Recycled after the last read; typeArray must not be read after this point.
            typeArray.recycle()
        }
    }

    fun setTitleText(text:String) {
        root.findViewById<TextView>(R.id.tvTitleEditableTextField).text = text
    }

    fun setContentText(text:String) {
        root.findViewById<EditText>(R.id.edtContentEditableTextField).setText(text)
    }

    fun setEditable(isEditable:Boolean) {
        root.findViewById<EditText>(R.id.edtContentEditableTextField).isEnabled = isEditable
    }

    /**
     * Returns the current content as a String, or an empty string when nothing is typed.
     */
    fun getFineText(): String {
        return root.findViewById<EditText>(R.id.edtContentEditableTextField).text.toString()
    }

    fun changeIcon(icon: Int) {
        findViewById<ImageView>(R.id.imgEditEditableTextField).setImageResource(icon)
    }

    // Clicking the icon makes the content editable and opens the keyboard
    suspend  fun onIconClick(scope: CoroutineScope, clickItem: (v: View) -> Unit) {
        // Each element of the click flow is the clicked view. launchIn starts collecting in scope,
        // so handling stops when scope is cancelled, and this method returns right after
        // launching.
        root.findViewById<ImageView>(R.id.imgEditEditableTextField).onClick().onEach {
            it.startAnimation(fadeShow)
            root.findViewById<EditText>(R.id.edtContentEditableTextField).isEnabled = true
            root.findViewById<EditText>(R.id.edtContentEditableTextField).focusAndShowKeyboard()
            clickItem(it)
        }.launchIn(scope)

    }

}
