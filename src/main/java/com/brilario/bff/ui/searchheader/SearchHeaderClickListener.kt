package com.brilario.bff.ui.searchheader

import android.graphics.Typeface
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.activity.p
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.brilario.analytics.generated.instances.FilterSortEvent
import com.brilario.bff.ui.viewholder.SectionHeaderViewHolder
import com.brilario.core.databinding.OverflowMenuBinding
import com.brilario.core.extensions.getChildViews
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.overflow.OverflowListener
import com.brilario.core.overflow.OverflowMenuPopup
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.SearchHeaderAction
import com.brilario.domain.video.model.AccountMember
import com.brilario.filtersort.FilterSortOption
import com.brilario.filtersort.FilterSortPresenter
import com.brilario.filtersort.FilterSortView
import com.brilario.filtersort.QuickFilterOption
import com.brilario.filtersort.SortOption
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.video.databinding.PopupSharePermissionBinding
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission
import io.intercom.android.sdk.blocks.VideoFile

/**
 * Shared click listener: [kind] selects the handler to run, and [first], [second] and [third]
 * hold the values that handler works on.
 */
class SearchHeaderClickListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The casts are unchecked. Values that do not match the types each kind expects throw
        // ClassCastException on click. Any kind outside 0 to 5 reaches the last branch.
        when (kind) {
            0 -> {
                val fragment = first as SearchHeaderFragment
                // The action may be null, but the deep link in third must be a non-null String.
                val action = second as SearchHeaderAction?
                val deepLink = third as String
                fragment.trackAction(action)
                fragment.navigationListener?.onNavigate(
                    deepLink,
                    BffNavigationType.NEW_SCREEN,
                    BffDataType.DEEP_LINK,
                    "",
                )
            }
            1 -> {
                val viewHolder = first as SectionHeaderViewHolder
                val bffData = second as BffWidget
                val url = third as String
                // The click is tracked before navigating.
                viewHolder.trackClick(bffData)
                viewHolder.navigationListener.navigate(url)
            }
            2 -> {
                val popup = first as OverflowMenuPopup
                val binding = second as OverflowMenuBinding
                val listener = third as OverflowListener
                popup.onItemClicked(binding, listener)
            }
            3 -> {
                val filterSortView = first as FilterSortView
                val listOption = second as FilterSortOption
                val presenter = third as FilterSortPresenter
                // Only CheckedTextView options change their checked state. Any other view still
                // applies the selection below.
                if (view is CheckedTextView) {
                    // A sort option that is already checked stays checked
                    if (listOption !is SortOption || !view.isChecked) {
                        // A null tag means the option has no group, so no other option is cleared.
                        // A tagged option's parent must be a ConstraintLayout.
                        if (view.tag != null) {
                            // Uncheck the other options that share this option's group tag
                            val parent = view.parent
                            (parent as ConstraintLayout).getChildViews()
                                .filterIsInstance<CheckedTextView>()
                                .filter { it.tag == view.tag && it != view }
                                .map { FilterSortView.setOptionChecked(it, false) }
                        }
                        // The tapped view is excluded from the group clearing, so its state before
                        // the tap decides the flip.
                        FilterSortView.setOptionChecked(view, !view.isChecked)
                    }
                }
                // The flag is cleared before the presenter handles the option.
                presenter.isInitialSelection = false
                presenter.onOptionSelected(listOption)
                presenter.applySelection(true)
                val isQuickFilter = listOption is QuickFilterOption
                val source = presenter.source
                // Quick filter is checked first, then sort, then plain filter, and each is split
                // by whether the source is search. For example, a SortOption from a search source
                // logs SearchSortTapped.
                val event: FilterSortEvent = if (isQuickFilter && source.isSearch()) {
                    FilterSortEvent.SearchQuickFilterTapped()
                } else if (isQuickFilter && !source.isSearch()) {
                    FilterSortEvent.QuickFilterTapped()
                } else {
                    val isSort = listOption is SortOption
                    if (isSort && source.isSearch()) {
                        FilterSortEvent.SearchSortTapped()
                    } else if (isSort && !source.isSearch()) {
                        FilterSortEvent.SortTapped()
                    } else if (source.isSearch()) {
                        FilterSortEvent.SearchFilterTapped()
                    } else {
                        FilterSortEvent.FilterTapped()
                    }
                }
                p.Y(event)
            }
            4 -> {
                val activity = first as AutomaticSharingAddUserActivity
                val chip = second as Chip
                val selectedItem = third as AccountMember
                // The chip leaves the row even when the presenter is null. In that case only the
                // view and the selection UI change.
                activity.binding.selectedUsersChips.removeView(chip)
                activity.presenter?.removeSelectedItem(selectedItem)
                activity.updateSelection()
            }
            5 -> {
                val currentSelection = first as SharePermission
                val popup = second as PermissionPopup
                val binding = third as PopupSharePermissionBinding
                val edit = SharePermission.EDIT
                // Choosing EDIT when it is already selected sends no callback and leaves the fonts
                // unchanged. The popup is dismissed either way.
                if (currentSelection != edit) {
                    popup.onPermissionSelected?.invoke(edit)
                    popup.setSelectedPermission(edit)
                    binding.editOption.typeface = Typeface.DEFAULT_BOLD
                    binding.viewOption.typeface = Typeface.DEFAULT
                }
                popup.dismiss()
            }
            else -> VideoFile.a(first as VideoFile?, second as ImageView?, third as String?, view)
        }
    }
}
