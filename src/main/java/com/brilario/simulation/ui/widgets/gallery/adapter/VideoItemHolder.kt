/*
 * Binds a video grid cell by showing the item's thumbnail, not the video, in a rounded image view,
 * and hooks up swipe and tap handling for its position. Loading runs on the io scheduler and
 * delivers on the main thread. It returns its disposable so the adapter can cancel it on rebind or
 * detach.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.brilario.core.extensions.loadBitmap
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.databinding.WidgetGalleryVideoItemBinding
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideoItemHolder(view: SquareView,
                      private val simulationGestureDetector: SwipeTouchListener,
                      private val assetProvider: SimulationAssetRepository) :
    GalleryItemHolder(view) {

    private val imageView: RoundCornersImageView =
        WidgetGalleryVideoItemBinding.bind(view).videoView

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(position: Int, items: List<GalleryGridItem>): Disposable? {
        val thumbnail = items[position].thumbnail
        // The listener is replaced on each bind, since a recycled holder moves to another
        // position.
        imageView.setOnTouchListener(GalleryTouchListener(itemView, items, position, simulationGestureDetector))
        val thumbnailSingle = assetProvider.getGalleryBitmapObservable(thumbnail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Only loaded results are kept and unwrapped to a bitmap.
        val loadedThumbnail = thumbnailSingle.filter { it.isSome() }
        // Filtered-out results never reach the view, leaving its earlier bitmap in place.
        return loadedThumbnail.map { it.getOrNull() as Bitmap }
            .subscribe { imageView.loadBitmap(it) }
    }
}
