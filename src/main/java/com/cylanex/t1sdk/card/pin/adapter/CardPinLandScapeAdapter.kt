/*
 * Feeds a RecyclerView with three kinds of landscape PIN-pad cells: number, image and full-size
 * image. getItemViewType maps each model subclass to a layout resource id. onCreateViewHolder
 * inflates that same layout into the matching holder, and onBindViewHolder casts the item to the
 * model class the holder expects. Because the getItemViewType `when` has no else branch,
 * CardPinLandScapeModel must be sealed, so adding a subclass forces a new branch there. The new
 * subclass then also needs branches in the other two methods.
 */
package com.cylanex.t1sdk.card.pin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.card.pin.holder.CardPinLandScapeViewHolder
import com.cylanex.t1sdk.card.pin.model.CardPinLandScapeModel

class CardPinLandScapeAdapter : RecyclerView.Adapter<CardPinLandScapeViewHolder>() {

    /**
     * Every assignment redraws all rows through notifyDataSetChanged, with no diffing or item
     * animations.
     */
    var items: List<CardPinLandScapeModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardPinLandScapeViewHolder {
        // viewType is always one of the layout ids returned by getItemViewType. Any other value
        // throws IllegalArgumentException.
        return when (viewType) {
            // attachToRoot is false because the RecyclerView attaches the inflated view itself.
            R.layout.m_adapter_card_pin_landscape_number -> CardPinLandScapeViewHolder.NumberViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.m_adapter_card_pin_landscape_number, parent, false
                )
            )
            R.layout.m_adapter_card_pin_landscape_image -> CardPinLandScapeViewHolder.ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.m_adapter_card_pin_landscape_image, parent, false
                )
            )
            R.layout.m_adapter_card_pin_landscape_full_size_image -> CardPinLandScapeViewHolder.FullSizeImageHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.m_adapter_card_pin_landscape_full_size_image, parent, false
                )
            )
            else -> throw IllegalArgumentException("Invalid ViewHolder")
        }
    }

    override fun onBindViewHolder(holder: CardPinLandScapeViewHolder, position: Int) {
        // The casts hold because each holder was created from the view type of the item's own
        // class at this position. A model subclass paired with the wrong layout id would throw
        // ClassCastException here.
        when (holder) {
            is CardPinLandScapeViewHolder.NumberViewHolder -> holder.bind(items[position] as CardPinLandScapeModel.CardPinLandScapeNumberModel)
            is CardPinLandScapeViewHolder.ImageViewHolder -> holder.bind(items[position] as CardPinLandScapeModel.CardPinLandScapeImageModel)
            is CardPinLandScapeViewHolder.FullSizeImageHolder -> holder.bind(items[position] as CardPinLandScapeModel.CardPinLandScapeFullSizeImageModel)
        }
    }

    override fun getItemCount() = items.size

    // The layout id doubles as the view type
    override fun getItemViewType(position: Int) = when (items[position]) {
        is CardPinLandScapeModel.CardPinLandScapeNumberModel -> R.layout.m_adapter_card_pin_landscape_number
        is CardPinLandScapeModel.CardPinLandScapeImageModel -> R.layout.m_adapter_card_pin_landscape_image
        is CardPinLandScapeModel.CardPinLandScapeFullSizeImageModel -> R.layout.m_adapter_card_pin_landscape_full_size_image
    }
}
