/*
 * Keeps rows in a mutable items list. Every change goes to the list first and is then reported to
 * RecyclerView, and each row binds through its holder's bind(item, position).
 */
package com.cylanex.t1sdk.util.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, E : BaseVH<T>>() : RecyclerView.Adapter<E>() {

    var items: ArrayList<T> = ArrayList()
    constructor(items: ArrayList<T>) : this() {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addRangedView(items: List<T>) {
        this.items.addAll(items)
        // The inserted range starts at the old size: 3 items plus 2 gives a size of 5, so rows 3
        // and 4 are announced.
        this.notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun setData(items: List<T>) {
        val sizeBefore: Int = this.items.size
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    fun listSize(): Int {
        return this.items.size
    }

    fun onClearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: E, position: Int) {
        holder.bind(items[position], position)
    }
}
