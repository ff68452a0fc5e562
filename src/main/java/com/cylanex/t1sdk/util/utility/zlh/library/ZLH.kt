/*
 * A process-wide singleton. init(context).build() must run first to set preferences; until then
 * put, get and delete fail on the unset lateinit. Each value is stored as a one-letter type tag, a
 * colon and the value's text, and get reads the tag to rebuild a value of the same type.
 */
package com.cylanex.t1sdk.util.utility.zlh.library

import android.content.Context
import android.content.SharedPreferences
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.google.gson.Gson

/**
 * Key/value store over SharedPreferences. Values are Boolean, Int, Long, String or
 * ConfigurationModel; each is kept with its type, encrypted through ZConcealZEncryption when its
 * init() succeeds, plain otherwise.
 */
object ZLH {

    private const val STORAGE_NAME = "ZLH"
    private const val SEPARATOR = ":"

    private lateinit var preferences: SharedPreferences
    private var encryption: ZEncryption? = null
    private val gson = Gson()

    /**
     * applicationContext is preferred, so the singleton never holds on to an Activity.
     */
    fun init(context: Context): Builder = Builder(context.applicationContext ?: context)

    class Builder(private val context: Context) {
        fun build() {
            preferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
            val concealEncryption = ZConcealZEncryption(context)
            // The encryption is chosen once per build() and applies to every later put and get.
            encryption = if (concealEncryption.init()) concealEncryption else null
        }
    }

    fun <T> put(key: String, value: T): Boolean {
        val text = when (value) {
            // A null value removes the key instead of storing it.
            null -> return delete(key)
            is Boolean -> "B$SEPARATOR$value"
            is Int -> "I$SEPARATOR$value"
            is Long -> "L$SEPARATOR$value"
            is String -> "S$SEPARATOR$value"
            is ConfigurationModel -> "C$SEPARATOR${gson.toJson(value)}"
            else -> throw IllegalArgumentException("ZLH can't store ${value!!::class.java.name}")
        }
        // The key is passed to encrypt here and to decrypt in get.
        val stored = encryption?.encrypt(key, text) ?: text
        // commit() writes synchronously and returns whether the write succeeded.
        return preferences.edit().putString(key, stored).commit()
    }

    fun put(key: String, model: ConfigurationModel): Boolean = put<ConfigurationModel>(key, value = model)

    operator fun get(key: String): Any? {
        val stored = preferences.getString(key, null) ?: return null
        val text = encryption?.decrypt(key, stored) ?: stored
        // Only the text before the first colon is the tag, so "S:12:30" comes back as the String
        // "12:30".
        val value = text.substringAfter(SEPARATOR)
        return when (text.substringBefore(SEPARATOR)) {
            "B" -> value.toBoolean()
            "I" -> value.toInt()
            "L" -> value.toLong()
            "S" -> value
            "C" -> gson.fromJson(value, ConfigurationModel::class.java)
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, defaultValue: T): T = get(key) as T? ?: defaultValue

    fun delete(key: String): Boolean = preferences.edit().remove(key).commit()
}
