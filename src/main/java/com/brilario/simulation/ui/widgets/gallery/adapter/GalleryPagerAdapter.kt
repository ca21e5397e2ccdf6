package com.brilario.simulation.ui.widgets.gallery.adapter

import android.util.SparseArray
import com.brilario.core.viewpager.ViewPagerAdapter
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import com.brilario.simulation.ui.widgets.gallery.views.BaseGalleryPageView
import com.brilario.simulation.ui.widgets.gallery.views.VideoPageView
import io.reactivex.disposables.Disposable

class GalleryPagerAdapter(
    private val items: List<GalleryGridItem>,
    private val assetProvider: SimulationAssetRepository
) : ViewPagerAdapter<BaseGalleryPageView>() {
    /**
     * Initial capacity matches the item count, so it need not grow when every page is held.
     */
    private val pageViews = SparseArray<VideoPageView>(items.size)
    private var disposable: Disposable? = null

    /**
     * One page per gallery item; an empty list gives no pages.
     */
    override fun getCount() = items.size
}
