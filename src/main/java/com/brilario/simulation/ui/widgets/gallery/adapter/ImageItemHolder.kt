/*
 * Binds an image grid cell. It attaches a touch listener for the cell's position and loads the
 * item's thumbnail from the asset repository into a rounded image view. The load runs on the io
 * scheduler and lands on the main thread. Its disposable goes back to the adapter.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.brilario.core.extensions.loadBitmap
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.databinding.WidgetGalleryImageItemBinding
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ImageItemHolder(view: SquareView,
                      private val simulationGestureDetector: SwipeTouchListener,
                      private val assetProvider: SimulationAssetRepository) :
    GalleryItemHolder(view) {

    private val imageView: RoundCornersImageView =
        WidgetGalleryImageItemBinding.bind(view).imageView

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(position: Int, items: List<GalleryGridItem>): Disposable? {
        val thumbnail = items[position].thumbnail
        // A new listener on each bind keeps the tap tied to the current position and list.
        imageView.setOnTouchListener(GalleryTouchListener(itemView, items, position, simulationGestureDetector))
        val thumbnailSingle = assetProvider.getGalleryBitmapObservable(thumbnail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Only loaded results are kept and unwrapped to a bitmap.
        val loadedThumbnail = thumbnailSingle.filter { it.isSome() }
        // A result that fails the filter emits nothing, so the view keeps whatever it showed
        // before.
        return loadedThumbnail.map { it.getOrNull() as Bitmap }
            .subscribe { imageView.loadBitmap(it) }
    }
}
