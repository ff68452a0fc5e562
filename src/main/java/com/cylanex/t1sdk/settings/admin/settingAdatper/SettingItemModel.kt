/*
 * Holds the text and resource ids that a settings card is drawn from.
 */
package com.cylanex.t1sdk.settings.admin.settingAdatper

data class SettingItemModel(
    val title: String = "",
    val background: Int = 0,
    val image: Int = 0,
    val isBold: Boolean = false
)
