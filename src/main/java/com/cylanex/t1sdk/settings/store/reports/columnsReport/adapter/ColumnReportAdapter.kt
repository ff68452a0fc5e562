/*
 * Shows the column report as a RecyclerView list in which each subtype of ColumnReportModel gets
 * its own layout and holder. getItemViewType turns the item at a position into a layout resource
 * id. onCreateViewHolder inflates that same id into the matching holder, and onBindViewHolder
 * casts the item back to the subtype that holder expects. Assigning a new items list redraws the
 * whole list.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.reports.columnsReport.model.ColumnReportModel
import com.cylanex.t1sdk.settings.store.reports.columnsReport.viewHolder.ColumnReportViewHolder

class ColumnReportAdapter : RecyclerView.Adapter<ColumnReportViewHolder>() {

    /**
     * Assigning a new list is the only way the adapter learns of changes, and each assignment
     * rebinds every row without diffing or animation.
     */
    var items: List<ColumnReportModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type is the layout id returned by getItemViewType, so each branch inflates the
     * layout it matched; an id outside these four throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ColumnReportViewHolder = when (viewType) {
        R.layout.m_adapter_cash_report_two_item -> ColumnReportViewHolder.ColumnReportTwoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.m_adapter_cash_report_two_item, parent, false)
        )

        R.layout.m_adapter_cash_report_center_item -> ColumnReportViewHolder.ColumnReportCenterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.m_adapter_cash_report_center_item, parent, false)
        )

        R.layout.m_adapter_cash_report_three_item -> ColumnReportViewHolder.ColumnReportThreeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.m_adapter_cash_report_three_item, parent, false)
        )

        R.layout.m_adapter_cash_report_sep_item -> ColumnReportViewHolder.ColumnReportSepViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.m_adapter_cash_report_sep_item, parent, false)
        )

        else -> throw IllegalArgumentException("Layout Not Found...")
    }

    /**
     * Each cast holds because RecyclerView passes a holder that was created for this position's
     * view type, and getItemViewType maps each subtype to exactly one holder class.
     */
    override fun onBindViewHolder(holder: ColumnReportViewHolder, position: Int) =
        when (holder) {

            is ColumnReportViewHolder.ColumnReportCenterViewHolder -> {
                holder.bind(items[position] as ColumnReportModel.ColumnReportCenterItem)
            }

            is ColumnReportViewHolder.ColumnReportTwoViewHolder -> {
                holder.bind(items[position] as ColumnReportModel.ColumnReportTwoItem)
            }

            is ColumnReportViewHolder.ColumnReportThreeViewHolder -> {
                holder.bind(items[position] as ColumnReportModel.ColumnReportThreeItem)
            }

            is ColumnReportViewHolder.ColumnReportSepViewHolder -> {
                holder.bind(items[position] as ColumnReportModel.ColumnReportSepItem)
            }
        }


    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id itself serves as the view type. The when needs no else because
     * ColumnReportModel is sealed, so a new subtype must be added here, in onCreateViewHolder and
     * in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ColumnReportModel.ColumnReportCenterItem -> {
            R.layout.m_adapter_cash_report_center_item
        }

        is ColumnReportModel.ColumnReportTwoItem -> {
            R.layout.m_adapter_cash_report_two_item
        }

        is ColumnReportModel.ColumnReportThreeItem -> {
            R.layout.m_adapter_cash_report_three_item
        }

        is ColumnReportModel.ColumnReportSepItem -> {
            R.layout.m_adapter_cash_report_sep_item
        }
    }
}
