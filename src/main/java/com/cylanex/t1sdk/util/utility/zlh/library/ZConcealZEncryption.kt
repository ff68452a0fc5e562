/*
 * Encrypts and decrypts strings with a Conceal Crypto and passes the ciphertext around as Base64
 * text. The Context constructor keeps a 256-bit key in shared preferences and hands it, through
 * the KeyChain constructor, to a default Crypto. Callers should check init() before encrypting.
 * Each call binds its data to a key string, and decryption needs that same string.
 */
package com.cylanex.t1sdk.util.utility.zlh.library

import android.content.Context
import android.util.Base64
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.keychain.KeyChain

class ZConcealZEncryption(private val crypto: Crypto) : ZEncryption {

    /**
     * The cast sends this call to the KeyChain constructor, which builds the Crypto from the
     * stored key.
     */
    constructor(context : Context): this(SharedPrefsBackedKeyChain(context,
        CryptoConfig.KEY_256
    ) as KeyChain)

    constructor(keyChain: KeyChain): this(AndroidConceal.get().createDefaultCrypto(keyChain))

    override fun init(): Boolean {
        return  crypto.isAvailable
    }

    override fun encrypt(key: String, plainText: String): String {
        // The entity acts as a label tied to the ciphertext, so decrypt with a different key
        // string fails.
        val entity = Entity.create(key)
        val cipherText: ByteArray = crypto.encrypt(plainText.toByteArray(), entity)
        // NO_WRAP gives one unbroken line of Base64, and decrypt decodes it with the same flag.
        return Base64.encodeToString(cipherText, Base64.NO_WRAP)
    }

    override fun decrypt(key: String, cipherText: String): String {
        val cipherByteArray: ByteArray = Base64.decode(cipherText, Base64.NO_WRAP)
        val entity = Entity.create(key)
        val afterDecToByteArray = crypto.decrypt(cipherByteArray,entity)
        // Kotlin's String(ByteArray) decodes UTF-8, which matches the encoding toByteArray used in
        // encrypt.
        return String(afterDecToByteArray)
    }

}
