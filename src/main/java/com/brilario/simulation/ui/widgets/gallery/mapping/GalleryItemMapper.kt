/*
 * Converts a nullable asset model into a MediaReference; a null model yields a placeholder whose
 * position is -1.
 */
package com.brilario.simulation.ui.widgets.gallery.mapping

import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.ui.widgets.gallery.models.MediaReference

fun toMediaReference(model: SimAssetObjectModel?): MediaReference {
    // The model's version is stored as the reference's position.
    return when (model) {
        null -> MediaReference("", -1, "")
        else -> MediaReference(model.uuid, model.version, model.url)
    }
}
