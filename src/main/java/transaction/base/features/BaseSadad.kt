/*
 * Builds the field strings, processing codes and MACs for one host's ISO 8583-style messages, and
 * recovers that host's working keys. Keys come from the ZLH store: an RSA private key built from
 * its modulus and exponent decrypts each stored key block, and the last 16 bytes of the result are
 * kept. The MAC methods hash every byte of a packed message except the last 8. The PIN method
 * unwraps the logon data key under the terminal data key, then decrypts the charge PIN with the
 * result. Subclasses are meant to call these helpers while they assemble a message.
 */
package transaction.base.features

import com.cylanex.t1sdk.util.utility.zlh.getSadadDataKeyFromZLH
import com.cylanex.t1sdk.util.utility.zlh.getSadadInitMacKeyFromZLH
import com.cylanex.t1sdk.util.utility.zlh.getSadadLogonDataKey
import com.cylanex.t1sdk.util.utility.zlh.getSadadLogonMacKey
import com.cylanex.t1sdk.util.utility.zlh.getSadadMacKeyFromZLH
import com.cylanex.t1sdk.util.utility.zlh.getSadadPrivateKeyFromZLH
import com.cylanex.t1sdk.util.utility.zlh.getSadadPublicKeyFromZLH
import com.cylanex.t1sdk.util.utility.zlh.getSadadTerminalMasterKeyFromZLH

import db.DataBaseManager

import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPrivateKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.SecretKeySpec

import transaction.ISO8583.util.BytesUtils
import transaction.base.TransactionType

abstract class BaseSadad<O> : BaseFeature<O>() {

    companion object {
        const val nii: String = "0007"
        const val conditionCode: String = "14"
        const val connectionAttempt: String = "00"
        const val lastTimeDone: String = "00"
        const val hardwareVersion: String = "00029"
        const val softwareVersion: String = "000630"
        const val firmwareVersion: String = "000000"
        const val encryptionMethod: String = "4"
        const val reservedData: String = "000"
        const val entryMode: String = "0021"
        const val chargeCount: String = "01"
        const val startStructure: String = "3"
        const val voucherChargeType: String = "005"
        const val topUpChargeType: String = "006"
        const val topUpType: String = "001"
    }


    /**
     * Drops the final 16 hex digits (8 bytes) before MACing. For a 40-byte message that leaves 64
     * hex digits, so 32 bytes go into getRetailMAC under the initial MAC key. Its hex result is
     * turned back into bytes.
     */
    protected fun generateMac(data: ByteArray): ByteArray {
        val strData = BytesUtils.bytesToHex(data)
        val subStrData = strData.substring(0, (strData.length - 16))
        val masterKeyBytes = BytesUtils.hexStringToBytes(getSadadTerminalInitialMacKey())
        val subStrBytes = BytesUtils.hexStringToBytes(subStrData)
        val retailMac = getRetailMAC(masterKeyBytes, subStrBytes)
        return BytesUtils.hexStringToBytes(retailMac)
    }

    /**
     * Works like generateMac, but the MAC key is the terminal MAC key passed through decryptMacKey
     * under the logon MAC key. As a result, getSadadMacKeyFromZLH and getSadadLogonMacKey must
     * both hold values first.
     */
    protected fun generateAndDecryptMac(data: ByteArray): ByteArray {
        val strData = BytesUtils.bytesToHex(data)
        val subStrData = strData.substring(0, (strData.length - 16))
        val masterKeyBytes = BytesUtils.hexStringToDecryptBytes(getSadadLogonMacKey())
        val macKeyBytes = BytesUtils.hexStringToBytes(decryptMacKey(masterKeyBytes,getSadadTerminalMacKey()))
        val subStrBytes = BytesUtils.hexStringToBytes(subStrData)
        val retailMac = getRetailMAC(macKeyBytes,subStrBytes)
        return BytesUtils.hexStringToBytes(retailMac)
    }

    /**
     * Joins the two numbers and returns the hex of their UTF-8 bytes, Kotlin's default charset.
     * Example: "12" and "34" become "31323334".
     */
    protected fun generateField48(billNumber: String, paymentNumber: String): String {
        return BytesUtils.bytesToHex((billNumber + paymentNumber).toByteArray())
    }

    /**
     * A single space separates chargeCode from chargeCount. Example: "0935", "02", "01" gives the
     * hex of "093502 01".
     */
    protected fun generateVoucherField48(operatorCode: String, chargeCode: String, chargeCount: String): String {
        return BytesUtils.bytesToHex("$operatorCode$chargeCode $chargeCount".toByteArray())
    }

