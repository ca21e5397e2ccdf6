/*
 * Shows specialties as a grid in a RecyclerView that is the whole fragment view, read back through
 * a view-binding delegate. The adapter supplied through the base class is attached once the view
 * exists. New data reaches that adapter through showSpecialties, which diffs it against the
 * current list.
 */
package com.brilario.library.specialties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.databinding.FragmentLibrarySpecialtiesGridBinding

class SpecialtiesGridFragment : SpecialtiesFragment() {

    override val isListMode = false
    internal val binding by viewBinding(FragmentLibrarySpecialtiesGridBinding::bind)

    override fun showSpecialties(data: ArrayList<ItemCountProvider>) {

        adapter?.submitList(data, null)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_library_specialties_grid, container, false) as RecyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            with(secondaryList) {
                // Here adapter is the RecyclerView's own, so the fragment's adapter is attached
                // only when the list has none yet; if the fragment's adapter is still null, the
                // list stays empty.
                if (adapter == null) {
                    this.adapter = this@SpecialtiesGridFragment.adapter
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)
        // Hides the keyboard whenever this page becomes visible to the user while its view exists.
        if (isVisibleToUser && view != null) {
            binding.root.hideKeyboard()
        }
    }

    companion object
}
