/*
 * Wraps the overflow layout in a focusable, wrap-content PopupWindow. Its rows are exposed through
 * an OverflowBinding built by id lookups when the popup is constructed. toggleBookmark is the
 * shared bookmark step called from click listeners: it flips the icon, relabels the text and
 * reports the new state to an OverflowListener.
 */
package com.brilario.core.overflow

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.brilario.R
import com.brilario.core.databinding.OverflowBinding

/**
 * The final true argument makes the popup focusable.
 */
internal class OverflowMenuPopup(view: View) : PopupWindow(
    view,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {

    /**
     * Built eagerly: a root that is not a ConstraintLayout throws ClassCastException, and any
     * missing id throws the NullPointerException from requireView when the popup is created, not
     * on the first click.
     */
    val binding = OverflowBinding(
        view as ConstraintLayout,
        view.requireView<Group>(R.id.bookmark_group),
        view.requireView<ImageView>(R.id.bookmark_icon),
        view.requireView<TextView>(R.id.bookmark_text),
        view.requireView<Group>(R.id.delete_group),
        view.requireView<ImageView>(R.id.delete_icon),
        view.requireView<TextView>(R.id.delete_text),
        view.requireView<Group>(R.id.download_all_group),
        view.requireView<ImageView>(R.id.download_all_icon),
        view.requireView<TextView>(R.id.download_all_text),
        view.requireView<Group>(R.id.product_info_group),
        view.requireView<ImageView>(R.id.product_info_icon),
        view.requireView<TextView>(R.id.product_info_text),
        view.requireView<Group>(R.id.share_group),
        view.requireView<ImageView>(R.id.share_icon),
        view.requireView<TextView>(R.id.share_text)
    )

    companion object {
        // isSelected is read after it is flipped, so the text and the action match the new state:
        // an unselected icon becomes selected, shows the bookmarked label and sends ADD_BOOKMARK.
        fun toggleBookmark(binding: OverflowBinding, listener: OverflowListener) {
            with(binding.bookmarkIcon) {
                isSelected = !isSelected
                binding.bookmarkText.setText(
                    if (isSelected) R.string.filter_option_bookmarked else R.string.common_bookmark
                )
                listener.onBookmarkToggle(
                    if (isSelected) BookmarkAction.ADD_BOOKMARK
                    else BookmarkAction.REMOVE_BOOKMARK
                )
            }
        }
    }
}

// Looks up a required view of the popup layout, failing the same way a generated view binding does
private fun <T : View> View.requireView(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(id)
    )
