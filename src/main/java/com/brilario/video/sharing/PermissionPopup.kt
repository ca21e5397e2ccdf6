/*
 * Shows a dropdown for picking a share permission next to an anchor text view. showAt refreshes
 * the check marks, bolds one row, wires each row's click to onPermissionSelected and shows or
 * hides the remove row. It then measures the content so the popup's size is known before it is
 * placed beside the anchor.
 */
package com.brilario.video.sharing

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import com.brilario.R
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.setVisibleOrInvisible
import com.brilario.video.databinding.PermissionPopupBinding

class PermissionPopup(contentView: View) :
    PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true) {

    /**
     * Bound to the same view the popup shows, so the rows and check marks it exposes are the
     * popup's own.
     */
    private val binding: PermissionPopupBinding = PermissionPopupBinding.bind(contentView)

    /**
     * Gets the picked permission for every row click; while null, clicks do nothing, and nothing
     * here dismisses the popup.
     */
    var onPermissionSelected: ((SharePermission) -> Unit)? = null

    /**
     * Only the check matching the permission is shown; REMOVE shows neither check.
     */
    fun updateChecks(permission: SharePermission) {
        with(binding) {
            viewOnlyCheck.setVisibleOrInvisible(permission == SharePermission.VIEW_ONLY)
            editCheck.setVisibleOrInvisible(permission == SharePermission.EDIT)
        }
    }

    fun showAt(anchor: TextView, currentSelection: SharePermission, showRemove: Boolean) {
        elevation = contentView.context.resources.getDimension(R.dimen.elevation_standard)

        updateChecks(currentSelection)

        // Any selection other than VIEW_ONLY, including REMOVE, bolds the edit row.
        when (currentSelection != SharePermission.VIEW_ONLY) {
            true -> binding.permissionEdit
            else -> binding.permissionViewOnly
        }
            .setTypeface(Typeface.DEFAULT_BOLD)

        binding.permissionViewOnly.setOnClickListener { onPermissionSelected?.invoke(SharePermission.VIEW_ONLY) }
        binding.permissionEdit.setOnClickListener { onPermissionSelected?.invoke(SharePermission.EDIT) }
        binding.remove.setVisible(showRemove)
        binding.remove.setOnClickListener {
            onPermissionSelected?.invoke(SharePermission.REMOVE)
        }

        var xOffset = contentView.resources.getDimension(R.dimen.small_spacing).toInt()

        // Measured with UNSPECIFIED specs because the popup uses WRAP_CONTENT and is not yet laid
        // out, so the measured sizes are its natural size.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        height = contentView.measuredHeight

        // For example, a width of 200 and spacing of 8 give -208, which moves the popup left from
        // its end-aligned spot.
        xOffset = -(contentView.measuredWidth + xOffset)

        showAsDropDown(anchor, xOffset, 0, Gravity.END)
    }
}
