/*
 * Sealed set of row types for the cash report list; each subclass carries the texts shown by one
 * row layout, and the adapter picks that layout by subclass.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport.model

sealed class CashReportModel {
    class CashReportThreeItem(
        val leftText: String,
        val rightText: String,
        val centerText: String,
    ) : CashReportModel()

    class CashReportCenterItem(
        val text: String,
    ) : CashReportModel()

    class CashReportTwoItem(
        val leftText: String,
        val rightText: String,
    ) : CashReportModel()

    class CashReportSepItem(
        isSep: Boolean
    ) : CashReportModel()
}
