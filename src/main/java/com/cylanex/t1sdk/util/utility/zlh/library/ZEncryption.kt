package com.cylanex.t1sdk.util.utility.zlh.library

/**
 * How ZLH turns a stored value into the text kept in SharedPreferences and back.
 */
interface ZEncryption {

    /**
     * False when this encryption can't run here; ZLH then stores values plain.
     */
    fun init(): Boolean

    fun encrypt(key: String, plainText: String): String

    fun decrypt(key: String, cipherText: String): String
}