    /**
     * The serial number's length is written in decimal with no padding, so the field is one digit
     * shorter for serials under 10 characters. After it come the serial itself, the master key
     * index from getMasterKeyIndexWithLeftPadding and "0004".
     */
    protected fun generateField59(serialNumber: String): String {
        return ("3000000029000630000000" + serialNumber.length + serialNumber +
                getMasterKeyIndexWithLeftPadding() + "0004")
    }

    protected fun generateField63(
        chargeType: String,
        operatorType: String,
        chargeCode: String,
        amount: String,
        phoneNumber: String
    ): String {
        // chargeCount and topUpType come from the companion object. The phone number's length is
        // unpadded decimal, and the length-plus-number pair is written twice. Example:
        // "09121234567" adds "1109121234567" two times.
        return (chargeCount + chargeType + "051" + operatorType +
                topUpType + chargeCode + "0" + amount + phoneNumber.length + phoneNumber + phoneNumber.length + phoneNumber )
    }

    protected fun generateProcessingCode(transactionType: TransactionType): String {
        // The when covers every TransactionType, so adding a new type stops compilation until a
        // code is given here.
        return when (transactionType) {
            TransactionType.PURCHASE -> "000000"
            TransactionType.BALANCE -> "310000"
            TransactionType.TOP_UP_CHARGE -> "230000"
            TransactionType.PIN_CHARGE -> "150000"
            TransactionType.BILL -> "170000"
        }
    }


    /**
     * An amount matches only as an exact string, so "20,000" or "020000" fall through. Any amount
     * or operator not listed yields "000000". Example: operator 2 with "1000000" gives "000007",
     * while operator 1 with the same amount gives "000000".
     */
    protected fun generateTopUpChargeCode(operatorType: Int, amount: String): String {
        when (operatorType) {
            1 -> when (amount) {
                "20000" -> return "000002"
                "50000" -> return "000003"
                "100000" -> return "000004"
                "200000" -> return "000005"
                else -> return "000000"
            }

            2 -> when (amount) {
                "20000" -> return "000002"
                "50000" -> return "000003"
                "100000" -> return "000004"
                "200000" -> return "000005"
                "500000" -> return "000006"
                "1000000" -> return "000007"
                else -> return "000000"
            }

            3 -> when (amount) {
                "20000" -> return "000002"
                "50000" -> return "000003"
                "100000" -> return "000004"
                "200000" -> return "000005"
                "500000" -> return "000006"
                else -> return "000000"
            }

            4 -> when (amount) {
                "20000" -> return "000002"
                "50000" -> return "000005"
                "100000" -> return "000010"
                "200000" -> return "000020"
                "500000" -> return "000050"
                else -> return "000000"
            }
        }
        return "000000"
    }

    /**
     * For each operator and amount, the result equals the last two digits of
     * generateTopUpChargeCode's result. Unlisted cases give "00".
     */
    protected fun generateVoucherChargeCode(operatorType: Int, amount: String): String {
        when (operatorType) {
            1 -> when (amount) {
                "20000" -> return "02"
                "50000" -> return "03"
                "100000" -> return "04"
                "200000" -> return "05"
                else -> return "00"
            }

            2 -> when (amount) {
                "20000" -> return "02"
                "50000" -> return "03"
                "100000" -> return "04"
                "200000" -> return "05"
                "500000" -> return "06"
                "1000000" -> return "07"
                else -> return "00"
            }

            3 -> when (amount) {
                "20000" -> return "02"
                "50000" -> return "03"
                "100000" -> return "04"
                "200000" -> return "05"
                "500000" -> return "06"
                else -> return "00"
            }

            4 -> when (amount) {
                "20000" -> return "02"
                "50000" -> return "05"
                "100000" -> return "10"
                "200000" -> return "20"
                "500000" -> return "50"
                else -> return "00"
            }
        }
        return "00"
    }

    /**
     * Each call rebuilds the private key and decrypts again. With a 2048-bit modulus, the 256-byte
     * block gives 512 hex digits, and substring keeps digits 480 to 511, which is the last 16
     * bytes.
     */
    protected fun getSadadTerminalMasterKey(): String {
        val privateKey = createPrivateKey()
        //get master key from zlh
        val tmk = BytesUtils.hexStringToBytes(getSadadTerminalMasterKeyFromZLH())

        val decryptedBytes = decryptRSA(privateKey, tmk)
        val decryptedHex = BytesUtils.bytesToHex(decryptedBytes)
        return decryptedHex.substring(BytesUtils.bytesToHex(decryptedBytes).length - 32)
    }

    /**
     * Same steps as getSadadTerminalMasterKey, applied to the stored MAC key block.
     */
    private fun getSadadTerminalMacKey(): String {
        val privateKey = createPrivateKey()
        //get mac key from zlh
        val tmk = BytesUtils.hexStringToBytes(getSadadMacKeyFromZLH())
        val decryptedBytes = decryptRSA(privateKey, tmk)
        val decryptedHex = BytesUtils.bytesToHex(decryptedBytes)
        return decryptedHex.substring(BytesUtils.bytesToHex(decryptedBytes).length - 32)
    }

