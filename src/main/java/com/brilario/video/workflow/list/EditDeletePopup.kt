/*
 * Shows a focusable, wrap-content popup with edit and delete entries for a row. Each show call
 * wires both entries to the given actions and hides any entry that is not allowed. It then
 * measures the content to fix the height and opens the popup below the anchor, aligned to the
 * anchor's end.
 */
package com.brilario.video.workflow.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.brilario.R
import com.brilario.core.extensions.setVisible

class EditDeletePopup(view: View) : PopupWindow(
    view,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {

    fun show(anchorView: View, editable: Boolean, deletable: Boolean, actions: PopupActions) {
        // Both entries must exist in the content layout; if one is missing, show throws with that
        // entry's resource name.
        val deleteView: TextView = contentView.findViewById<TextView>(R.id.popup_delete)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.popup_delete))
            )
        val editView: TextView = contentView.findViewById<TextView>(R.id.popup_edit)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.popup_edit))
            )

        val textBgWidth = contentView.resources.getDimension(R.dimen.min_to_small_spacing)
            .toInt()

        editView.setVisible(editable)
        // A click listener is replaced on every show, so a reused popup always acts on the latest
        // actions passed in.
        editView.setOnClickListener { actions.onEdit() }
        deleteView.setVisible(deletable)
        deleteView.setOnClickListener { actions.onDelete() }

        // The content is measured without bounds, so hidden entries add no size; the measured
        // width also sets the offset.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        height = contentView.measuredHeight
        // Opens to the start side of the anchor, shifted back by a small spacing
        val landingSpot = -contentView.measuredWidth + textBgWidth
        // For example, content 200 px wide with an 8 px spacing gives an x offset of -192 and a y
        // offset of 0.
        showAsDropDown(anchorView, landingSpot, NONE, Gravity.END)
    }

    private companion object {
        private const val NONE = 0
    }
}
