/*
 * Runs a Fanava card balance inquiry and reports the outcome to a listener. run builds an ISO 8583
 * (1987) authorization request with process code 310000 through getBody, sends it with
 * FanavaHeader over a byte socket, and unpacks the reply. On response code "00" it splits field 54
 * with parseAdditionalAmount into balance and available balance. A null reply or any exception
 * ends in onFailure with code "-1", and other response codes go to onFailure with their message
 * and the RRN.
 */
package transaction.fanava.balance

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.BalanceResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.balance.models.FABalanceReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FanavaBalance(
    private val context: Context,
    private val reqModel: FABalanceReqModel
) : BaseFanava<BalanceResModel>() {

    override fun run(listener: ISocketListener<BalanceResModel>) {
        logPos("Fanava balance running...")
        val commandRes = ChannelManager.callTransaction(
            message = MessageCommand(
                message = getBody(),
                header = FanavaHeader()
            ),
            socketType = SocketType.ByteType(FanavaSocketAddress())
        )

        if (commandRes == null) {
            // A null result from ChannelManager is reported with code "-1" and tracking code "0".
            listener.onFailure("-1", "خطا در اتصال", "0")
        } else {
            try {

                // Drops the first two bytes of the reply and unpacks the rest; a reply shorter
                // than two bytes throws and ends in the outer catch.
                val resMessage = ISOMessageBuilder.Unpacker().setMessage(
                    commandRes.copyOfRange(
                        2,
                        commandRes.size
                    )
                ).build()

                // The RRN stays empty if field 37 cannot be read: the ISOException is only logged,
                // so a later failure is reported with an empty tracking code.
                var rrn = ""
                try {
                    rrn = resMessage.getStringField(FIELDS.F37_RRN).decodeHex()
                } catch (e: ISOException) {
                    logPos("FanavaBalanceException : " + e.message)
                }

                // Unlike the RRN, a missing response code is not caught here; it reaches the outer
                // catch and becomes "-1".
                val responseCode: String =
                    resMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()

                logPos("Fanava balance response code=$responseCode")

                // Only "00" counts as success.
                if (responseCode == "00") {
                    val field54 = resMessage.getStringField(FIELDS.F54_AddAmount).decodeHex()
                    logPos("Fanava balance field54=$field54")
                    // If field 54 is shorter than 40 characters or holds non-digits in the amount
                    // ranges, parsing throws, and the approved reply is reported as a "-1"
                    // failure.
                    val returnValue = parseAdditionalAmount(field54)
                    listener.onSuccess(
                        BalanceResModel(
                            balance = returnValue.first,
                            availableBalance = returnValue.second,
                            responseCode = responseCode,
                            trackingCode = rrn
                        )
                    )
                } else
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        rrn
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                // Every unexpected error, including parse errors after an approved reply, gets the
                // same "-1" code and "0" tracking code as a connection failure.
                listener.onFailure("-1", "خطا در اتصال", "0")
            }
        }
    }

    /**
     * Field 64 is set before generateMac so the field exists in the packed data, and the MAC is
     * then computed by the generateMac(data) callback. Track 2 is adjusted with the card's pan
     * before it is set.
     */
    private fun getBody(): ByteArray {
        val body =
            ISOMessageBuilder.Packer(VERSION.V1987).authorization()
                .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
                .processCode("310000")
                .setField(FIELDS.F11_STAN, reqModel.organisedStan)
                .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
                .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
                .setField(FIELDS.F22_EntryMode, entryModeCode) // pos entry mode
                .setField(FIELDS.F24_NII_FunctionCode, nii)
                .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
                .setField(
                    FIELDS.F35_Track2, reqModel.organisedTrack2.fixTrack2ForFanava(reqModel.organisedPan)
                )
                .setField(FIELDS.F41_CA_TerminalID, terminalID)
                .setField(FIELDS.F42_CA_ID, merchantID)
                .setField(
                    FIELDS.F48_AddData_Private,
                    getLTV(context)
                )
                .setField(FIELDS.F52_PIN, reqModel.organisedPin)
                .setField(FIELDS.F64_MAC, "00000000")
                .generateMac { data -> generateMac(data) }
                .build().body
        return body
    }

    /**
     * Reads field 54 at fixed offsets: characters 0–3 are the sign code, 8–19 one amount and 28–39
     * another, and characters 4–7 and 20–27 are ignored. With sign code "0001" the pair is
     * (current, withdrawable); any other code swaps them. For example, "0001" + "xxxx" +
     * "000000150000" + "xxxxxxxx" + "000000120000" gives ("150000", "120000"), and toLong drops
     * the leading zeros.
     */
    private fun parseAdditionalAmount(addAmount: String): Pair<String, String> {
        val signCode = addAmount.substring(0, 4)
        val curAmountStr = addAmount.substring(8, 20)
        val withAmountStr = addAmount.substring(28, 40)
        val currentAmount = curAmountStr.toLong()
        val withdrawableAmount = withAmountStr.toLong()
        return if (signCode == "0001") {
            Pair(
                (currentAmount).toString(),
                (withdrawableAmount).toString()
            )
        } else {
            Pair(
                (withdrawableAmount).toString(),
                (currentAmount).toString()
            )
        }
    }


}
