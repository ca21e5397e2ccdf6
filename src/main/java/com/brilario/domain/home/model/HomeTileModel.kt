/*
 * Immutable data for one home tile: its HomeTileType, display texts, image URL, deeplink, optional
 * uuid, and page and UI element fields.
 */
package com.brilario.domain.home.model

data class HomeTileModel(
    val tileType: HomeTileType,
    val title: String,
    val subtitle: String,
    val text: String,
    val imageUrl: String,
    val deeplink: String,
    val uuid: String?,
    val pageName: String,
    val uiElementName: String,
    val uiElementValue: String
)
