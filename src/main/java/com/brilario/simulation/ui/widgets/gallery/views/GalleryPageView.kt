/*
 * A base for gallery page layouts: a LinearLayout whose subclasses render one GalleryGridItem
 * through bind.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

abstract class GalleryPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle)
{
    abstract fun bind(item: GalleryGridItem)
}
