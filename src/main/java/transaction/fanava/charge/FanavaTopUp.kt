/*
 * Sends a mobile top-up purchase as an ISO 8583 (1987) financial request over a byte socket and
 * reports the result to a listener. run gets the packed message from getBody, which takes card,
 * amount and time values from the request model, terminal and merchant IDs from the device, and
 * field 48 from getTopUpLTV. The reply is unpacked and its response code chooses onSuccess or
 * onFailure.
 */
package transaction.fanava.charge

import android.content.Context
import android.content.pm.PackageManager

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID

import manager.T1Manager

import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.entities.ISOMessage
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.TopUpResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.charge.model.FanavaTopUpReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FanavaTopUp constructor(
    private val context: Context, private val reqModel: FanavaTopUpReqModel
) :
    BaseFanava<TopUpResModel>() {
    override fun run(listener: ISocketListener<TopUpResModel>) {
        // Sends the packed body with the Fanava header and waits for the raw reply; a null reply
        // takes the else branch at the end.
        val result: ByteArray? = ChannelManager.callTransaction(
            MessageCommand(getBody(), FanavaHeader()), SocketType.ByteType(
                FanavaSocketAddress()
            )
        )
        if (result != null) {
            try {
                // The first two bytes of the reply are dropped before unpacking; a reply shorter
                // than two bytes makes copyOfRange throw, which the outer catch reports as a
                // generic failure.
                val message: ISOMessage = ISOMessageBuilder.Unpacker()
                    .setMessage(result.copyOfRange(2, result.size))
                    .build()
                // The RRN is optional: if field 37 cannot be read, the ISOException is only logged
                // and the RRN stays empty.
                var rrn = ""
                try {
                    val strAns = message.getStringField(FIELDS.F37_RRN)
                    rrn = strAns.decodeHex()
                } catch (e: ISOException) {
                    logPos(this, "FanavaTopUpException : ${e.message}")
                }
                // Fields 37 and 39 arrive hex-encoded and are decoded to text; unlike the RRN, an
                // error reading the response code goes to the outer catch.
                var ansCode = message.getStringField(FIELDS.F39_ResponseCode)
                ansCode = ansCode.decodeHex()
                logPos(this, "Fanava-TopUp response code=$ansCode")
                // Only code 00 counts as success, and the success model carries the STAN sent in
                // the request, not one read from the reply.
                if (ansCode == "00") {
                    listener.onSuccess(
                        TopUpResModel(
                            ansCode,
                            rrn,
                            reqModel.organisedStan
                        )
                    )
                } else {
                    listener.onFailure(ansCode, getResponseMessage(ansCode), rrn)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any parsing error reports code 0, the message looked up for -1 and an RRN of 0,
                // the same call made when no reply arrives.
                listener.onFailure("0", getResponseMessage("-1"), "0")
            }
        } else listener.onFailure("0", getResponseMessage("-1"), "0")
    }

    /**
     * Field 64 is filled before generateMac is given the callback, which hands the message to this
     * class's generateMac to produce the MAC.
     */
    private fun getBody(): ByteArray {
        val body = ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("220000")
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, entryModeCode)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(FIELDS.F35_Track2, reqModel.organisedTrack2.fixTrack2ForFanava(reqModel.organisedPan))
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(FIELDS.F48_AddData_Private, getTopUpLTV())
            .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
            .setField(FIELDS.F52_PIN, reqModel.organisedPin)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { message -> generateMac(message) }
            .build()

        return body!!.body
    }

    /**
     * Beside the tags listed below, the data also carries tag 03 with the fixed value 0 and tag 15
     * with the fixed value 4.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getTopUpLTV(): String {
        val ltv = StringBuilder()
        /*
         * 01-SerialNumber
         * 02-AppCodeVersion
         * 08-PhoneNumber
         * 14-ChargeCode
         */
        logPos(
            ltv,
            "fanavaTopUpLTV : (serial)->(${getSerialNumber(context)}) ,  (appVersion)->(${
                T1Manager.getAppVersionName(
                    context
                )
            }) ,  (phone)->(${reqModel.organisedPhone}) ,  (reqOperatorCode)->(${reqModel.organisedOperatorType}) ,  (amount)->(${reqModel.organisedAmount}) ,  (getOperatorCode )->(${
                getOperatorCode(
                    reqModel.organisedOperatorType
                )
            } , (amountCode) -> (${getAmountCode(reqModel.organisedAmount)}))"
        )

        // lowercase applies to the whole string getSingleTag returns for tag 01, not only to the
        // serial number; tag 14 joins the operator code and the amount code into one value.
        return ltv.append(
            getSingleTag(
                "01",
                getSerialNumber(context)
            ).lowercase()
        )
            .append(
                getSingleTag(
                    "02",
                    T1Manager.getAppVersionName(context)
                )
            )
            .append(getSingleTag("03", "0"))
            .append(getSingleTag("08", reqModel.organisedPhone))
            .append(
                getSingleTag(
                    "14",
                    getOperatorCode(reqModel.organisedOperatorType) + getAmountCode(reqModel.organisedAmount)
                )
            )
            .append(getSingleTag("15", "4"))
            .toString()
    }

}
