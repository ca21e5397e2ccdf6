package com.brilario.simulation.ui.draggabletimeline

import android.graphics.Bitmap
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

/**
 * Passes a loaded bitmap, if there is one, to the view together with the time it arrived.
 */
internal class BitmapDeliveryHandler(
    private val presenter: DraggableTimelinePresenter,
) : (Option<Bitmap>) -> Unit {
    override fun invoke(bitmapOptional: Option<Bitmap>) {
        // The arrival time is taken before unwrapping and passed with the bitmap. A None is
        // dropped, so the view is never called with a null image.
        val deliveryTimestamp = System.currentTimeMillis()
        val bitmap =
            when (bitmapOptional) {
                is None -> null
                is Some -> bitmapOptional.value
            }
        if (bitmap != null) {
            presenter.listener?.showStepImage(bitmap, deliveryTimestamp)
        }
    }
}
