/*
 * Exposes terminal, merchant, session and key values as top-level functions and properties over
 * the ZLH store, each under its own string key. Several getters fall back to the stored
 * ConfigurationModel and then to an empty string, so setConfigurationModel must run before such a
 * fallback is reached. Boolean flags track configuration, logon and forced-update state, and Sadad
 * key material is saved and read as strings.
 */
package com.cylanex.t1sdk.util.utility.zlh

import android.content.Context

import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.utility.activity
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel

import db.DataBaseManager

import manager.T1Manager

fun setTerminalID(terminalID: String) = ZLH.put("terminalID", terminalID)
@JvmName("setTerminalIDOf")
fun String.setTerminalID() = setTerminalID(this)
fun getTerminalID(): String {
    // The posId fallback runs only when no terminalID is stored, and it goes through
    // getConfigurationModel, so an absent model can throw before the empty-string fallback is
    // reached.
    return ZLH.get("terminalID") as String? ?: getConfigurationModel().posId ?: ""
}

var terminalID: String
    @JvmName("terminalIDValue") get() = getTerminalID()
    @JvmName("terminalIDValue") set(value) { setTerminalID(value) }


fun setMerchantID(merchantID: String) = ZLH.put("merchantID", merchantID)
/**
 * A default of "" is passed to ZLH.get here, so the merchantId fallback runs only if that call
 * still returns null.
 */
fun getMerchantID() : String = ZLH.get("merchantID","") ?: getConfigurationModel().merchantId ?: ""

var merchantID: String
    @JvmName("merchantIDValue") get() = getMerchantID()
    @JvmName("merchantIDValue") set(value) { setMerchantID(value) }

fun setMerchantAddress(merchantAddress: String) = ZLH.put("merchantAddress", merchantAddress)
fun getMerchantAddress(): String {
    return ZLH.get("merchantAddress", "")
}

var merchantAddress: String
    @JvmName("merchantAddressValue") get() = getMerchantAddress()
    @JvmName("merchantAddressValue") set(value) { setMerchantAddress(value) }

fun setMerchantTell(merchantTell: String) = ZLH.put("merchantTell", merchantTell)
fun getMerchantTell(): String {
    return ZLH.get("merchantTell", "")
}

var merchantTell: String
    @JvmName("merchantTellValue") get() = getMerchantTell()
    @JvmName("merchantTellValue") set(value) { setMerchantTell(value) }

fun setMerchantName(merchantAddress: String) = ZLH.put("merchantName", merchantAddress)
fun getMerchantName(): String {
    return ZLH.get("merchantName", "")
}

var merchantName: String
    @JvmName("merchantNameValue") get() = getMerchantName()
    @JvmName("merchantNameValue") set(value) { setMerchantName(value) }

/**
 * This is a non-null cast: if ZLH yields null for this key, the cast throws, and that also stops
 * every getter that falls back to the model.
 */
fun getConfigurationModel(): ConfigurationModel = ZLH.get("ZLH_CONFIGURATION_MODEL") as ConfigurationModel
fun setConfigurationModel(model : ConfigurationModel) = ZLH.put("ZLH_CONFIGURATION_MODEL",model)



fun getMakKey() = ZLH.get("makKey","")
fun setMakKey(key : String)  = ZLH.put("makKey",key)

var makKey: String
    @JvmName("makKeyValue") get() = getMakKey()
    @JvmName("makKeyValue") set(value) { setMakKey(value) }

fun getDataKey() = ZLH.get("dataKey","")
fun setDataKey(key : String)  = ZLH.put("dataKey",key)

var dataKey: String
    @JvmName("dataKeyValue") get() = getDataKey()
    @JvmName("dataKeyValue") set(value) { setDataKey(value) }


