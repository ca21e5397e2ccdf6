/*
 * Handles clicks on the overflow menu's inline controls, keyed by kind. 0 opens the popup with the
 * actions that are not already shown inline, 1 asks for download all, 2 toggles the inline
 * bookmark, and other values open the more menu. All state is read from the OverflowMenu
 * presenter: its views, buttonInfo and popup decide what appears. Kind 0 resets every row's
 * visibility and click listener each time it opens, then measures the content and shows the popup
 * as a drop-down from the clicked view.
 */
package com.brilario.core.overflow

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import com.brilario.R
import com.brilario.bff.ui.searchheader.SearchHeaderClickListener
import com.brilario.core.extensions.isViewVisible
import com.brilario.core.extensions.setViewVisible

internal class OverflowMenuClickListener(
    private val presenter: OverflowMenu,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Download all is offered only when the inline view exists and is hidden, because
                // a null downloadAllView gives false. The bookmark and share checks below default
                // to true when their view is missing.
                val downloadAllVisible = presenter.downloadAllView?.isViewVisible() == false
                // Nothing happens when the presenter has no popup.
                presenter.popup?.let { popup ->
                    val isBookmarked = presenter.buttonInfo?.run { isBookmarked } ?: false
                    val bookmarkVisible =
                        presenter.bookmarkView?.isViewVisible()?.not() ?: true
                    val shareVisible =
                        presenter.buttonViews?.get(OverflowButton.SHARE_LINK)?.isViewVisible()?.not() ?: true
                    // Delete and product info also need their buttonInfo flag, so a null
                    // buttonInfo hides both rows even when the inline views are gone.
                    val deleteVisible =
                        presenter.deleteView?.isViewVisible() != true && (presenter.buttonInfo?.run { hasDeletePermission } ?: false)
                    val productInfoVisible =
                        presenter.buttonViews?.get(OverflowButton.PRODUCT_INFO)?.isViewVisible() != true && (presenter.buttonInfo?.run { hasProductInfo } ?: false)
                    // Every row listener below reports to this one OverflowListener. The kinds are
                    // paired so a row's icon and text reach the same method: productInfoIcon (item
                    // kind 0) and productInfoText (secondary kind 0) both call onProductInfo, and
                    // deleteIcon (tertiary kind 1) and deleteText (item kind 3) both call
                    // onDelete.
                    val listener = presenter.helper
                    with(popup) {
                        elevation =
                            contentView.context.resources.getDimension(R.dimen.elevation_standard)
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        binding.apply {
                            // Icon selection and label come from buttonInfo's bookmark flag, so
                            // each opening shows the last stored state.
                            bookmarkIcon.isSelected = isBookmarked
                            bookmarkText.setText(if (isBookmarked) R.string.filter_option_bookmarked else R.string.common_bookmark)
                            productInfoGroup.setViewVisible(productInfoVisible)
                            productInfoIcon.setOnClickListener(
                                OverflowItemClickListener(
                                    listener,
                                    0
                                )
                            )
                            productInfoText.setOnClickListener(
                                OverflowSecondaryClickListener(
                                    listener,
                                    0
                                )
                            )
                            shareGroup.setViewVisible(shareVisible)
                            shareIcon.setOnClickListener(
                                OverflowTertiaryClickListener(
                                    listener,
                                    0
                                )
                            )
                            shareText.setOnClickListener(
                                OverflowItemClickListener(
                                    listener,
                                    1
                                )
                            )
                            bookmarkGroup.setViewVisible(bookmarkVisible)
                            // The bookmark icon goes through SearchHeaderClickListener with kind 2
                            // and the popup, binding and listener. The text goes through
                            // OverflowMultiClickListener kind 0, which calls
                            // OverflowMenuPopup.toggleBookmark.
                            bookmarkIcon.setOnClickListener(
                                SearchHeaderClickListener(
                                    2,
                                    popup,
                                    binding,
                                    listener
                                )
                            )
                            bookmarkText.setOnClickListener(
                                OverflowMultiClickListener(
                                    0,
                                    popup,
                                    binding,
                                    listener
                                )
                            )
                            downloadAllGroup.setViewVisible(downloadAllVisible)
                            downloadAllIcon.setOnClickListener(
                                OverflowItemClickListener(
                                    listener,
                                    2
                                )
                            )
                            downloadAllText.setOnClickListener(
                                OverflowSecondaryClickListener(
                                    listener,
                                    1
                                )
                            )
                            deleteGroup.setViewVisible(deleteVisible)
                            deleteIcon.setOnClickListener(
                                OverflowTertiaryClickListener(
                                    listener,
                                    1
                                )
                            )
                            deleteText.setOnClickListener(
                                OverflowItemClickListener(
                                    listener,
                                    3
                                )
                            )
                            // UNSPECIFIED specs in both directions give the content's natural
                            // size. This must happen before showing, because the height and the x
                            // offset below use the measured values.
                            contentView.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    0,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                            )
                            height = contentView.measuredHeight
                            val padding =
                                contentView.resources.getDimension(R.dimen.min_to_small_spacing).toInt()
                            // With end gravity the x offset moves the popup left by its width less
                            // the padding; for example, content 300 px wide with 8 px padding
                            // gives an offset of -292.
                            showAsDropDown(
                                view,
                                padding - contentView.measuredWidth,
                                0,
                                Gravity.END
                            )
                        }
                    }
                }
            }
            // Only notifies the listener; the popup is left alone.
            1 -> {
                presenter.listener?.onDownloadAllClicked()
            }
            2 -> {
                SystemClock.sleep(200L)
                // Selection is flipped first, so the label and the reported action both read the
                // new state: a view that becomes selected gets the bookmarked label and sends
                // ADD_BOOKMARK.
                presenter.bookmarkView?.run { isSelected = !isSelected }
                presenter.bookmarkView?.setLabel(
                    if (presenter.bookmarkView?.isSelected == true) R.string.filter_option_bookmarked
                    else R.string.common_bookmark
                )
                presenter.listener?.onOverflowAction(
                    if (presenter.bookmarkView?.isSelected == true) BookmarkAction.ADD_BOOKMARK
                    else BookmarkAction.REMOVE_BOOKMARK
                )
            }
            else -> {
                // Passes the share menu button view to onMoreClicked. It is null when buttonViews
                // is null or lacks that entry.
                presenter.listener?.onMoreClicked(presenter.buttonViews?.get(OverflowButton.SHARE_MENU))
            }
        }
    }
}
