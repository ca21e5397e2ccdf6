/*
 * Shows a gallery item's title, description and image. onFinishInflate looks up the child views.
 * bind then fills in the text and loads the image's bitmap from the asset repository on an IO
 * thread, setting it on the ImageView on the main thread.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.brilario.R
import com.brilario.core.extensions.loadImage
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ImagePageView(context: Context, attrs: AttributeSet?) :
    BaseGalleryPageView(context, attrs, DEFAULT_STYLE) {

    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var imageView: ImageView? = null

    override fun bind(galleryGridItem: GalleryGridItem): Disposable? {
        // Copied to a local so the null check still holds for the rest of bind, even though the
        // property is mutable.
        val assetProvider = assetProvider
        return if (assetProvider == null) {
            Timber.d(IllegalStateException("assetProvider cannot be null"))
            null
        } else {
            titleView?.text = galleryGridItem.title
            descriptionView?.text = galleryGridItem.description
            // Returns the subscription so the caller can cancel a pending load. Empty results are
            // filtered out. A missing ImageView makes bind return null without loading anything.
            imageView?.let { imageView ->
                assetProvider.getGalleryBitmapObservable(galleryGridItem.image)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.isSome() }
                    .map { it.getOrNull() as Bitmap }
                    .subscribe { bitmap -> imageView.loadImage(bitmap) }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lookups need the inflated children, so bind must run after inflation; before that
        // the views are null and their updates are skipped.
        titleView = findViewById(R.id.simulation_widget_gallery_carousel_text_title)
        descriptionView = findViewById(R.id.simulation_widget_gallery_carousel_text_description)
        imageView = findViewById(R.id.simulation_widget_gallery_carousel_image)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
