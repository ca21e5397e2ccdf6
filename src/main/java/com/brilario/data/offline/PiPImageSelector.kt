package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.PiPModel

/** Selects the image of a picture-in-picture widget. */
object PiPImageSelector : (PiPModel) -> Any? {
    /**
     * Returns the image as Any?, so callers get it untyped and nullable.
     */
    override fun invoke(p1: PiPModel) = p1.image
}