fun getSerialNumber(context : Context): String {
    // Sources are tried in order: stored serialNumber, the configuration model, the database, the
    // T1Activity behind context, T1Manager, then "". A later source runs only when earlier ones
    // yield null. The model step throws without a stored model, and the activity step casts, so
    // context must belong to a T1Activity whenever that step is reached.
    return ZLH.get("serialNumber") as String? ?: getConfigurationModel().serialNumber ?: DataBaseManager.getSerialNumber() ?:  (context.activity() as T1Activity).organisedSerialNumber ?: T1Manager.getSerialNo() ?: ""
}

@JvmName("getSerialNumberOf")
fun Context.getSerialNumber(): String = getSerialNumber(this)

fun setSerialNumber(serialNumber : String) = ZLH.put("serialNumber",serialNumber)

/**
 * Stores whether the configuration step has finished.
 */
fun setConfigComplete(isComplete : Boolean = true) = ZLH.put("ZLH_IS_CONFIG",isComplete)

/**
 * Whether the configuration step has finished; false when never set.
 */
fun isConfigCompleted() = ZLH.get("ZLH_IS_CONFIG",false)

/**
 * Stores whether the logon step has finished.
 */
fun setLogonComplete(isComplete : Boolean = true) = ZLH.put("ZLH_IS_LOGON",isComplete)

/**
 * Whether the logon step has finished; false when never set.
 */
fun isLogOnCompleted() = ZLH.get("ZLH_IS_LOGON",false)

/**
 * Defaults to true until setDisableForcedUpdate stores false, and nothing here sets it back to
 * true.
 */
fun isForcedToUpdate() = ZLH.get("isForcedToUpdate",true)
fun setDisableForcedUpdate() = ZLH.put("isForcedToUpdate",false)


fun getAccessToken(): String {
    return ZLH.get("accessToken", "")
}

fun setAccessToken(token : String) = ZLH.put("accessToken",token)



// ---------------- sadad keys ----------------//

fun saveSadadPublicKey(key: String) = ZLH.put("SadadPublicRSAKey",key)
/**
 * Each Sadad getter reads what its paired save function wrote, passing "" as the default. The init
 * and logon keys are kept as separate entries.
 */
fun getSadadPublicKeyFromZLH() : String = ZLH.get("SadadPublicRSAKey","")

fun saveSadadPrivateKey(key: String) =  ZLH.put("SadadPrivateRSAKey",key)
fun getSadadPrivateKeyFromZLH() : String = ZLH.get("SadadPrivateRSAKey","")

fun saveSadadTerminalMasterKey(key: String) = ZLH.put("SadadTerminalMasterKey",key)
fun getSadadTerminalMasterKeyFromZLH() : String = ZLH.get("SadadTerminalMasterKey","")

fun saveSadadMacKey(key: String) = ZLH.put("SadadMacKey",key)
fun getSadadMacKeyFromZLH() : String = ZLH.get("SadadMacKey","")

fun saveSadadDataKey(key: String) = ZLH.put("SadadDataKey",key)
fun getSadadDataKeyFromZLH() : String = ZLH.get("SadadDataKey","")


fun saveSadadInitPinKey(key: String) = ZLH.put("SadadInitPinKey",key)
fun getSadadInitPinKeyFromZLH() : String = ZLH.get("SadadInitPinKey","")

fun saveSadadInitMacKey(key: String) = ZLH.put("SadadInitMacKey",key)
fun getSadadInitMacKeyFromZLH() : String = ZLH.get("SadadInitMacKey","")

fun saveSadadInitDataKey(key: String) = ZLH.put("SadadInitDataKey",key)
fun getSadadInitDataKeyFromZLH() : String = ZLH.get("SadadInitDataKey","")


fun saveSadadLogonMacKey(key: String) = ZLH.put("SadadLogonMacKey",key)
fun getSadadLogonMacKey() : String = ZLH.get("SadadLogonMacKey","")

fun saveSadadLogonDataKey(key: String) = ZLH.put("SadadLogonDataKey",key)
fun getSadadLogonDataKey() : String = ZLH.get("SadadLogonDataKey","")
