/*
 * Sends a card purchase to the Sepehr host and reports the outcome to an ISocketListener. run
 * packs the request with generateRequestBody, sends it through ChannelManager, unpacks the reply
 * and reads the RRN and response code from it. Code 00 yields a PurchaseResModel. Any other code
 * goes to onFailure with the RRN and STAN, while a null reply or any exception goes to onTimeout.
 */
package transaction.sepehr.purchase

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.PurchaseResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.purchase.models.SepehrPurchaseRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SepehrPurchase(private val context: Context, private val requestModel: SepehrPurchaseRequestModel) : BaseSepehr<PurchaseResModel>() {

  override fun run(listener: ISocketListener<PurchaseResModel>) = try {
    logPos("Sepehr Purchase running ... ")
    logPos("Sepehr Purchase stan = ${requestModel.organisedStan}")
    val response = ChannelManager.callTransaction(MessageCommand(generateRequestBody(), SepehrHeader()), SocketType.BufferType(SepehrSocketAddress()))
    response?.let {
      val responseMessage = ISOMessageBuilder.Unpacker().setMessage(it).build()
      // The RRN is read before the branch because both the success and the failure report carry
      // it.
      val rrn = responseMessage.getStringField(FIELDS.F37_RRN).decodeHex()
      val responseCode = responseMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
      logPos("Sepehr Purchase response code = $responseCode")
      if (responseCode == "00") {
        listener.onSuccess(PurchaseResModel(responseCode, rrn))
      } else {
        // The failure report passes the request STAN as well as the host RRN.
        listener.onFailure(responseCode, getResponseMessage(responseCode), rrn, requestModel.organisedStan)
      }
    } ?: run {
      logPos("else")
      listener.onTimeout(NullPointerException())
    }

  } catch (e: Exception) {
    // Exceptions are logged with their message and then reported as a timeout, the same way as a
    // missing reply.
    logPos("SepehrPurchase catch ${e.message}")
    listener.onTimeout(e)
  }

  private fun generateRequestBody(): ByteArray {
    logPos("generateRequestBody  purchase")
    // The PAN and track 2 are logged as masked text and the PIN block is not logged; the amount,
    // STAN, date, time, IDs and field 61 are logged in clear.
    logPos("F2_PAN  ****")
    logPos("F4_AmountTransaction  ${requestModel.organisedAmount}")
    logPos("F11_STAN  ${requestModel.organisedStan}")
    logPos("F12_LocalTime  ${requestModel.organisedTime}")
    logPos("F13_LocalDate  ${requestModel.organisedDate}")
    logPos("F22_EntryMode  21")
    logPos("F24_NII_FunctionCode  0045")
    logPos("F25_POS_ConditionCode  00")
    logPos("F35_Track2  ****")
    logPos("F41_CA_TerminalID  ${terminalID}")
    logPos("F42_CA_ID  ${merchantID}")
    // generateField61 is called here for the log and again in the packer, so it runs twice per
    // request.
    logPos("F61_Reserved_Private  ${generateField61()}")
    // Packs a financial request with process code 000000, using the same fixed entry mode, NII and
    // condition code as log-on, plus the PAN, amount, track 2 and PIN block from the request
    // model.
    return ISOMessageBuilder.Packer(VERSION.V1987)
      .financial()
      .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
      .processCode("000000")
      .setField(FIELD = FIELDS.F2_PAN, VALUE = requestModel.organisedPan)
      .setField(FIELD = FIELDS.F4_AmountTransaction, VALUE = requestModel.organisedAmount)
      .setField(FIELD = FIELDS.F11_STAN, VALUE = requestModel.organisedStan)
      .setField(FIELD = FIELDS.F12_LocalTime, VALUE = requestModel.organisedTime)
      .setField(FIELD = FIELDS.F13_LocalDate, VALUE = requestModel.organisedDate)
      .setField(FIELD = FIELDS.F22_EntryMode, VALUE = "21")
      .setField(FIELD = FIELDS.F24_NII_FunctionCode, VALUE = "0045")
      .setField(FIELD = FIELDS.F25_POS_ConditionCode, VALUE = "00")
      .setField(FIELD = FIELDS.F35_Track2, VALUE = requestModel.organisedTrack2)
      .setField(FIELD = FIELDS.F41_CA_TerminalID, VALUE = terminalID)
      .setField(FIELD = FIELDS.F42_CA_ID, VALUE = merchantID)
      .setField(FIELD = FIELDS.F52_PIN, VALUE = requestModel.organisedPin)
      .setField(FIELD = FIELDS.F61_Reserved_Private, VALUE = generateField61())
      .setField(FIELD = FIELDS.F64_MAC, VALUE = "00000000")
      .generateMac(object : ISOMacGenerator {
        // The MAC here comes from generateByMacKey, not from the generateMac that log-on uses.
        override fun generate(data: ByteArray): ByteArray {
          return generateByMacKey(data)
        }
      })
      .build().body
  }
}
