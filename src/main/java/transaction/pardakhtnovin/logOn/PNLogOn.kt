/*
 * Performs the Pardakht Novin log-on: run builds an ISO 8583 request, sends it over a buffered
 * socket and unpacks the reply. If the reply's code is "00", it stores the merchant details and
 * then flags log-on as complete. Other outcomes go to the listener. generateRequestBody puts the
 * stan, the local date and time, the terminal ID and an LTV block from generateLTV into the
 * request, and then MACs it. On the reply side, getResponseLTVField splits field 48 into values.
 * setDataToStorage then reads those values by position.
 */
package transaction.pardakhtnovin.logOn

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import manager.T1Manager
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.entities.ISOMessage
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.logOn.models.PNLogOnRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHexStringByJavaMethod

internal class PNLogOn(
    private val context : Context,
    private val requestModel : PNLogOnRequestModel
) : BasePardakhtNovin<Unit>( ) {

    /**
     * Every failure reaches onTimeout through the single catch. This covers a null socket reply
     * (via !!), a bad unpack, and hex or LTV parsing errors.
     */
    override fun run( listener : ISocketListener<Unit> ) {
        try {
            logPos(
                receiver = this,
                message = "Pardakht Novin log on running ... "
            )

            val response : ByteArray = ChannelManager.callTransaction(
                MessageCommand( message = generateRequestBody( ) , PardakhtNovinHeader( ) ) ,
                SocketType.BufferType( PardakhtNovinSocketAddress( ) )
            )!!
            val iso = ISOMessageBuilder.Unpacker( )
                .setMessage( response )
                .build( )
            // Field 39 arrives hex-encoded, so decodeHex turns "3030" into "00" before the
            // comparison.
            val responseCode = iso.getStringField(
                FIELDS.F39_ResponseCode
            ).decodeHex( )

            logPos(
                receiver = this,
                message = "Pardakht Novin log on response code = $responseCode"
            )
            // Merchant data is written before setLogonComplete and onSuccess are called. If
            // storage throws, the log-on is not flagged and the listener gets onTimeout instead of
            // onSuccess.
            if ( responseCode == "00" ) {
                setDataToStorage(
                    im = iso
                )
                setLogonComplete( )
                listener.onSuccess( data = Unit )
            } else {
                // Rejections always report the fixed tracking code "0" and a message looked up
                // from the response code.
                listener.onFailure(
                    code = responseCode ,
                    message = getResponseMessage( responseCode ) ,
                    trackingCode = "0"
                )
            }
        } catch ( e : Exception ) {
            logPos(
                receiver = this ,
                message = "PNLogon Exception : ${e.message}"
            )
            listener.onTimeout( ex = e )
        }
    }

    /**
     * Builds a 1987-version authorization request with processing code 930000. Field 64 is set
     * before generateMac runs over the packed data.
     */
    private fun generateRequestBody( ) : ByteArray {
        val isoCurrentDate = getISOCurrentDate( )
        val isoCurrentTime = getISOCurrentTime( )
        return ISOMessageBuilder
            .Packer( VERSION.V1987 )
            .authorization( )
            .mti(
                MESSAGE_FUNCTION.Request ,
                MESSAGE_ORIGIN.Acquirer
            )
            .processCode( "930000" )
            .setField(
                FIELDS.F11_STAN ,
                requestModel.organisedStan
            )
            .setField(
                FIELDS.F12_LocalTime ,
                isoCurrentTime
            )
            .setField(
                FIELDS.F13_LocalDate ,
                isoCurrentDate
            )
            .setField(
                FIELDS.F24_NII_FunctionCode ,
                nii
            )
            .setField(
                FIELDS.F41_CA_TerminalID ,
                terminalID
            )
            .setField(
                FIELDS.F48_AddData_Private ,
                generateLTV( )
            )
            .setField(
                FIELDS.F64_MAC ,
                "00000000"
            )
            .generateMac {
                // The builder hands the data to be authenticated into this lambda, and the value
                // returned becomes the MAC.
                generateMac( data = it )
            }
            .build( ).body
    }

    /**
     * Concatenates three LTV entries in fixed tag order: 01 is the device serial number, 02 the
     * app version name, and 03 languageType.
     */
    private fun generateLTV( ) : String =
        getLTVSingleTag(
            tag = "01" ,
            value = getSerialNumber( context )
        ) +
                getLTVSingleTag(
                    tag = "02" ,
                    value = T1Manager.getAppVersionName( context )
                ) +
                getLTVSingleTag(
                    tag = "03" ,
                    value = languageType
                )

    // Decodes a hex string (two characters per byte) into UTF-8 text
    private fun String.decodeHex( ) : String {
        // An odd length throws IllegalArgumentException, which run catches and reports through
        // onTimeout.
        require( length % 2 == 0 ) { "Must have an even length" }
        return String(
            chunked( 2 ).map { it.toInt( 16 ).toByte( ) }.toByteArray( ) ,
            Charsets.UTF_8
        )
    }

    /**
     * Decodes field 42 into the merchant ID and splits field 48 into positional values. Positions
     * 0, 1, 3 and 4 are read. If field 48 yields fewer than five values, the code throws after
     * merchantID has already been assigned.
     */
    private fun setDataToStorage( im : ISOMessage ) {
        val merchantId = im.getStringField( FIELDS.F42_CA_ID ).decodeHex( )
        merchantID = merchantId

        val merchantLTVField = getResponseLTVField(
            im.getStringField( FIELDS.F48_AddData_Private )
        )

        val merchantName = merchantLTVField[0].decodeHexStringByJavaMethod( ).toString( )
        val merchantAddress = merchantLTVField[1].decodeHexStringByJavaMethod( ).toString( )

        // Position 2 of the field 48 list is skipped.
        val merchantTell = merchantLTVField[3].decodeHexStringByJavaMethod( ).toString( )
        val merchantActivity = merchantLTVField[4].decodeHexStringByJavaMethod( ).toString( )

        com.cylanex.t1sdk.util.utility.zlh.merchantName = merchantName
        com.cylanex.t1sdk.util.utility.zlh.merchantAddress = merchantAddress
        com.cylanex.t1sdk.util.utility.zlh.merchantTell = merchantTell

        // The stored model has neither the activity nor the phone number. The phone number only
        // goes to merchantTell.
        ZLH.put(
            "ZLH_CONFIGURATION_MODEL" , ConfigurationModel(
                merchantId = merchantId ,
                posId = terminalID ,
                merchantName = merchantName ,
                merchantAddress = merchantAddress
            )
        )
    }

    /**
     * Each entry starts with a two-digit decimal count. The entry spans count*2+2 characters, and
     * the value starts at character 4. For example, "0301AABB" gives a count of 3 and a length of
     * 8, so the value is "AABB" and the remainder is empty.
     */
    private fun getResponseLTVField( ltv : String ) : ArrayList<String> {
        val ltvLength = ltv.length
        var iterator = 0
        var newLTV = ltv
        val result = ArrayList<String>( )

        while ( ltvLength > iterator ) {
            // Stops once every entry has been consumed, so trailing empty input is not parsed as
            // another entry.
            if ( newLTV == "" ) break

            // A non-numeric count prefix throws NumberFormatException, which ends the log-on
            // through run's catch.
            val length = (newLTV.substring(
                IntRange(0 , 1)
            ).toInt( ) * 2) + 2
            val value = newLTV.substring( IntRange( 4 , length - 1 ) )
            result.add( value )
            newLTV = newLTV.substring( IntRange( length, newLTV.length - 1 ) )
            // This advances by the entry length less its two count characters. The loop relies on
            // the empty-string check to end cleanly.
            iterator += length - 2
        }

        return result
    }

}
