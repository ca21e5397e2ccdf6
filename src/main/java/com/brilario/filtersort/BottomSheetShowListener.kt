/*
 * Opens a bottom sheet dialog fully expanded and skips its collapsed state, so dragging it down
 * hides the sheet instead of stopping partway.
 */
package com.brilario.filtersort

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brilario.R

class BottomSheetShowListener: DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Throws if the dialog is not a BottomSheetDialog or has no design_bottom_sheet frame.
        val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        BottomSheetBehavior.from(bottomSheet).isHideable = true
    }
}
