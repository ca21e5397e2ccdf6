/*
 * Pages through a list of segments, showing each as a ContainerFragment built from that segment's
 * first item. Stable ids come from itemIds. itemIds is generated once, at construction, from the
 * still-empty segments list. getItemId indexes itemIds by position while getItemCount follows
 * segments. So itemIds needs at least segments.size entries whenever segments is replaced.
 */
package com.brilario.bff.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilario.bff.ui.container.ContainerFragment
import com.brilario.core.firebase.EventLogger
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.Segment
import timber.log.Timber
import kotlin.random.Random

class SegmentControlAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    var segments: List<Segment> = emptyList()

    /**
     * Random ids from a fresh generation differ from the old ones, so containsItem reports every
     * earlier page's id as absent.
     */
    internal var itemIds: ArrayList<Long> = generateItemIds(segments.size)

    companion object {
        // One random id per page, used as the adapter's stable item ids.
        internal fun generateItemIds(size: Int): ArrayList<Long> {
            return ArrayList<Long>(size).apply {
                for (i in 0 until size) {
                    add(Random.nextLong())
                }
            }
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        // Linear scan, so any id not in the current list counts as absent.
        return itemIds.any { it == itemId }
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun getItemCount(): Int {
        return segments.size
    }

    override fun createFragment(position: Int): Fragment {
        // A segment whose items are null or empty logs its title to Crashlytics, the error logger
        // and Timber, then falls back to an error widget.
        val data: BffWidget = segments[position].items?.firstOrNull()
            ?: run {
                val message = "SegmentControlAdapter: Segment ${segments[position].title} has no contents"
                EventLogger.crashlytics?.log(message)
                EventLogger.logError(message, false)
                Timber.e(message)
                BffError()
            }
        val containerFragment = ContainerFragment()
        // The chosen widget travels as a Parcelable in the fragment arguments under the
        // bff_container_data key.
        containerFragment.arguments = Bundle().apply {
            putParcelable("bff_container_data", data)
        }
        return containerFragment
    }
}
