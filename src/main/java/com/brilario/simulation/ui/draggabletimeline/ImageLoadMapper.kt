package com.brilario.simulation.ui.draggabletimeline

import arrow.core.None
import com.brilario.domain.simulation.models.SimAssetObjectModel
import io.reactivex.Single

/**
 * Maps a step image to an observable of the loaded bitmap, or of None when there is no image loader.
 */
internal class ImageLoadMapper(private val presenter: DraggableTimelinePresenter) : (SimAssetObjectModel) -> Any {
    /**
     * With no image loader this still emits a single None, which delivery then skips.
     */
    override fun invoke(nextImage: SimAssetObjectModel): Any =
        (presenter.imageLoader?.getBitmapObservable(nextImage) ?: Single.just(None)).toObservable()
}
