/*
 * Displays the report list in a RecyclerView with two row kinds, section titles and label/value
 * content rows. getItemViewType maps each model subtype to its layout resource ID, and
 * onCreateViewHolder uses that ID both to choose the layout to inflate and to pick the holder
 * class. onBindViewHolder then casts the item to match the holder, which holds only because those
 * two mappings agree.
 */
package com.cylanex.t1sdk.settings.store.config.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.config.model.ConfigReportModel
import com.cylanex.t1sdk.settings.store.config.viewHolder.ConfigReportViewHolder

class ConfigReportAdapter: RecyclerView.Adapter<ConfigReportViewHolder>() {

    /**
     * Replacing the list triggers a full rebind; there is no per-item diffing.
     */
    var items: List<ConfigReportModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The property already compiles to a JVM setItems(List) setter, so this function is renamed on
     * the JVM to avoid a clashing signature.
     */
    @JvmName("setItemList")
    fun setItems(list: List<ConfigReportModel>) { items = list }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigReportViewHolder {
        return when (viewType) {
            R.layout.m_adapter_config_report_title -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.m_adapter_config_report_title, parent, false)
                ConfigReportViewHolder.TitleViewHolder(view)
            }

            R.layout.m_adapter_config_report_content -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.m_adapter_config_report_content, parent, false)
                ConfigReportViewHolder.ContentViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid ViewHolder")
        }
    }

    override fun onBindViewHolder(holder: ConfigReportViewHolder, position: Int) {
        when (holder) {
            is ConfigReportViewHolder.TitleViewHolder -> holder.bind(items[position] as ConfigReportModel.ConfigReportTitleModel)
            is ConfigReportViewHolder.ContentViewHolder -> holder.bind(items[position] as ConfigReportModel.ConfigReportContentModel)
        }
    }

    override fun getItemCount() = items.size

    /**
     * This when has no else branch, so these two subtypes must cover every ConfigReportModel
     * subtype for it to compile.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is ConfigReportModel.ConfigReportTitleModel -> R.layout.m_adapter_config_report_title
            is ConfigReportModel.ConfigReportContentModel -> R.layout.m_adapter_config_report_content
        }
}
