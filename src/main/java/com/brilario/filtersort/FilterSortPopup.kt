/*
 * Shows the filter and sort options as a focusable popup anchored at the top end of a view. It
 * dims the screen behind the popup and binds its content to the controller. render closes the
 * popup once the controller has applied an option.
 */
package com.brilario.filtersort

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

class FilterSortPopup(view: View, width: Int, private val specialtyFilter: Boolean, private val controller: FilterSortController) :
    PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true), FilterSortView {

    override fun render() {
        this.dismiss()
    }

    override fun showAsDropDown(view: View) {
        showAsDropDown(
            view,
            0,
            0,
            Gravity.TOP or Gravity.END
        )
        // Copied to the shared controller on each show.
        controller.specialtyFilter = this.specialtyFilter

        // The root view carries the popup window's WindowManager.LayoutParams only after the popup
        // is shown, so this step must follow the show call.
        val container = this.contentView.rootView
        val context = this.contentView.context
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        val windowLayoutParams = container.layoutParams as WindowManager.LayoutParams

        // 0 would leave the content behind undimmed and 1 would make it fully dark.
        val dim = 0.6f

        windowLayoutParams.flags = windowLayoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        windowLayoutParams.dimAmount = dim

        windowManager?.updateViewLayout(container, windowLayoutParams)

        bindFilterSortView(this.contentView, controller)
    }
}
