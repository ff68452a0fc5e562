/*
 * Lets an admin view and edit the IP and port for one of two server connections, picked through a
 * two-tab selector. A tab change records connectionType, replays the fade on the content area and
 * loads that slot's address from T1Manager into the two editable fields. Tapping either field's
 * icon reveals the confirm button. Confirming validates the IP and parses the port, then writes
 * both to DataBaseManager under the slot that matches connectionType. Every view is looked up by
 * id on each use, so initViews can only run once the view exists, which onAfterViewCreated
 * provides.
 */
package com.cylanex.t1sdk.settings.admin.adminSettingPage

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.isIpValid
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.ConfigResultView
import com.cylanex.t1sdk.util.utility.views.EditableTextField
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.views.TwoButtonFavoritePage
import db.DataBaseManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import manager.T1Manager

class AdminConnectionSettingFragment(
        private val layoutRes:Int = R.layout.fragment_admin_connection_setting
) : BaseFragment () {

    /**
     * The animation is loaded before initViews because the tab callback, the confirm failure path
     * and the result view's button all replay this one Animation instance.
     */
    override suspend fun onAfterViewCreated(v: View) {
        anim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_show)
        // Fixes the fade at 250 ms whatever duration the anim resource declares.
        anim.duration = 250L
        initViews()
    }

    //views
    private lateinit var btnClose: ResultButtonView
    private lateinit var btnSuccessOrPrint: ResultButtonView
    lateinit var anim: Animation

    //variables
    private var connectionType = 1
    /**
     * Overwritten by changeTab with the selected slot's address before the fields are filled.
     */
    private var serverIp = "203.0.113.118"
    private var serverPort = 9090


    private suspend fun initViews() {

        // The index the selector reports becomes both connectionType and the changeTab argument.
        // For example, index 2 loads serverIP2 and serverPort2 into the fields, and a later
        // confirm saves through setServerIP2 and setServerPort2.
        TwoButtonFavoritePage.Builder(
                view?.findViewById<View>(R.id.vTwoButtonAdminConnectionSettingFragment)!!,
                tv1 = findString(R.string.firstConnection),
                tv2 = findString(R.string.secondConnection)
        ) { index ->
            connectionType = index!!
            logPos("ConnectionType:$index")
            view?.findViewById<ConstraintLayout>(R.id.llContentAdminConnectionSettingFragment)!!
                    .startAnimation(anim)
            changeTab(index)
        }.build()


        // The confirm button hides itself first, so it cannot be pressed again until a field icon
        // is tapped.
        btnSuccessOrPrint = ResultButtonView(view?.findViewById<View>(R.id.btnPrintReceiptAdminConnectionSettingFragment)!!,
                text = findString(R.string.confirm),
                icon = R.drawable.ic_config_setting_terminal,
                backgroundRes = R.drawable.bg_charge_green,
                textSize = 22,
                iconTint = R.color.white,
                onClick = {
                    view?.findViewById<View>(R.id.btnPrintReceiptAdminConnectionSettingFragment)!!
                            .hide()

                    val port = view?.findViewById<EditableTextField>(R.id.txtFieldServerPortAdminConnectionSettingFragment)!!.getFineText().toIntOrNull()
                    if (isIpValid(view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.getFineText()) && port != null) {
                        // Both checks must pass to reach here. toIntOrNull returns null for blank
                        // or non-numeric text such as "90a", which sends that input to the else
                        // branch just like a bad IP. changeIcon starts its own coroutine, so the
                        // tick appears without holding up the saves below.
                        changeIcon()
                        if (connectionType == 1) {
                            DataBaseManager.setServerIP1(view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.getFineText())
                            // The port was already parsed as a whole number before saving.
                            DataBaseManager.setServerPort1(port)
                        } else{
                            DataBaseManager.setServerIP2(view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.getFineText())
                            DataBaseManager.setServerPort2(port)
                        }
                        // The toast is shown only after both the IP and the port have been
                        // written.
                        toast("تغییر سرور با موفقیت انجام شد.")
                    } else{
                        toast("ip اشتباه میباشد.")
                        // On an invalid IP or port the fade replays on the IP field as a cue, and the
                        // confirm button stays hidden.
                        view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.startAnimation(anim)
                    }
                })

        // The back button turns off its own clickability before navigateUp, so repeated taps
        // cannot pop twice. If findNavControllerSafely yields null, nothing happens.
        btnClose = ResultButtonView(view?.findViewById<View>(R.id.btnCloseAdminConnectionSettingFragment)!!,
                text = findString(R.string.back),
                icon = R.drawable.ic_result_close,
                backgroundRes = R.drawable.bg_button_view,
                textSize = 22,
                iconTint = R.color.white
        ) {
            it.isClickable = false
            findNavControllerSafely()?.navigateUp()
        }

        // A tap on either field's icon is the only path here that makes the confirm button visible
        // again.
        view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.onIconClick(lifecycleScope){
            view?.findViewById<View>(R.id.btnPrintReceiptAdminConnectionSettingFragment)!!.show()
        }

        view?.findViewById<EditableTextField>(R.id.txtFieldServerPortAdminConnectionSettingFragment)!!.onIconClick(lifecycleScope){
            view?.findViewById<View>(R.id.btnPrintReceiptAdminConnectionSettingFragment)!!.show()
        }

        logPos("Admin Connection Created")

        // The result view is styled as a failure. Its button only replays the fade; it neither
        // saves nor navigates.
        view?.findViewById<ConfigResultView>(R.id.resultPageAdminConnectionSettingFragment)!!.apply {
            setStyle(
                    isSuccess = false
            )
            buttonClick {
                it.startAnimation(anim)
            }
        }


    }


    /**
     * Values are read from T1Manager, while confirm writes to DataBaseManager, so the fields show
     * whatever T1Manager currently holds. The port is shown as decimal text, so 9090 becomes
     * "9090".
     */
    private fun changeTab(position: Int) {
        view?.findViewById<View>(R.id.btnPrintReceiptAdminConnectionSettingFragment)!!.hide()

        if (position==1) {
            serverIp = T1Manager.serverIP1
            serverPort = T1Manager.serverPort1
        } else{
            serverIp = T1Manager.serverIP2
            serverPort = T1Manager.serverPort2
        }

        view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.setContentText(serverIp)
        view?.findViewById<EditableTextField>(R.id.txtFieldServerPortAdminConnectionSettingFragment)!!.setContentText(serverPort.toString())
    }

    // Shows a green tick on both fields for two seconds, then restores the edit icon
    private fun changeIcon(): Job = lifecycleScope.launchWhenResumed {
        val greenIcon = R.drawable.ic_tick_green1
        view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.changeIcon(greenIcon)
        view?.findViewById<EditableTextField>(R.id.txtFieldServerPortAdminConnectionSettingFragment)!!.changeIcon(greenIcon)
        // launchWhenResumed suspends while the fragment is not resumed, so the edit icon may come
        // back later than two seconds.
        delay(2000)
        val icon = R.drawable.ic_edit
        view?.findViewById<EditableTextField>(R.id.txtFieldServerIPAdminConnectionSettingFragment)!!.changeIcon(icon)
        view?.findViewById<EditableTextField>(R.id.txtFieldServerPortAdminConnectionSettingFragment)!!.changeIcon(icon)
    }

    /**
     * Supplies the layout id passed to the constructor, which defaults to
     * fragment_admin_connection_setting.
     */
    override fun getLayoutRes(): Int {
        return layoutRes
    }
}
