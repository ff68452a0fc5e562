/*
 * Holds the row data as a sealed set of three data classes: a text title, or an image whose
 * imageBackground defaults to 0 when omitted.
 */
package com.cylanex.t1sdk.card.pin.model

sealed class CardPinLandScapeModel {
    data class CardPinLandScapeNumberModel(val title: String) : CardPinLandScapeModel()
    data class CardPinLandScapeImageModel(val image: Int, val imageBackground: Int = 0) :
        CardPinLandScapeModel()

    data class CardPinLandScapeFullSizeImageModel(val image: Int, val imageBackground: Int = 0) :
        CardPinLandScapeModel()
}
