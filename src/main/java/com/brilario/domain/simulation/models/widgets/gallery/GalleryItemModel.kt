/*
 * Holds one gallery entry: title, text, a type string and optional image, video and thumbnail
 * assets.
 */
package com.brilario.domain.simulation.models.widgets.gallery

import com.brilario.domain.simulation.models.SimAssetObjectModel

data class GalleryItemModel(
    val title: String,
    val text: String,
    val type: String,
    val image: SimAssetObjectModel?,
    val video: SimAssetObjectModel?,
    val thumbnail: SimAssetObjectModel?
)
