/*
 * Shows a section header in a root view that must itself be a TextView. The first header gets zero
 * top padding; any other gets indentPx truncated to whole pixels, so 12.7f gives 12, while the
 * bottom and right padding keep their current values.
 */
package com.brilario.library.procedures.viewadapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.databinding.TextViewBinding
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel

class ProcedureSectionHeaderViewHolder(
    view: View,
    private val indentPx: Float
) : RecyclerView.ViewHolder(view) {

    private val binding: TextViewBinding = run {
        val rootView: View = itemView ?: throw NullPointerException("rootView")
        TextViewBinding(rootView as TextView)
    }

    fun bind(viewModel: ProcedureSectionHeaderViewModel) {
        binding.root.text = viewModel.header
        val offsetTop = if (viewModel.firstLetter) 0 else indentPx.toInt()
        binding.root.setPadding(
            binding.root.paddingStart, offsetTop, binding.root.paddingRight, binding.root.paddingBottom)
    }
}
