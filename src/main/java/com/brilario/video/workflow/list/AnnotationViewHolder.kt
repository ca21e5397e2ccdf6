package com.brilario.video.workflow.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.video.databinding.AnnotationBinding

class AnnotationViewHolder(
    view: View,
    val annotationListener: AnnotationListener,
    private val editable: Boolean
) : RecyclerView.ViewHolder(view), Selectable {

    internal val binding: AnnotationBinding = AnnotationBinding.bind(view)

    /**
     * Inflated on first use only. The row must be attached by then, since its parent is cast to
     * ViewGroup and a null parent throws.
     */
    val popupWindow: Lazy<EditDeletePopup> = lazy {
        val inflater = LayoutInflater.from(binding.root.context)
        val parent = binding.root.parent as ViewGroup
        val popupContent = inflater.inflate(R.layout.popup_window_edit_delete, parent, false)

        EditDeletePopup(popupContent)
    }

    override fun deselect(view: View) {
        view.isSelected = false
    }

    override fun select(view: View) {
        view.isSelected = true
    }
}
