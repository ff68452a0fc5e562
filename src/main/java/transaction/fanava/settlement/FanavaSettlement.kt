/*
 * Builds a 1987-version ISO financial advice message from a FanavaSettlementReqModel and sends it
 * through ChannelManager over a byte socket with a FanavaHeader. It then unpacks the reply and
 * reports the outcome to the listener. getBody packs the fields, getProcessCodeByType maps the
 * transaction type to the processing code, and getAdviceLTV supplies field 48. Only response code
 * "00" counts as success.
 */
package transaction.fanava.settlement

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS.*
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.TransactionType
import transaction.base.features.BaseFanava
import transaction.base.models.SettlementResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.settlement.model.FanavaSettlementReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class FanavaSettlement(private val reqModel: FanavaSettlementReqModel) : BaseFanava<SettlementResModel>() {

    /**
     * A null response, a reply code other than "00" and any exception while unpacking all end in
     * onFailure. The first and last cases report code "0" with the message for "-1".
     */
    override fun run(listener: ISocketListener<SettlementResModel>) {
        logPos(this, "Fanava-Settlement running...")
        val messageCommand = MessageCommand(getBody(), FanavaHeader())
        val response =
            ChannelManager
                .callTransaction(
                    messageCommand,
                    SocketType.ByteType(FanavaSocketAddress()),
                )
        // A null result from callTransaction means no usable reply, so the method stops here
        // without unpacking.
        if (response == null) {
            listener.onFailure(
                "0",
                getResponseMessage("-1"),
                "0"
            )
            return
        }
        try {
            // Skip the two-byte length prefix
            val isoMessage =
                ISOMessageBuilder.Unpacker()
                    .setMessage(response.copyOfRange(2, response.size))
                    .build()
            val resCode = isoMessage.getStringField(F39_ResponseCode)
            // If F39 is absent, the !! throws and the catch turns this into the generic failure.
            val resCodeStr = resCode!!.decodeHex()
            logPos(this, "Fanava-Settlement response code=$resCodeStr")
            // Any other decoded code is passed on unchanged as the failure code, with its own
            // message from getResponseMessage.
            if (resCodeStr == "00")
                listener.onSuccess(
                    SettlementResModel(resCodeStr)
                )
            else listener.onFailure(resCodeStr, getResponseMessage(resCodeStr), "0")
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailure(
                "0",
                getResponseMessage("-1"),
                "0"
            )
        }
    }

    private fun getBody(): ByteArray {
        // F64 is set to "00000000" before the generateMac callback is attached, so the packer has
        // the field present when it calls generateMac with its data.
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Advice, MESSAGE_ORIGIN.Acquirer)
            .processCode(getProcessCodeByType(reqModel.transaction))
            .setField(F4_AmountTransaction, reqModel.organisedAmount)
            .setField(F11_STAN, reqModel.organisedStan)
            .setField(F12_LocalTime, reqModel.organisedTime)
            .setField(F13_LocalDate, reqModel.organisedDate)
            .setField(F24_NII_FunctionCode, nii)
            .setField(F25_POS_ConditionCode, posConditionCode)
            .setField(F41_CA_TerminalID, terminalID)
            .setField(F42_CA_ID, merchantID)
            .setField(F48_AddData_Private, getAdviceLTV())
            .setField(F49_CurrencyCode_Transaction, currencyCode)
            .setField(F64_MAC, "00000000")
            .generateMac { data -> generateMac(data) }.build()
            .body
    }

    /**
     * The when has no else branch, so it must cover every TransactionType. Adding a type means
     * adding its processing code here.
     */
    private fun getProcessCodeByType(type: TransactionType): String =
        when (type) {
            TransactionType.PURCHASE -> "000000"
            TransactionType.BALANCE -> "310000"
            TransactionType.TOP_UP_CHARGE -> "220000"
            TransactionType.PIN_CHARGE -> "180000"
            TransactionType.BILL -> "170000"
        }


    /**
     * Field 48 content comes from getSingleTag with these two fixed arguments. Its encoding is
     * decided there.
     */
    private fun getAdviceLTV(): String {
        return getSingleTag("15", "4")
    }

}
