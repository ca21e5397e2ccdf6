package com.brilario.simulation.ui.widgets.gallery.mapping

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.ui.widgets.gallery.models.SimAssetParcel
import com.brilario.simulation.ui.widgets.gallery.models.ViewType
import com.brilario.simulation.ui.widgets.gallery.models.ViewTypeParcel

object GalleryMapper
{
    @JvmStatic
    fun map(model: SimAssetObjectModel?): SimAssetParcel =
            model?.let { SimAssetParcel(it.uuid, it.version, it.url) } ?: SimAssetParcel("", -1, "")

    @JvmStatic
    fun map(type: ViewType?): ViewTypeParcel =
            type?.let { ViewTypeParcel(it.key, it.value)} ?: ViewTypeParcel( -1, "")
}
