/*
 * Sends a popup's edit or delete choice for one annotation to the core row's listener. The
 * listener is called first, and the popup is dismissed after it.
 */
package com.brilario.video.workflow.list

import com.brilario.video.model.VideoAnnotationViewModel

class CoreViewHolderPopupListener(
    private val viewHolder: CoreAnnotationViewHolder,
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
