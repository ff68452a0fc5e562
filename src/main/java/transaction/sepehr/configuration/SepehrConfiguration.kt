/*
 * Sends a Sepehr network-management configuration request and applies the reply. run packs the
 * request with generateRequestBody and sends it through ChannelManager with a Sepehr header and
 * buffer socket. It then unpacks the response and, on code 00, decodes field 62 and passes it to
 * extractField62, which stores the terminal and merchant IDs before setConfigComplete is called.
 * Each outcome ends in one listener call: onSuccess, onFailure for a non-00 code, or onTimeout for
 * no reply or any exception.
 */
package transaction.sepehr.configuration

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.setConfigComplete
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.configuration.models.SepehrConfigurationRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.extension.decodeHexStringByJavaMethod
import transaction.utility.getResponseMessage

class SepehrConfiguration(private val requestModel: SepehrConfigurationRequestModel) :
    BaseSepehr<Unit>() {


    override fun run(listener: ISocketListener<Unit>) {
        logPos(this, "Sepehr Configuration running ... ")
        try {
            val stan = requestModel.organisedStan
            logPos(this,"Sepehr Configuration stan = $stan")

            // A null result means no reply arrived; it is reported below through onTimeout with a
            // new NullPointerException.
            val received = ChannelManager.callTransaction(
                MessageCommand(
                    message = generateRequestBody(),
                    header = SepehrHeader()
                ),
                SocketType.BufferType(socketAddress = SepehrSocketAddress())
            )

            received?.let { message ->
                val isoMessage = ISOMessageBuilder.Unpacker()
                    .setMessage(message)
                    .build()
                logPos(this,"Sepehr Configuration isoMessage = $isoMessage")

                // Field 39 is held hex-encoded, so it is decoded before being compared with "00".
                val responseCode =
                    isoMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this,"Sepehr Configuration response code = $responseCode")

                if (responseCode == "00") {
                    logPos(this,"Sepehr Configuration success")
                    val field62Sepehr = isoMessage.getStringField(
                        FIELDS.F62_Reserved_Private
                    ).decodeHexStringByJavaMethod().toString()
                    // IDs from field 62 are stored before setConfigComplete marks configuration
                    // done; a throw inside extractField62 skips both and goes to the catch below.
                    extractField62(field62Sepehr)
                    setConfigComplete()
                    listener.onSuccess(Unit)
                } else {
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        "0"
                    )
                }
            } ?: listener.onTimeout(NullPointerException())
        } catch (e: Exception) {
            // Packing, network and parsing errors all reach the listener as timeouts, never as
            // onFailure.
            logPos(this,"ConfigException : ${e.message}")
            listener.onTimeout(e)
        }
    }

    @Throws(ISOException::class)
    private fun generateRequestBody(): ByteArray {
        // Terminal and merchant IDs go out as all zeros, and the real values come back in field 62
        // of the reply. F64 holds a placeholder before the MAC generator is attached.
        return ISOMessageBuilder.Packer(VERSION.V1987).networkManagement()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("950000")
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, requestModel.timePrime)
            .setField(FIELDS.F13_LocalDate, requestModel.datePrime)
            .setField(FIELDS.F22_EntryMode, "21")
            .setField(FIELDS.F24_NII_FunctionCode, "0045")
            .setField(FIELDS.F25_POS_ConditionCode, "00")
            .setField(FIELDS.F41_CA_TerminalID, "00000000")
            .setField(FIELDS.F42_CA_ID, "000000000000000")
            .setField(FIELDS.F61_Reserved_Private, generateField61())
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
     * Splits field 62 into keyword/value pairs. Characters outside digits, space, hyphen and the
     * Persian letter range build the keyword in result, and matching characters build the value in
     * word. When a non-matching character arrives while result is TERM, MERC, NAME or TELE, the
     * value minus its first two characters is used, and that character starts the next keyword.
     */
    protected fun extractField62(field62: String) {
        var result = ""
        var word = ""
        var position = 0
        for (char in field62) {
            position++
            if (Regex("^[- 0-9آ-ی]$").containsMatchIn(char.toString()))
                word += char
            else {
                // For "TERM0012345678MERC…", the letters T, E, R and M build "TERM" and the digits
                // fill word. The next M then calls setTerminalID("12345678") and restarts result
                // as "M".
                when (result) {
                    "TERM" -> {
                        setTerminalID(word.substring(2).trim())
                        result = char.toString()
                        word = ""
                    }
                    "MERC" -> {
                        setMerchantID(word.substring(2).trim())
                        result = char.toString()
                        word = ""
                    }
                    "NAME" -> {
                        val name = word.substring(2).trim()
                        println(name)
                        result = char.toString()
                        word = ""
                    }
                    "TELE" -> {
                        val tele = word.substring(2).trim()
                        println(tele)
                        result = char.toString()
                        word = ""
                    }
                    else -> {
                        // Unknown keywords keep growing, and word is not cleared here, so value
                        // characters seen earlier stay in the next value.
                        result += "$char"
                    }
                }
            }
            // last character reached: print the remaining segment
            if (position == field62.length) {
                // substring(2) throws when the segment has fewer than two characters; run's catch
                // turns that into onTimeout.
                val addr = word.substring(2).trim()
                println(addr)
            }
        }
    }
}
