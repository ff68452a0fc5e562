/*
 * Runs a configuration exchange with the Sadad host. run packs a 1987 network-management request
 * through generateRequestBody, sends it through ChannelManager on a buffer socket, and unpacks the
 * reply. On response code "00" it stores the terminal and merchant IDs from field 63 and marks
 * configuration complete. The listener hears onSuccess, or onFailure with the code and its
 * message, or onTimeout for a missing reply or any thrown exception.
 */
package transaction.sadad.configuration

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.setConfigComplete
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSadad
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.configuration.models.SadadConfigurationRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SadadConfiguration(private val requestModel: SadadConfigurationRequestModel) :
	BaseSadad<Unit>() {

	override fun run(listener: ISocketListener<Unit>) {
		try {
			logPos(
				this@SadadConfiguration,
				"Sadad Configuration running ... "
			)
			logPos(
				this@SadadConfiguration,
				"Sadad Configuration stan = ${requestModel.organisedStan}"
			)
			val response = ChannelManager.callTransaction(
				MessageCommand(
					message = generateRequestBody(),
					header = SadadHeader()
				), socketType = SocketType.BufferType(
					SadadSocketAddress()
				)
			)
			response?.run {
				// The four characters "6080" are converted to BCD bytes and placed in front of the
				// received bytes before the unpacker parses them.
				val messageWithHeader = BytesUtils.fromASCIIToBCD(
					"6080",
					0,
					4,
					false
				).plus(this)
				val unpack = ISOMessageBuilder.Unpacker()
					.setMessage(messageWithHeader)
					.build()
				// mti holds field 39, hex-decoded. The !! throws if the field is absent, and the
				// catch below reports that as a timeout.
				val mti = unpack.getStringField(FIELDS.F39_ResponseCode)!!.decodeHex()
				logPos(this@SadadConfiguration, "Sadad Configuration response code = $mti")
				if (mti == "00") {
					val f61 =
						unpack.getStringField(
							FIELDS.F63_Reserved_Private
						)!!
					logPos(this@SadadConfiguration, "filed63BeforeDecode", f61)
					injectTerminalInfo(
						unpack.getStringField(
							FIELDS.F63_Reserved_Private
						)!!.decodeHex()
					)
					setConfigComplete()
					listener.onSuccess(Unit)
				} else {
					listener.onFailure(
						mti,
						getResponseMessage(
							mti
						),
						"0"
					)
				}
			} ?: run {
				listener.onTimeout(NullPointerException())
			}
		} catch (e: Exception) {
			listener.onTimeout(e)
		}
	}

	/**
	 * Field 64 starts as eight zero characters. The ISOMacGenerator adapter then forwards the
	 * packed data to this class's generateMac to fill it.
	 */
	private fun generateRequestBody(): ByteArray =
		ISOMessageBuilder.Packer(VERSION.V1987)
			.networkManagement()
			.mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
			.processCode("930000")
			.setField(FIELDS.F11_STAN, requestModel.organisedStan)
			.setField(FIELDS.F22_EntryMode, "0021")
			.setField(FIELDS.F24_NII_FunctionCode, "0007")
			.setField(FIELDS.F25_POS_ConditionCode, "14")
			.setField(FIELDS.F41_CA_TerminalID, "00002348")
			.setField(FIELDS.F42_CA_ID, "000000000002101")
			.setField(FIELDS.F59_Reserved_National, generateField59(requestModel.organisedSerialNumber))
			.setField(FIELDS.F64_MAC, "00000000")
			.generateMac(object : ISOMacGenerator {
				override fun generate(data: ByteArray) = generateMac(data)
			})
			.build()
			.body


	private fun injectTerminalInfo(field63: String) {
		logPos(this@SadadConfiguration, "filed63", field63)
		// Offsets are fixed: characters 8–15 give an 8-character terminal ID and characters 16–30
		// a 15-character merchant ID. A field63 shorter than 31 characters makes substring throw,
		// which run reports through onTimeout.
		val terminalID = field63.substring(8, 16)
		setTerminalID(terminalID)
		val merchantID = field63.substring(16, 31)
		setMerchantID(merchantID)
	}
}
