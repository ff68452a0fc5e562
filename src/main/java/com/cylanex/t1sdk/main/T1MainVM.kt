/*
 * Builds the configuration report shown on the main screen. getConfigData launches a coroutine in
 * viewModelScope and reads the stored ConfigurationModel from ZLH, passing a fresh default
 * instance as the fallback. It then assembles ordered report rows and posts them to
 * configReportItemLiveData. The date and time text comes from the two private helpers, which
 * reformat the ISO date and time strings. setIntentData only stores an Intent in a private holder.
 */
package com.cylanex.t1sdk.main

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylanex.t1sdk.settings.store.config.model.ConfigReportModel
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

class T1MainVM(application: Application) : AndroidViewModel(application) {

    private val _configReportItemLiveData: MutableLiveData<List<ConfigReportModel>> = MutableLiveData()
    val configReportItemLiveData: LiveData<List<ConfigReportModel>>
        get() = _configReportItemLiveData

    private val _intentData = MutableLiveData<Intent?>(null)
    private val intentData: LiveData<Intent?> = _intentData

    /**
     * Returns the launched Job so a caller can cancel or join it. Observers get the list only
     * through the single post at the end, so they never see a partial list.
     */
    fun getConfigData(): Job = viewModelScope.launch {
        val configurationModel = ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel()) as ConfigurationModel

        val configReportItems: ArrayList<ConfigReportModel> = ArrayList()

        // The date and time are concatenated with no separator, because getCurrentTime supplies
        // its own leading space, giving "<Persian date> HH:MM:SS".
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "تاریخ و ساعت",
                content = getCurrentDate() + getCurrentTime()
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "نسخه",
                content = "1.0.0"
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "سریال",
                content = T1Manager.getSerialNo()
            ))
        // This header row holds the merchant name and splits the device rows from the merchant
        // rows. In all the merchant rows, null fields become empty strings through orEmpty.
        configReportItems.add(
            ConfigReportModel.ConfigReportTitleModel(
                title = configurationModel.merchantName.orEmpty()
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "پایانه",
                content = configurationModel.posId.orEmpty()
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "پذیرنده",
                content = configurationModel.merchantId.orEmpty()
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "تلفن",
                content = configurationModel.merchantTell.orEmpty()
            ))
        configReportItems.add(
            ConfigReportModel.ConfigReportContentModel(
                title = "آدرس",
                content = configurationModel.merchantAddress.orEmpty()
            ))

        _configReportItemLiveData.postValue(configReportItems)
    }

    // Converts the current Gregorian date (year from the calendar, month/day from the ISO date) to Persian
    private fun getCurrentDate():String {
        val dc = DateConverterHelper()
        val getCurrentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        val getCurrentDate=getISOCurrentDate()

        // The first four characters are read as month (0–2) and day (2–4). When the date is empty,
        // no conversion runs and the return reads dc unconverted.
        if(getCurrentDate!="") {
            dc.GregorianToPersian(
                getCurrentYear,
                getCurrentDate.subSequence(0, 2).toString(),
                getCurrentDate.subSequence(2, 4).toString()
            )
        }
        return "${dc.getYear()}/${dc.getMonth()}/${dc.getDay()}"

    }


    private fun getCurrentTime():String {
       var getCurrentTime=getISOCurrentTime()
        logPos(this,"CurrentTime : "+getCurrentTime)

        // "143005" becomes " 14:30:05". Anything shorter than six characters yields "", so the
        // report shows the date alone.
        if(getCurrentTime.length>=6) {
            getCurrentTime =
                " " + getCurrentTime.subSequence(0, 2) + ":" + getCurrentTime.subSequence(2, 4) + ":" + getCurrentTime.subSequence(4, 6)
        }else{
            getCurrentTime =""
        }
        return getCurrentTime
    }



    fun setIntentData(intent: Intent) {
        // Uses setValue, so it must be called on the main thread.
        _intentData.value = intent
    }
}
