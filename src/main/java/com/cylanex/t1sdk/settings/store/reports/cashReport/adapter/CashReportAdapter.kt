/*
 * Shows a cash report as a RecyclerView list whose rows come in four model subtypes, each with its
 * own layout and view holder. getItemViewType maps each item's subtype to a layout resource id.
 * onCreateViewHolder inflates that layout and wraps it in the matching holder, and
 * onBindViewHolder casts the item at that position back to the subtype the holder expects. The
 * items list is the only state, and replacing it redraws every row.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.reports.cashReport.model.CashReportModel
import com.cylanex.t1sdk.settings.store.reports.cashReport.viewHolder.CashReportViewHolder

class CashReportAdapter : RecyclerView.Adapter<CashReportViewHolder>() {
    /**
     * Assigning a new list is the only way to change the rows; the setter calls
     * notifyDataSetChanged, so every row is rebound rather than compared with the old list.
     */
    var items: List<CashReportModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType is the layout id returned by getItemViewType, so any id not handled in this when
     * throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashReportViewHolder {
        return when (viewType) {
            R.layout.m_adapter_cash_report_two_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.m_adapter_cash_report_two_item, parent, false)
                CashReportViewHolder.CashReportTwoViewHolder(view)
            }
            R.layout.m_adapter_cash_report_center_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.m_adapter_cash_report_center_item, parent, false)
                CashReportViewHolder.CashReportCenterViewHolder(view)
            }
            R.layout.m_adapter_cash_report_three_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.m_adapter_cash_report_three_item, parent, false)
                CashReportViewHolder.CashReportThreeViewHolder(view)
            }
            R.layout.m_adapter_cash_report_sep_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.m_adapter_cash_report_sep_item, parent, false)
                CashReportViewHolder.CashReportSepViewHolder(view)
            }
            else -> throw IllegalArgumentException("Layout Not Found...")
        }
    }

    /**
     * Each cast succeeds because getItemViewType and onCreateViewHolder pair an item's subtype
     * with the holder built for it.
     */
    override fun onBindViewHolder(holder: CashReportViewHolder, position: Int) {
        when (holder) {
            is CashReportViewHolder.CashReportCenterViewHolder -> holder.bind(items[position] as CashReportModel.CashReportCenterItem)
            is CashReportViewHolder.CashReportTwoViewHolder -> holder.bind(items[position] as CashReportModel.CashReportTwoItem)
            is CashReportViewHolder.CashReportThreeViewHolder -> holder.bind(items[position] as CashReportModel.CashReportThreeItem)
            is CashReportViewHolder.CashReportSepViewHolder -> holder.bind(items[position] as CashReportModel.CashReportSepItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This when covers every subtype of the sealed CashReportModel with no else branch, so a new
     * subtype will not compile here until it is given a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CashReportModel.CashReportCenterItem -> R.layout.m_adapter_cash_report_center_item
            is CashReportModel.CashReportTwoItem -> R.layout.m_adapter_cash_report_two_item
            is CashReportModel.CashReportThreeItem -> R.layout.m_adapter_cash_report_three_item
            is CashReportModel.CashReportSepItem -> R.layout.m_adapter_cash_report_sep_item
        }
    }
}
