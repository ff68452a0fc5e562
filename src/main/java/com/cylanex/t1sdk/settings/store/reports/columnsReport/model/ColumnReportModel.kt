/*
 * Defines the four row kinds of the column report list: two texts, one centred text, three texts,
 * or a separator.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport.model

sealed class ColumnReportModel {
    class ColumnReportTwoItem(val leftText: String, val rightText: String) : ColumnReportModel()
    class ColumnReportCenterItem(val text: String) : ColumnReportModel()
    class ColumnReportThreeItem(val leftText: String, val rightText: String,val centerText: String) : ColumnReportModel()
    class ColumnReportSepItem(isSep: Boolean) : ColumnReportModel()
}
