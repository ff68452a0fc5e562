/*
 * Performs the terminal log-on with the Sepehr host. It builds a network-management request, sends
 * it through ChannelManager and, on response code 00, takes the working keys from field 62 into
 * the pin pad and the shared zlh values. It then saves the merchant, terminal and serial data and
 * marks log-on complete. run drives the whole path, and injectKeys and
 * storeDataInConfigurationModel run only on success, in that order. Host refusals go to onFailure,
 * while a null reply or any thrown exception goes to onTimeout.
 */
package transaction.sepehr.logon

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.dataKey
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.makKey
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel

import hardware.DeviceManager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.logon.models.SepehrLogOnRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SepehrLogOn(private val context: Context, private val requestModel: SepehrLogOnRequestModel) : BaseSepehr<Unit>() {

  /**
   * The whole body is one try expression, so any exception from packing, the socket call,
   * unpacking or key loading ends in onTimeout instead of reaching the caller.
   */
  override fun run(listener: ISocketListener<Unit>) = try {
    logPos("Sepehr Log On running ... ")
    logPos("Sepehr Log On stan = ${requestModel.organisedStan}")
    val response = ChannelManager.callTransaction(MessageCommand(generateRequestBody(), SepehrHeader()), SocketType.BufferType(SepehrSocketAddress()))
    // A null response from callTransaction is treated as a timeout and reported with a new
    // NullPointerException.
    response?.let {
      val responseMessage = ISOMessageBuilder.Unpacker().setMessage(it).build()
      // The response code is hex-decoded before the comparison, so "00" is matched against the
      // decoded text.
      val responseCode = responseMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
      logPos("Sepehr Log On response code = $responseCode")
      if (responseCode == "00") {
        val merchantData = responseMessage.getStringField(FIELDS.F62_Reserved_Private)
        // Keys are injected before the configuration is saved and before setLogonComplete, so a
        // substring failure on a short field 62 skips both and is reported as a timeout.
        injectKeys(merchantData)
        storeDataInConfigurationModel()
        setLogonComplete()
        listener.onSuccess(Unit)
      } else {
        // Any code other than 00 is reported with the text that getResponseMessage gives for it.
        listener.onFailure(responseCode, getResponseMessage(responseCode), "0")
      }
    } ?: listener.onTimeout(NullPointerException())
  } catch (e: Exception) {
    listener.onTimeout(e)
  }

  private fun storeDataInConfigurationModel(): Boolean {
    val configurationModel = ConfigurationModel(
      merchantId = merchantID,
      posId = terminalID,
      serialNumber = context.getSerialNumber()
    )
    // The model is stored under a fixed key; the Boolean that ZLH.put returns is passed back, but
    // run ignores it.
    return ZLH.put(key = "ZLH_CONFIGURATION_MODEL", value = configurationModel)
  }

  /**
   * Packs a network-management request with process code 920000. STAN, time and date come from the
   * request model, and the terminal and merchant IDs come from the shared zlh values.
   */
  private fun generateRequestBody(): ByteArray =
    ISOMessageBuilder.Packer(VERSION.V1987)
      .networkManagement()
      .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
      .processCode("920000")
      .setField(FIELD = FIELDS.F11_STAN, VALUE = requestModel.organisedStan)
      .setField(FIELD = FIELDS.F12_LocalTime, VALUE = requestModel.timePrime)
      .setField(FIELD = FIELDS.F13_LocalDate, VALUE = requestModel.datePrime)
      .setField(FIELD = FIELDS.F22_EntryMode, VALUE = "21")
      .setField(FIELD = FIELDS.F24_NII_FunctionCode, VALUE = "0045")
      .setField(FIELD = FIELDS.F25_POS_ConditionCode, VALUE = "00")
      .setField(FIELD = FIELDS.F41_CA_TerminalID, VALUE = terminalID)
      .setField(FIELD = FIELDS.F42_CA_ID, VALUE = merchantID)
      .setField(FIELD = FIELDS.F61_Reserved_Private, VALUE = generateField61())
      .setField(FIELD = FIELDS.F64_MAC, VALUE = "00000000")
      .generateMac(object : ISOMacGenerator {
        // The packer hands the message bytes to this generator, and the MAC comes from
        // generateMac, whereas the purchase uses generateByMacKey.
        override fun generate(data: ByteArray): ByteArray {
          return generateMac(data)
        }
      })
      .build().body

  // Field 62 carries the PIN key (0-16), MAC key (16-32) and data key (32-64) as hex.
  private fun injectKeys(field62: String) {
    // The main key is loaded before any of the three work keys.
    DeviceManager.getPinPadManager().loadMainKey(BytesUtils.hexStringToBytes("MASTER_KEY_PLACEHOLDER"))
    // Example: a 64-character field gives pin = characters 0 to 15, mac = 16 to 31 and track2 = 32
    // to 63; a field shorter than 64 characters throws StringIndexOutOfBoundsException, which run
    // reports as a timeout.
    val pin = field62.substring(0, 16)
    val mac = field62.substring(16, 32)
    val track2 = field62.substring(32, 64)
    // The MAC and data keys are also kept in the shared zlh values as hex strings; the PIN key
    // goes only into the pin pad.
    makKey = mac
    dataKey = track2
    // The work key slots are 5 for the MAC key, 4 for the PIN key and 6 for the data key.
    DeviceManager.getPinPadManager().loadWorkKey(5, BytesUtils.hexStringToBytes(mac))
    DeviceManager.getPinPadManager().loadWorkKey(4, BytesUtils.hexStringToBytes(pin))
    DeviceManager.getPinPadManager().loadWorkKey(6, BytesUtils.hexStringToBytes(track2))
  }
}