    /**
     * Same steps, applied to the stored initial MAC key block, which generateMac uses directly.
     */
    private fun getSadadTerminalInitialMacKey(): String {
        val privateKey = createPrivateKey()
        //get initial mac key from zlh
        val tmk = BytesUtils.hexStringToBytes(getSadadInitMacKeyFromZLH())
        val decryptedBytes = decryptRSA(privateKey, tmk)
        val decryptedHex = BytesUtils.bytesToHex(decryptedBytes)
        return decryptedHex.substring(BytesUtils.bytesToHex(decryptedBytes).length - 32)
    }

    /**
     * Same steps, applied to the stored data key block that decryptDPKKey uses.
     */
    private fun getSadadTerminalDataKey(): String {
        val privateKey = createPrivateKey()
        //get data key from zlh
        val tmk = BytesUtils.hexStringToBytes(getSadadDataKeyFromZLH())
        val decryptedBytes = decryptRSA(privateKey, tmk)
        val decryptedHex = BytesUtils.bytesToHex(decryptedBytes)
        return decryptedHex.substring(BytesUtils.bytesToHex(decryptedBytes).length - 32)
    }

    private fun decryptRSA(privateKey: PrivateKey, encryptedBytes: ByteArray): ByteArray {
        // With NoPadding, the raw RSA result is returned without any padding removed. That is why
        // callers keep only its tail.
        val cipher = Cipher.getInstance("RSA/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(encryptedBytes)
    }

    private fun createPrivateKey(): PrivateKey {
        // A missing modulus or exponent becomes an empty string. BigInteger rejects an empty
        // string with NumberFormatException, so key creation fails.
        val publicModulus: String = getSadadPublicKeyFromZLH() ?: ""
        val privateExponent: String = getSadadPrivateKeyFromZLH() ?: ""
        val keyFactory = KeyFactory.getInstance("RSA")
        val spec = RSAPrivateKeySpec(BigInteger(publicModulus, 16), BigInteger(privateExponent, 16))
        return keyFactory.generatePrivate(spec)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Two-stage unwrap: decryptDPKKey decrypts the logon data key under the terminal data key, and
     * the hex result becomes the 3DES key for the input. With no padding, the input length must be
     * a multiple of 8 bytes, or doFinal throws IllegalBlockSizeException.
     */
    fun decryptChargePinByDPK(key: ByteArray): String {
        val dataKey = BytesUtils.hexStringToDecryptBytes(getSadadLogonDataKey())
        val dpk = BytesUtils.hexStringToDecryptBytes(decryptDPKKey(dataKey))
        val keySpec = SecretKeySpec(dpk, "DESede")
        val keyFactory = SecretKeyFactory.getInstance("DESede")

        val secretKey = keyFactory.generateSecret(keySpec)

        val cipher = Cipher.getInstance("DESede/ECB/noPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)

        val cipherText = cipher.doFinal(key)
        return BytesUtils.bytesToHex(cipherText)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The input is the logon data key's bytes. The key is the RSA-recovered terminal data key. The
     * result comes back as hex, for decryptChargePinByDPK to decode.
     */
    private fun decryptDPKKey(key: ByteArray): String {
        val keySpec =
            SecretKeySpec(BytesUtils.hexStringToDecryptBytes(getSadadTerminalDataKey()), "DESede")
        val keyFactory = SecretKeyFactory.getInstance("DESede")

        val secretKey = keyFactory.generateSecret(keySpec)

        val cipher = Cipher.getInstance("DESede/ECB/noPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        val cipherText = cipher.doFinal(key)
        return BytesUtils.bytesToHex(cipherText)
    }

    /**
     * A null index becomes an empty string. A 2-character index gets one leading zero, for example
     * "07" becomes "007". Any other length, such as "5" or "123", is returned unchanged.
     */
    private fun getMasterKeyIndexWithLeftPadding(): String {
        val mitString = DataBaseManager.getMasterKeyIndex() ?: ""
        return if (mitString.length == 2)
            "0$mitString"
        else
            mitString
    }

    /**
     * Only codes 1 and 3 have their own values; 2, 4 and any other code map to "919".
     */
    protected fun generateTopUpOperatorType(operatorCode: Int): String {
        return when (operatorCode) {
            1 -> "935"
            3 -> "921"
            else -> "919"
        }
    }

    /**
     * Gives the same mapping as generateTopUpOperatorType, with a leading zero added to each
     * value.
     */
    protected fun generateVoucherOperatorType(operatorCode: Int): String {
        return when (operatorCode) {
            1 -> "0935"
            3 -> "0921"
            else -> "0919"
        }
    }
}
