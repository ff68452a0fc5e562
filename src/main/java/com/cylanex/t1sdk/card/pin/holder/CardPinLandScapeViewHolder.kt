/*
 * Groups three RecyclerView view holders under one sealed parent, so an adapter works with a
 * closed set of row kinds; each subclass's bind method accepts only its matching
 * CardPinLandScapeModel subtype.
 */
package com.cylanex.t1sdk.card.pin.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.card.pin.model.CardPinLandScapeModel

/**
 * Because the class is sealed, a when expression over these holders can be exhaustive without an
 * else branch.
 */
sealed class CardPinLandScapeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class NumberViewHolder(private val itemView: View) : CardPinLandScapeViewHolder(itemView) {
        fun bind(item: CardPinLandScapeModel.CardPinLandScapeNumberModel) {
        }
    }

    class ImageViewHolder(private val itemView: View) : CardPinLandScapeViewHolder(itemView) {
        fun bind(item: CardPinLandScapeModel.CardPinLandScapeImageModel) {
        }
    }

    class FullSizeImageHolder(private val itemView: View) : CardPinLandScapeViewHolder(itemView) {

        fun bind(item: CardPinLandScapeModel.CardPinLandScapeFullSizeImageModel) {

        }

    }
}
