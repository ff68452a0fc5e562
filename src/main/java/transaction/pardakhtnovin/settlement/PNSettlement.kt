/*
 * Sends a settlement advice to the PardakhtNovin host and reports the outcome to an
 * ISocketListener. run builds the message with generateBody and sends it through ChannelManager
 * over the same header and buffer socket as the other PardakhtNovin calls. It checks the reply
 * MAC, then decodes fields 37 and 39 to choose onSuccess or onFailure. The message is stamped with
 * the current date and time. It also carries field 48, built by generateLTV from the device serial
 * number, the app version name and languageType.
 */
package transaction.pardakhtnovin.settlement

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.TransactionType
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.SettlementResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.settlement.models.PNSettlementReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

/**
 * The context is needed only to read the serial number and app version name for field 48.
 */
class PNSettlement(
    private val context: Context,
    private val reqModel: PNSettlementReqModel
) : BasePardakhtNovin<SettlementResModel>() {

    /**
     * On response code "00" the result carries only the response code; the RRN is passed on only
     * through onFailure.
     */
    override fun run(listener: ISocketListener<SettlementResModel>) {
        try {
            logPos("PardakhtNovin Settlement running")

            val data = ChannelManager.callTransaction(
                message = MessageCommand(generateBody(), PardakhtNovinHeader()),
                socketType = SocketType.BufferType(PardakhtNovinSocketAddress())
            )
            // No reply from callTransaction is reported as code "-1". The third argument to
            // onFailure is "00" here.
            if (data == null) {
                listener.onFailure(
                    "-1",
                    getResponseMessage("-1"),
                    "00"
                )
            } else {
                val hex = BytesUtils.bytesToHex(data)
                // MAC is checked over the response without its first 5 bytes
                val macBlockHex = hex.substring(10, hex.length)
                val macBlockBytes = BytesUtils.hexStringToBytes(macBlockHex)
                // The last 16 hex characters, the final 8 bytes, are the MAC. For example, a
                // 40-byte reply gives 80 hex characters, a MAC block from character 10 (35 bytes)
                // and a MAC from character 64 to 80.
                val mac = hex.substring(hex.length - 16, hex.length)
                val macBytes = BytesUtils.hexStringToBytes(mac)

                if (!isReceivedMacValid(macBlockBytes, macBytes)) {
                    listener.onFailure(
                        "",
                        "خطای امنیتی رخ داده است",
                        ""
                    )
                    // Returning here keeps a reply with a failed MAC check from being unpacked or
                    // reported as success.
                    return@run
                }

                val message = ISOMessageBuilder.Unpacker().setMessage(data).build()
                val rrn =
                    message.getStringField(FIELDS.F37_RRN).decodeHex()
                // The response code is decoded from hex, so success depends on it matching the
                // text "00" exactly.
                val responseCode =
                    message.getStringField(FIELDS.F39_ResponseCode).decodeHex()

                if (responseCode == "00")
                    listener.onSuccess(SettlementResModel(responseCode))
                else
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        rrn,
                    )
            }
        } catch (e: Exception) {
            // Any exception in building, sending, MAC checking or unpacking is passed to
            // onTimeout, so a malformed reply looks the same to the listener as a lost connection.
            listener.onTimeout(e)
        }
    }

    /**
     * Unlike the reversal, this packs a financial message with an Advice MTI and adds field 48.
     * Fields 12 and 13 come from two separate clock reads taken just before packing.
     */
    private fun generateBody(): ByteArray {
        val currentDate = getISOCurrentDate()
        val currentTime = getISOCurrentTime()
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(
                MESSAGE_FUNCTION.Advice,
                MESSAGE_ORIGIN.Acquirer
            )
            .processCode(getProcessCodeByType(reqModel.transactionType))
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(
                FIELDS.F12_LocalTime,
                currentTime
            )
            .setField(
                FIELDS.F13_LocalDate,
                currentDate
            )
            .setField(FIELDS.F22_EntryMode, posEntryMode)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(
                FIELDS.F25_POS_ConditionCode, posConditionCode
            )
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(
                FIELDS.F48_AddData_Private,
                generateLTV()
            )
            .setField(
                FIELDS.F49_CurrencyCode_Transaction, currencyCode
            )
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    return generateMac(data)
                }
            })
            .build()
            .body
    }

    /**
     * Joins three tags in fixed order 01, 02, 03: serial number, app version name, then
     * languageType. Each tag is built by getLTVSingleTag, and the parts are concatenated with no
     * separator.
     */
    private fun generateLTV(): String {
        val tag01 = getLTVSingleTag("01", getSerialNumber(context))
        val tag02 =
            getLTVSingleTag("02", T1Manager.getAppVersionName(context))
        val tag03 = getLTVSingleTag("03", languageType)
        return tag01 + tag02 + tag03
    }

    /**
     * PIN_CHARGE, TOP_UP_CHARGE and BILL get their own process codes; every other type, purchase
     * included, falls back to 000000.
     */
    private fun getProcessCodeByType(type: TransactionType = TransactionType.PURCHASE): String {
        // For example, TOP_UP_CHARGE gives "220000"; because run always passes
        // reqModel.transactionType, the default value is not used here.
        return when (type) {
            TransactionType.PIN_CHARGE -> "180000"
            TransactionType.TOP_UP_CHARGE -> "220000"
            TransactionType.BILL -> "170000"
            else -> "000000"
        }
    }
}
