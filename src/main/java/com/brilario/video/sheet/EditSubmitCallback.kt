/*
 * Reports to the presenter's callbacks that a video was opened, passing the model's uuid and the
 * uuid of the sheet's currently edited model, or null.
 */
package com.brilario.video.sheet

import com.brilario.video.model.VideoAnnotationViewModel

internal class EditSubmitCallback(
    private val owner: FloatingTextSheetPresenter,
    private val model: VideoAnnotationViewModel,
) : () -> Unit {

    override fun invoke() {
        owner.callbacks?.onVideoOpened(
            newVideoId = model.uuid,
            commentId = owner.binding?.textSheet?.currentlyEditingModel?.uuid
        )
    }

}
