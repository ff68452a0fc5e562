/*
 * Holds one view holder per cash report row layout, and each one fills its TextViews from the
 * matching CashReportModel subtype. The adapter calls the bind method typed for that holder's
 * item, so each bind sees only the fields of one subtype. Views are looked up with findViewById on
 * every bind rather than kept between binds.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.reports.cashReport.model.CashReportModel

sealed class CashReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class CashReportCenterViewHolder(itemView: View) : CashReportViewHolder(itemView) {
        fun bind(item: CashReportModel.CashReportCenterItem) {
            itemView.findViewById<TextView>(R.id.tvTitleCenterCashItemMAdapter).text = item.text
        }
    }

    class CashReportTwoViewHolder(itemView: View) : CashReportViewHolder(itemView) {
        fun bind(item: CashReportModel.CashReportTwoItem) {
            itemView.findViewById<TextView>(R.id.tvTitleCashReportTwoItemMAdapter).text =
                item.rightText
            itemView.findViewById<TextView>(R.id.tvValueCashReportTwoItemMAdapter).text =
                item.leftText
        }
    }

    class CashReportThreeViewHolder(itemView: View) : CashReportViewHolder(itemView) {
        fun bind(item: CashReportModel.CashReportThreeItem) {
            // Three text views are filled: rightText goes to the title view, centerText to the
            // center view and leftText to the value view.
            itemView.findViewById<TextView>(R.id.tvTitleCashReportThreeItemMAdapter).text =
                item.rightText
            itemView.findViewById<TextView>(R.id.tvCenterCashReportThreeItemMAdapter).text =
                item.centerText
            itemView.findViewById<TextView>(R.id.tvValueCashReportThreeItemMAdapter).text =
                item.leftText
        }
    }

    class CashReportSepViewHolder(itemView: View) : CashReportViewHolder(itemView) {
        fun bind(item: CashReportModel.CashReportSepItem) {

        }
    }
}
