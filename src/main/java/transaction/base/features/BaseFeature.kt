/*
 * Forms the root of provider feature classes: run sends results to an ISocketListener, and the
 * shared helpers pad numbers, build tag-length-value strings, compute a DES retail MAC and decrypt
 * keys with Triple DES in ECB mode. Each helper returns hex or text, so subclasses can concatenate
 * the results into message fields.
 */
package transaction.base.features

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.SecretKeySpec
import transaction.ISO8583.mac.BlockCipher
import transaction.ISO8583.mac.DESEngine
import transaction.ISO8583.mac.ISO9797Alg3Mac
import transaction.ISO8583.mac.KeyParameter
import transaction.ISO8583.util.BytesUtils
import transaction.socket.ISocketListener

abstract class BaseFeature<O> {

    abstract fun run(listener: ISocketListener<O>)

    protected fun setNumberLeftPadding(number: String, len: Int): String {

        var number = number

        if (number.length == len) return number

        // A longer input keeps its leftmost len characters, so ("12345", 3) gives "123", while
        // ("7", 3) gives "007".
        if (number.length > len) {
            return number.substring(0, len)
        }

        while (number.length < len) {
            number = "0$number"
        }

        return number

    }

    protected fun getRetailMAC(key: ByteArray, data: ByteArray): String {

        val engine: BlockCipher = DESEngine()
        // ISO 9797-1 algorithm 3 uses single-DES blocks with a final Triple-DES step, so the
        // result is one 8-byte block returned as 16 hex characters.
        val iso9797alg3mac = ISO9797Alg3Mac(engine)
        iso9797alg3mac.init(
            KeyParameter(
                key
            )
        )
        iso9797alg3mac.update(data, 0, data.size)
        val result = ByteArray(8)
        iso9797alg3mac.doFinal(
            result,
            0
        )
        return BytesUtils.bytesToHex(result)
    }

    protected fun decryptMacKey(key: ByteArray, macMasterKey: String): String {
        // The master key comes from hex text. The cipher uses no padding, so the key bytes to
        // decrypt must be a multiple of 8 bytes long.
        val spec = SecretKeySpec(BytesUtils.hexStringToDecryptBytes(macMasterKey), "DESede")
        val dek = SecretKeyFactory.getInstance("DESede")
            .generateSecret(spec)
        val cipher = Cipher.getInstance("DESede/ECB/noPadding")
        cipher.init(Cipher.DECRYPT_MODE, dek)
        val result = cipher.doFinal(key)
        return BytesUtils.bytesToHex(result)
    }

    /** get single tag just for add TL to LV **/
    protected fun getTLVSingleTag(tag: String, value: String): String {
        // The length is the character count, padded to three digits, and it sits after the tag.
        // The value itself is not hex-encoded, so tag "01" with value "ABC" gives "01003ABC".
        var size = value.length.toString()
        size = if (size.length > 3) {
            size.substring(0, 3)
        } else {
            setNumberLeftPadding(size, 3)
        }
        return tag + size + value
    }

    /** get single tag just for add LV to ISO **/
    protected fun getLTVSingleTag(tag: String, value: String): String {
        // This is the LV counterpart of getTLVSingleTag. The length comes first, counts the tag as
        // one extra unit, and the value is hex-encoded.
        var size = (value.length + 1).toString()
        size = if (size.length > 2) {
            size.substring(0, 2)
        } else {
            setNumberLeftPadding(size, 2)
        }
        return size + tag + BytesUtils.bytesToHex(value.toByteArray())

    }

    protected fun decrypt(macKey: ByteArray, masterKey: ByteArray): String {
        // Unlike decryptMacKey, this takes the master key as raw bytes rather than hex text.
        val key = SecretKeySpec(masterKey, "DESede")
        val dek = SecretKeyFactory.getInstance("DESede")
            .generateSecret(key)
        val cipher = Cipher.getInstance("DESede/ECB/noPadding")
        cipher.init(Cipher.DECRYPT_MODE, dek)
        val decText = cipher.doFinal(macKey)
        return BytesUtils.bytesToHex(decText)
    }

    protected fun parseUSSD(operator: String) =
        when (operator.toInt()) {
            1 -> "*141* رمز شارژ #"
            2 -> "*140*# رمز شارژ #"
            else -> "*141* رمز شارژ #"
        }

}
