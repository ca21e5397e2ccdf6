/*
 * Base for gallery page views: a LinearLayout holding an optional asset repository that subclasses
 * read when binding an item. bind may return a Disposable for the caller to dispose.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import io.reactivex.disposables.Disposable

abstract class BaseGalleryPageView : LinearLayout {
    var assetProvider: SimulationAssetRepository? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    abstract fun bind(galleryGridItem: GalleryGridItem): Disposable?
}
