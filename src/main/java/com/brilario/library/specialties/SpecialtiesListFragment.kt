/*
 * Shows specialties as a vertical list in a RecyclerView that is the fragment's whole view. The
 * base class adapter and a keyboard-hiding scroll listener are attached when the view is created.
 * Because the adapter is read only at that point, it must be assigned before onCreateView.
 */
package com.brilario.library.specialties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

class SpecialtiesListFragment : SpecialtiesFragment() {

    override val isListMode = true
    private val scrollListener = ScrollStateListener()

    override fun showSpecialties(data: ArrayList<ItemCountProvider>) {

        adapter?.submitList(data, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return (inflater.inflate(R.layout.fragment_library_specialties_list, container, false) as RecyclerView)
                .apply {

                    addOnScrollListener(scrollListener)
                    adapter = this@SpecialtiesListFragment.adapter
                }
    }

    private class ScrollStateListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            super.onScrollStateChanged(recyclerView, newState)

            // Only the start of a user drag hides the keyboard; settling and idle states leave it
            // alone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerView.hideKeyboard()
            }
        }
    }
}
