package com.cylanex.t1sdk.util.utility

import android.content.Context
import android.content.SharedPreferences
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import kotlin.Pair

/**
 * Preference manager class for app
 */
object AppPreferences {
    private const val NAME = "Pos"
    private const val MODE = Context.MODE_PRIVATE

    /**
     * init must run before any getter or setter, otherwise this lateinit access throws.
     */
    private lateinit var preferences: SharedPreferences

    //Keys for data storing
    private val IS_CONFIG_COMPLETED = Pair("is_config_completed", false)

    private val IS_LOGON_COMPLETED = Pair("is_logon_completed", false)

    private val CONFIGURATION_MODEL = Pair("ConfigurationModel", ConfigurationModel())

    /**
     * Initiates PreferenceUtils
     */
    fun init(context: Context) {
        preferences = context.getSharedPreferences(NAME, MODE)
    }

    /**
     * Saves data into preference
     */
    private fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Gets whether configuration is completed
     */
    fun getConfigCompleted() =
        preferences.getBoolean(IS_CONFIG_COMPLETED.first, IS_CONFIG_COMPLETED.second)

    /**
     * Sets whether configuration is completed
     */
    fun setConfigCompleted(value: Boolean) {
        preferences.edit().apply {
            putBoolean(IS_CONFIG_COMPLETED.first, value)
            // apply() updates memory at once and writes to disk asynchronously, so a following get
            // already sees the new value.
            apply()
        }
    }

    /**
     * Gets whether logon is completed
     */
    fun getLogonCompleted() =
        preferences.getBoolean(IS_LOGON_COMPLETED.first, IS_LOGON_COMPLETED.second)

    /**
     * Sets whether logon is completed
     */
    fun setLogonCompleted(value: Boolean) {
        preferences.edit().apply {
            putBoolean(IS_LOGON_COMPLETED.first, value)
            apply()
        }
    }

}
