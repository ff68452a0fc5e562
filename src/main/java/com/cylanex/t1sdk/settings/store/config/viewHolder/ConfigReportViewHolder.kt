/*
 * Holds the two row views of the report list, each binding one model subtype into its TextViews.
 * The sealed base lets the adapter dispatch exhaustively on the holder type. Views are looked up
 * by ID on every bind call rather than cached in the holder.
 */
package com.cylanex.t1sdk.settings.store.config.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.config.model.ConfigReportModel

sealed class ConfigReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class TitleViewHolder(itemView: View) : ConfigReportViewHolder(itemView) {
        fun bind(item: ConfigReportModel.ConfigReportTitleModel) {
            // The view ID must exist in the title row layout; otherwise the lookup fails at bind
            // time.
            itemView.findViewById<TextView>(R.id.tvTitleMAdapterTitleConfigReportAdapter).text = item.title
        }
    }

    class ContentViewHolder(itemView: View) : ConfigReportViewHolder(itemView) {
        fun bind(item: ConfigReportModel.ConfigReportContentModel) {
            itemView.findViewById<TextView>(R.id.tvTitleMAdapterContentConfigReportAdapter).text = item.title
            // Both text views must exist in the content row layout.
            itemView.findViewById<TextView>(R.id.tvValueMAdapterContentConfigReportAdapter).text = item.content
        }
    }
}
