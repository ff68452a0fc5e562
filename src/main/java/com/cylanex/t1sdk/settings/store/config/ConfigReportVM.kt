/*
 * Builds the rows of a configuration report and publishes them through LiveData for the screen to
 * observe. getConfigData reads the stored ConfigurationModel, T1Manager values and transaction
 * constants, then appends rows in display order: title rows act as section headers and content
 * rows as label/value pairs. The date and time helpers turn the ISO date and time strings into the
 * first row's value. Each call builds a fresh list and replaces the whole previous one.
 */
package com.cylanex.t1sdk.settings.store.config

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylanex.t1sdk.settings.store.config.model.ConfigReportModel
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.TRANSACTION_IP_ADDRESS
import transaction.base.TRANSACTION_PORT
import transaction.utility.ISOCurrentDate
import transaction.utility.ISOCurrentTime
import java.util.Calendar

class ConfigReportVM(application: Application) : AndroidViewModel(application) {

    private val _configReportItemLiveData = MutableLiveData<List<ConfigReportModel>>()
    val configReportItemLiveData: LiveData<List<ConfigReportModel>> = _configReportItemLiveData

    /**
     * Returns the launched Job so callers can wait for or cancel the build; the list is delivered
     * through postValue, so observers see it asynchronously on the main thread.
     */
    fun getConfigData(): Job = viewModelScope.launch {

        // Falls back to a new empty ConfigurationModel when nothing is stored under this key,
        // which is why each merchant field below is defaulted to an empty string when null.
        val configurationModel =
            ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel()) as ConfigurationModel

        val configItems = mutableListOf<ConfigReportModel>()

        // Date and time are joined directly; the time part carries its own leading space, so the
        // value reads as the date, a space, then hh:mm:ss, or the date alone when the time string
        // is too short.
        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "تاریخ و ساعت",
            content = getCurrentDate() + getCurrentTime())
        )


        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "نسخه",
            content = "1.0.0")
        )

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "سریال",
            content = T1Manager.serialNo)
        )

        // A title row holding the merchant name, shown as the header of the merchant section that
        // follows.
        configItems.add(
            ConfigReportModel.ConfigReportTitleModel(
            title = configurationModel.merchantName ?: ""
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "پایانه",
            content = configurationModel.posId ?: ""
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "پذیرنده",
            content = configurationModel.merchantId ?: ""
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "تلفن",
            content = configurationModel.merchantTell ?: ""
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "آدرس",
            content = configurationModel.merchantAddress ?: ""
        ))

        // The first connection section reads its address and port from T1Manager at call time.
        configItems.add(
            ConfigReportModel.ConfigReportTitleModel(
            title = "ارتباط اول"
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "ارتباط",
            content = "GPRS"
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "آدرس سرور شبگه",
            content = T1Manager.serverIP1
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "پورت شبکه",
            content = T1Manager.serverPort1.toString()
        ))

        // The second connection section uses the transaction constants instead of T1Manager.
        configItems.add(
            ConfigReportModel.ConfigReportTitleModel(
            title = "ارتباط دوم"
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "ارتباط",
            content = "GPRS"
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "آدرس سرور شبگه",
            content = TRANSACTION_IP_ADDRESS
        ))

        configItems.add(
            ConfigReportModel.ConfigReportContentModel(
            title = "پورت شبکه",
            content = TRANSACTION_PORT.toString()
        ))

        _configReportItemLiveData.postValue(configItems)
    }


    /**
     * The year comes from the device calendar, while the month and day come from ISOCurrentDate as
     * MMDD; for example, "0321" gives month "03" and day "21" before conversion.
     */
    private fun getCurrentDate(): String {

        val dateConverterHelper = DateConverterHelper()
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        val isoCurrentDate = ISOCurrentDate
        // When the ISO date is empty, the conversion is skipped, and the returned string is built
        // from whatever the helper's fields hold without a conversion.
        if (isoCurrentDate != "") {
            dateConverterHelper.GregorianToPersian(
                    year, //4 charecter
                    isoCurrentDate?.subSequence(0, 2).toString(), //mm is 0 and 1
                    isoCurrentDate?.subSequence(2, 4).toString()) //dd is 2 and 3
        }


        // Reads the converted parts back from the helper's fields, so this must run after
        // GregorianToPersian.
        return dateConverterHelper.year + "/" + dateConverterHelper.month + "/" + dateConverterHelper.day
    }

    private fun getCurrentTime(): String {
        val isoCurrentTime = ISOCurrentTime
        logPos(this@ConfigReportVM, "CurrentTime : $isoCurrentTime")

        // Expects hhmmss; for example, "143005" becomes " 14:30:05". Anything shorter than six
        // characters yields an empty string, so the date is shown without a time.
        return if (isoCurrentTime.length >= 6) {
            " " + isoCurrentTime.subSequence(0, 2) + ":" + isoCurrentTime.subSequence(
                2,
                4
            ) + ":" + isoCurrentTime.subSequence(4, 6)
        } else ""
    }
}
