package com.cylanex.t1sdk.settings.store.config.model

/**
 * One row of the config report: a title row heads the content rows (title and value) after it.
 */
sealed class ConfigReportModel {
    data class ConfigReportTitleModel(val title: String) : ConfigReportModel()
    data class ConfigReportContentModel(val title: String, val content: String) : ConfigReportModel()
}
