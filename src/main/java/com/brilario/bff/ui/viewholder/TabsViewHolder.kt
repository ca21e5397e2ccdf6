/*
 * Drives a TabLayout and ViewPager from a SegmentedControl widget. On bind, it either refreshes
 * the existing SegmentControlAdapter in place or builds a new one for the host fragment. A rebuild
 * first detaches the previous TabLayoutMediator and tab listener, then attaches new ones. The
 * chosen tab position is stored in a SearchHeaderFragment's pendingCount and selected again after
 * each rebuild. Without a fragment, no adapter is created.
 */
package com.brilario.bff.ui.viewholder

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.brilario.bff.databinding.ItemSegmentedControlBinding
import com.brilario.bff.ui.adapter.SegmentControlAdapter
import com.brilario.bff.ui.searchheader.SearchHeaderFragment
import com.brilario.core.extensions.TabSelectedCallback
import com.brilario.core.extensions.setSelectedTabTitleBold
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.Segment
import com.brilario.domain.bff.model.SegmentedControl

@SuppressLint("NotifyDataSetChanged")
class TabsViewHolder(
    itemView: ConstraintLayout,
    val fragment: Fragment?,
) : BaseBffViewHolder(itemView) {
    val binding = ItemSegmentedControlBinding.bind(itemView)
    /**
     * Kept between binds so bind can compare its segments with the new items.
     */
    var adapter: SegmentControlAdapter? = null
    /**
     * The mediator and callback are stored so the next rebuild can detach them; otherwise each
     * rebind would stack another listener on the tab layout.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectedCallback: TabSelectedCallback? = null

    override fun bind(bffData: BffWidget) {
        val data = bffData as? SegmentedControl
        // A non-SegmentedControl widget or null items give an empty list; every item must be a
        // Segment, or the cast throws.
        val items = data?.items?.map { it as Segment } ?: emptyList()

        // While adapter is null, the comparison is false, so the first bind always takes the
        // rebuild branch.
        if (adapter?.segments == items) {
            adapter?.apply {
                segments = items
                // Ids are regenerated from the count alone, so three segments always get the ids
                // generated for size 3.
                itemIds = SegmentControlAdapter.generateItemIds(items.size)
                notifyDataSetChanged()
            }
        } else {
            if (data != null) {
                val items = data.items?.map { it as Segment } ?: emptyList()

                fragment?.let { host ->
                    adapter = SegmentControlAdapter(host).apply {
                        segments = items
                        itemIds = SegmentControlAdapter.generateItemIds(items.size)
                    }
                    binding.segmentedControlViewpager.adapter = adapter

                    binding.segmentedControlTabLayout.also { tabLayout ->
                        tabLayoutMediator?.detach()
                        tabSelectedCallback?.let { tabLayout.removeOnTabSelectedListener(it) }
                        tabLayoutMediator = TabLayoutMediator(
                            tabLayout,
                            binding.segmentedControlViewpager,
                        ) { tab, position -> tab.text = items[position].title }.apply { attach() }

                        tabLayout.setSelectedTabTitleBold()

                        // Each tab selection stores its position in pendingCount and sends the
                        // matching item, if any, to trackAnalytics.
                        tabLayout.addOnTabSelectedListener(
                            TabSelectedCallback { tab ->
                                (fragment as? SearchHeaderFragment)?.pendingCount = tab.position
                                data.items?.getOrNull(tab.position)?.let(::trackAnalytics)
                            }.also { tabSelectedCallback = it },
                        )
                    }

                    // For example, segment ids a, b, c and selectedSegmentId b give index 1. An
                    // unknown id gives -1, and the page stays unchanged. The post defers the jump
                    // until the pager has been laid out, and the false argument makes it happen
                    // without animation.
                    data.selectedSegmentId?.let { segmentId ->
                        items.indexOf(items.firstOrNull { (it as Segment).id == segmentId })
                            .takeIf { it != -1 }
                            ?.let { index ->
                                binding.segmentedControlViewpager.apply {
                                    post { setCurrentItem(index, false) }
                                }
                            }
                    }
                }
            }

            // This runs for every bind in this branch, even when data or fragment is null. It
            // selects the tab at pendingCount, or position 0 when the host is not a
            // SearchHeaderFragment.
            val tabLayout = binding.segmentedControlTabLayout
            tabLayout.selectTab(
                tabLayout.getTabAt(
                    (fragment as? SearchHeaderFragment)
                        ?.pendingCount ?: DEFAULT_POSITION,
                ),
                true,
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
