package com.brilario.core.viewpager

import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * PagerAdapter whose pages are plain views: subclasses create a page in [createView] and fill it in
 * [bindView]. A page's view hierarchy state is kept by position in a [PagerState] when the page is
 * destroyed and put back when the page is created again, and the same state is what the pager
 * saves and restores.
 */
abstract class ViewPagerAdapter<V : View> : PagerAdapter() {

    private val instantiatedViews = HashMap<V, Int>()

    private var pagerState = PagerState(SparseIntArray(), SparseArray())

    protected abstract fun createView(container: ViewGroup, position: Int): V

    protected abstract fun bindView(view: V, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(container, position)
        bindView(view, position)
        instantiatedViews[view] = position
        restoreViewState(position, view)
        container.addView(view)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val view = item as V
        saveViewState(position, view)
        container.removeView(view)
        instantiatedViews.remove(view)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /**
     * Pages are rebuilt on every notifyDataSetChanged.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun saveState(): Parcelable {
        for ((view, position) in instantiatedViews) {
            saveViewState(position, view)
        }
        return pagerState
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state is PagerState) {
            pagerState = state
        }
    }

    /**
     * A view needs an id for its hierarchy state to be saved, so one is generated if it has none.
     */
    private fun saveViewState(position: Int, view: V) {
        if (view.id == View.NO_ID) {
            view.id = View.generateViewId()
        }
        val viewState = SparseArray<Parcelable>()
        view.saveHierarchyState(viewState)
        pagerState.pageIds.put(position, view.id)
        pagerState.pageStates.put(position, viewState)
    }

    private fun restoreViewState(position: Int, view: V) {
        val viewState = pagerState.pageStates.get(position) ?: return
        view.id = pagerState.pageIds.get(position)
        view.restoreHierarchyState(viewState)
    }
}
