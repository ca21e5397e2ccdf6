/*
 * Shows the filter and sort options as a bottom sheet dialog that opens fully expanded and is
 * narrowed on wide screens. The controller must be assigned before the fragment is created.
 * onCreate copies the specialty flag from the arguments into the controller, and onViewCreated
 * binds the view to it. render, called by the controller after an option is applied, closes the
 * sheet.
 */
package com.brilario.filtersort

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.dpToPixels
import com.brilario.databinding.FilterSortDialogBinding

class FilterSortFragment: BottomSheetDialogFragment(), FilterSortView {

    companion object

    private val binding by viewBinding(FilterSortDialogBinding::bind)

    /**
     * If this is left null, the specialty flag is dropped and the view is never bound to a
     * controller.
     */
    var controller: FilterSortController? = null

    override fun render() {
        this.dismiss()
    }

    // opens the bottom sheet fully expanded
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog  = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key gives false.
        controller?.specialtyFilter = arguments?.getBoolean("filter_specialty_extra") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.filter_sort_view, container, false)
    }

    //support for tablets
    override fun onResume() {
        super.onResume()
        if (resources.configuration.screenWidthDp > 480) {
            // For example, on a 600dp-wide screen the dialog becomes 350dp wide, converted to
            // pixels, at full height. Without a context, 350 is used directly as pixels.
            val width = context?.let { dpToPixels(350f, it).toInt() } ?: 350
            dialog?.window?.setLayout(width, LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller?.let { filterSortController ->
            bindFilterSortView(binding.root, filterSortController)
        }
    }
}
