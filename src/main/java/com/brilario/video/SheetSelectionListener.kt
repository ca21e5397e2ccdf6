/*
 * Forwards a chosen annotation type to the controller's page listener, and does nothing while no
 * listener is set.
 */
package com.brilario.video

import com.brilario.video.sheet.AnnotationType

class SheetSelectionListener(val controller: VideoPageController) : (AnnotationType) -> Unit {
    override fun invoke(type: AnnotationType) {
        val listener = controller.listener ?: return
        listener.onSheetItemSelected(type)
    }
}
