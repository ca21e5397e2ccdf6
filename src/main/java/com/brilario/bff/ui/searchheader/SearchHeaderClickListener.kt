package com.brilario.bff.ui.searchheader

import android.graphics.Typeface
import android.view.View
import com.google.android.material.chip.Chip
import com.brilario.bff.ui.viewholder.SectionHeaderViewHolder
import com.brilario.core.databinding.OverflowBinding
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.overflow.OverflowListener
import com.brilario.core.overflow.OverflowMenuPopup
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ImageButton
import com.brilario.domain.video.model.AccountMember
import com.brilario.filtersort.FilterOption
import com.brilario.filtersort.FilterSortController
import com.brilario.filtersort.FilterSortView
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.video.databinding.PermissionPopupBinding
import com.brilario.video.sharing.PermissionPopup
import com.brilario.video.sharing.SharePermission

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
        // ClassCastException on click. Any kind outside 0 to 5 does nothing.
        when (kind) {
            0 -> {
                val fragment = first as SearchHeaderFragment
                // The action may be null, but the deep link in third must be a non-null String.
                val action = second as ImageButton?
                val deepLink = third as String
                action?.let(fragment::trackSearchAnalytics)
                fragment.delegate?.onNavigate(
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
                viewHolder.trackAnalytics(bffData)
                viewHolder.navigationListener.navigate(url)
            }
            2 -> {
                val popup = first as OverflowMenuPopup
                val binding = second as OverflowBinding
                val listener = third as OverflowListener
                OverflowMenuPopup.toggleBookmark(binding, listener)
            }
            3 -> {
                val filterSortView = first as FilterSortView
                val option = second as FilterOption
                val presenter = third as FilterSortController
                // The controller applies the option (logging it) and renders the view again.
                presenter.onFilterOptionChosen(filterSortView, option)
            }
            4 -> {
                val activity = first as AutomaticSharingAddUserActivity
                val chip = second as Chip
                val selectedItem = third as AccountMember
                // The chip leaves the row even when the delegate is null. In that case only the
                // view and the save button change.
                activity.binding.chipGroup.removeView(chip)
                activity.delegate?.removeAccount(selectedItem)
                activity.updateSaveButtonState()
            }
            5 -> {
                val currentSelection = first as SharePermission
                val popup = second as PermissionPopup
                val binding = third as PermissionPopupBinding
                val edit = SharePermission.EDIT
                // Choosing EDIT when it is already selected sends no callback and leaves the fonts
                // unchanged. The popup is dismissed either way.
                if (currentSelection != edit) {
                    popup.onPermissionSelected?.invoke(edit)
                    popup.updateChecks(edit)
                    binding.permissionEdit.typeface = Typeface.DEFAULT_BOLD
                    binding.permissionViewOnly.typeface = Typeface.DEFAULT
                }
                popup.dismiss()
            }
            // Other kinds were the Intercom SDK's own video-block click handler, which that SDK
            // carries itself, so nothing in the app hands them in.
            else -> Unit
        }
    }
}
