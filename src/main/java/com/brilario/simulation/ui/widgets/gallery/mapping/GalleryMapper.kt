/*
 * Converts nullable domain asset and view-type values into gallery model objects, with a fixed
 * fallback when the input is null.
 */
package com.brilario.simulation.ui.widgets.gallery.mapping

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.ui.widgets.gallery.models.MediaReference
import com.brilario.simulation.ui.widgets.gallery.models.MediaTypeInfo
import com.brilario.simulation.ui.widgets.gallery.models.ViewType

object GalleryMapper
{
    @JvmStatic
    fun map(model: SimAssetObjectModel?): MediaReference =
            model?.let { MediaReference(it.uuid, it.version, it.url) } ?: MediaReference("", -1, "")

    @JvmStatic
    fun map(type: ViewType?): MediaTypeInfo =
            type?.let { MediaTypeInfo(it.key, it.value)} ?: MediaTypeInfo( -1, "")
}
