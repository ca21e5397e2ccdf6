package com.brilario.simulation.ui.widgets.gallery.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brilario.R
import com.brilario.core.viewpager.ViewPagerAdapter
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import com.brilario.simulation.ui.widgets.gallery.models.MediaType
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
    internal val pageViews = SparseArray<VideoPageView>(items.size)
    internal var disposable: Disposable? = null

    /**
     * One page per gallery item; an empty list gives no pages.
     */
    override fun getCount() = items.size

    /**
     * The page layout follows the item's media type key; keys matching no MediaType get the
     * unknown page.
     */
    override fun createView(container: ViewGroup, position: Int): BaseGalleryPageView {
        val inflater = LayoutInflater.from(container.context)
        val layout = when (MediaType.values().firstOrNull { it.key == items[position].type.key }) {
            MediaType.VIDEO -> R.layout.carousel_view_video_item
            MediaType.IMAGE -> R.layout.carousel_view_image_item
            else -> R.layout.carousel_view_unknown_item
        }
        return inflater.inflate(layout, container, false) as BaseGalleryPageView
    }

    /**
     * Video pages are kept by position, so the carousel can load and release their players. The
     * latest image load replaces the previous one as the adapter's disposable.
     */
    override fun bindView(view: BaseGalleryPageView, position: Int) {
        view.assetProvider = assetProvider
        view.bind(items[position])?.let { disposable = it }
        if (view is VideoPageView) {
            pageViews.put(position, view)
        }
    }
}
