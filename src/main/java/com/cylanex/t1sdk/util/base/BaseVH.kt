package com.cylanex.t1sdk.util.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses get the item together with its adapter position on every bind.
 */
abstract class BaseVH<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * bind data
     *
     * @param item    data
     * @param position element item position
     */
    abstract fun bind(item: T, position: Int)
}
