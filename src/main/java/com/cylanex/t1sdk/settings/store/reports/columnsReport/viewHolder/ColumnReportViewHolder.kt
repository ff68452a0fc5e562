/*
 * Defines one RecyclerView holder per row kind, and each holder's bind writes the item's strings
 * into the TextViews of its layout. The adapter creates the holder that matches each item's
 * subtype, so each bind accepts only that subtype. Views are looked up by id on every bind rather
 * than cached in fields.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel.ColumnReportCenterItem
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel.ColumnReportSepItem
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel.ColumnReportThreeItem
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel.ColumnReportTwoItem

sealed class ColumnReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class ColumnReportTwoViewHolder(itemView: View) : ColumnReportViewHolder(itemView) {
        fun bind(item: ColumnReportTwoItem) {
            // rightText goes to the title view and leftText goes to the value view; the
            // three-column holder uses the same pairing.
            itemView.findViewById<TextView>(R.id.tvTitleCashReportTwoItemMAdapter).text =
                item.rightText
            itemView.findViewById<TextView>(R.id.tvValueCashReportTwoItemMAdapter).text =
                item.leftText
        }
    }

    class ColumnReportCenterViewHolder(itemView: View) : ColumnReportViewHolder(itemView) {
        fun bind(item: ColumnReportCenterItem) {
            itemView.findViewById<TextView>(R.id.tvTitleCenterCashItemMAdapter).text = item.text
        }
    }

    class ColumnReportThreeViewHolder(itemView: View) : ColumnReportViewHolder(itemView) {
        fun bind(item: ColumnReportThreeItem) {
            itemView.findViewById<TextView>(R.id.tvTitleCashReportThreeItemMAdapter).text =
                item.rightText
            itemView.findViewById<TextView>(R.id.tvCenterCashReportThreeItemMAdapter).text =
                item.centerText
            itemView.findViewById<TextView>(R.id.tvValueCashReportThreeItemMAdapter).text =
                item.leftText
        }
    }

    class ColumnReportSepViewHolder(itemView: View) : ColumnReportViewHolder(itemView) {
        /**
         * There is nothing to fill in, because the separator row is drawn by its layout alone.
         */
        fun bind(item: ColumnReportSepItem) {

        }
    }
}
