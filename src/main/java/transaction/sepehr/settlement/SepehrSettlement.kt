/*
 * Builds a settlement advice ISO 8583 (1987) request from a SepehrSettlementRequestModel, sends it
 * over a buffered Sepehr socket and reports the result to an ISocketListener. run drives the flow:
 * generateRequestBody packs and MACs the message, ChannelManager.callTransaction returns the raw
 * reply or null, and the reply's field 39 decides which callback fires. Each run call makes
 * exactly one listener callback. Processing code, field 61 and MAC bytes come from BaseSepehr
 * helpers.
 */
package transaction.sepehr.settlement

import android.content.Context

import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.logPos

import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.SettlementResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.settlement.models.SepehrSettlementRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

/**
 * Holds one request; every run call rebuilds and resends the same message.
 */
class SepehrSettlement(
    private val context: Context,
    private val requestModel: SepehrSettlementRequestModel,
) : BaseSepehr<SettlementResModel>() {

    override fun run(listener: ISocketListener<SettlementResModel>) {
        try {
            logPos(this, "Sepehr Settlement running ... ")
            logPos(this, "Sepehr Settlement stan = ${requestModel.organisedStan}")

            // The reply is returned from this call, so run waits here until the channel answers or
            // gives up.
            val response = ChannelManager.callTransaction(
                message = MessageCommand(
                    message = generateRequestBody(),
                    header = SepehrHeader()
                ),
                socketType = SocketType.BufferType(SepehrSocketAddress())
            )

            logPos(this,"message  settlement $response" )

            // A missing reply is treated as a timeout, not a failure, and no response code is
            // available.
            if (response == null) {
                logPos(this, "apply")
                listener.onTimeout(NullPointerException())
            } else {
                val responseISO = ISOMessageBuilder
                    .Unpacker()
                    .setMessage(response)
                    .build()

                // Field 39 is read as a hex string and decoded to text before it is compared.
                val responseCode = responseISO
                    .getStringField(FIELDS.F39_ResponseCode)
                    .decodeHex()

                logPos(this, "Sepehr Settlement response code = $responseCode")

                // Only "00" counts as success; any other code, for example "51", goes to onFailure
                // with its looked-up message.
                if (responseCode == "00") {
                    listener.onSuccess(
                        SettlementResModel(
                            responseCode = responseCode
                        )
                    )
                } else {
                    listener.onFailure(
                        code = responseCode,
                        message = getResponseMessage(responseCode),
                        trackingCode = "0"
                    )
                }
            }
        } catch (e: Exception) {
            logPos(this, "catch sepehr settlement ${e.message}")
            // Any exception, whether from packing, sending, unpacking or decoding, is reported as
            // a timeout.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        logPos(this, "generateRequestBody settlement")
        // Only the PAN is masked in the log; the other fields are logged as-is.
        logPos(this, "F2_PAN  ${maskPan(requestModel.organisedPan)}")
        logPos(this, "F4_AmountTransaction  ${requestModel.organisedAmount}")
        logPos(this, "F11_STAN  ${requestModel.organisedStan}")
        logPos(this, "F12_LocalTime  ${requestModel.organisedTime}")
        logPos(this, "F13_LocalDate  ${requestModel.organisedDate}")
        // These logged literals repeat the values set in the builder below, so both places must
        // change together.
        logPos(this, "F22_EntryMode  ${"21"}")
        logPos(this, "F24_NII_FunctionCode  ${"0045"}")
        logPos(this, "F25_POS_ConditionCode  ${"00"}")
        logPos(this, "F41_CA_TerminalID  ${getTerminalID()}")
        logPos(this, "F42_CA_ID  ${getMerchantID()}")
        // generateField61 runs here and again in the builder, so it is called twice per request.
        logPos(this, "F61_Reserved_Private  ${generateField61()}")

        return ISOMessageBuilder
            .Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Advice, MESSAGE_ORIGIN.Acquirer)
            .processCode(
                generateProcessingCode(
                    transactionType = requestModel.organisedTransactionType
                )
            )
            .setField(FIELDS.F2_PAN, requestModel.organisedPan)
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, requestModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, requestModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, "21")
            .setField(FIELDS.F24_NII_FunctionCode, "0045")
            .setField(FIELDS.F25_POS_ConditionCode, "00")
            .setField(FIELDS.F37_RRN, requestModel.organisedRRN)
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(FIELDS.F61_Reserved_Private, generateField61())
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    // Delegates to the MAC key logic in BaseSepehr.
                    return generateByMacKey(data)
                }
            })
            .build()
            .apply {
                logPos(this@SepehrSettlement, "end of ....")
            }
            .getBody()
    }

    /**
     * A 16-character PAN keeps 6 leading and 4 trailing characters with 6 stars between; any PAN
     * of 10 or fewer characters, such as 8, becomes all stars.
     */
    private fun maskPan(pan: String): String =
        if (pan.length <= 10) "*".repeat(pan.length)
        else pan.take(6) + "*".repeat(pan.length - 10) + pan.takeLast(4)
}
