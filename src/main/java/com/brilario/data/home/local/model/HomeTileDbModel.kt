package com.brilario.data.home.local.model

/**
 * Every field is non-null, unlike HomeTileResponse, and id is set after construction.
 */
data class HomeTileDbModel(
    val tileType: String,
    val title: String,
    val subtitle: String,
    val text: String,
    val imageUrl: String,
    val deeplink: String,
    val pageName: String,
    val uiElementName: String,
    val uiElementValue: String
) {
    // Declared outside the constructor, so it is not part of equals/hashCode/toString
    @JvmField
    var id = 0
}
