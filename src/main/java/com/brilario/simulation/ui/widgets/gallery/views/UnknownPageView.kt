/*
 * Shows a gallery item's title, description and image, with the image scaled to fit within the
 * view. It follows the same flow as the image page: the views are found after inflation, and bind
 * loads the bitmap off the main thread and displays it on the main thread.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.loadImage
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class UnknownPageView : BaseGalleryPageView {

    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var imageView: ImageView? = null

    /**
     * Only the two-argument constructor exists, which is the one layout inflation calls.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE)

    override fun bind(galleryGridItem: GalleryGridItem): Disposable? {
        val assetProvider = assetProvider
        return if (assetProvider == null) {
            // Without a repository nothing is bound, not even the text, and no Disposable is
            // returned.
            Timber.d(IllegalStateException("assetProvider cannot be null"))
            null
        } else {
            titleView?.text = galleryGridItem.title
            descriptionView?.text = galleryGridItem.description
            // centerInside fits the bitmap within the view's bounds while keeping its aspect
            // ratio, without cropping.
            val glideOptions = RequestOptions().centerInside()
            // The returned Disposable lets the caller stop a load that is still in flight. None
            // results are filtered out, so only real bitmaps reach loadImage.
            imageView?.let { imageView ->
                assetProvider.getGalleryBitmapObservable(galleryGridItem.image)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.isSome() }
                    .map { it.getOrNull() as Bitmap }
                    .subscribe { bitmap -> imageView.loadImage(bitmap, glideOptions) }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.simulation_widget_gallery_carousel_text_title)
        descriptionView = findViewById(R.id.simulation_widget_gallery_carousel_text_description)
        imageView = findViewById(R.id.simulation_widget_gallery_carousel_image)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

}
