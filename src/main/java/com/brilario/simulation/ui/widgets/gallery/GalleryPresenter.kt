/*
 * Turns a GalleryModel into grid items and pushes them into the gallery's adapter. Each item's
 * text becomes the description, its type string is parsed by ViewTypeHelper and then mapped, and
 * its media fields go through GalleryMapper. The adapter's data is then replaced in full, and
 * notifyDataSetChanged redraws every cell.
 */
package com.brilario.simulation.ui.widgets.gallery

import com.brilario.domain.simulation.models.widgets.gallery.GalleryModel
import com.brilario.simulation.ui.widgets.gallery.mapping.GalleryMapper
import com.brilario.simulation.ui.widgets.gallery.mapping.ViewTypeHelper
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

object GalleryPresenter {

    @JvmStatic
    fun bind(view: Gallery, model: GalleryModel) {
        val items: List<GalleryGridItem> = model.items.map {
            GalleryGridItem(
                title = it.title,
                description = it.text,
                type = GalleryMapper.map(ViewTypeHelper.fromString(it.type)),
                thumbnail = GalleryMapper.map(it.thumbnail),
                image = GalleryMapper.map(it.image),
                video = GalleryMapper.map(it.video)
            )
        }

        view.adapter.apply {
            this.data = items
            notifyDataSetChanged()
        }
    }
}
