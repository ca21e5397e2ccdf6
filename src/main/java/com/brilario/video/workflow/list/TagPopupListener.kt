/*
 * Sends a popup's edit or delete choice for one annotation to the tag row's listener, then
 * dismisses that row's popup.
 */
package com.brilario.video.workflow.list

import com.brilario.video.model.VideoAnnotationViewModel

class TagPopupListener(
    private val viewHolder: TagViewHolder,
    private val annotation: VideoAnnotationViewModel
) : PopupActions {

    override fun onEdit() {
        viewHolder.annotationListener.onEdit(annotation)
        viewHolder.popupWindow.value.dismiss()
    }

    override fun onDelete() {
        viewHolder.annotationListener.onDelete(annotation)
        viewHolder.popupWindow.value.dismiss()
    }
}
