package com.brilario.data.offline

import com.brilario.domain.simulation.models.widgets.PiPModel

/** Selects the video of a picture-in-picture widget. */
object WidgetEntrySelector : (PiPModel) -> Any? {
    /**
     * Same (PiPModel) -> Any? shape as PiPImageSelector, which picks the image instead.
     */
    override fun invoke(widget: PiPModel) = widget.video
}
