package com.intercom.input.gallery.adapter

import android.view.View
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.video.workflow.list.AltAnnotationViewHolder
import com.brilario.video.workflow.list.AltPopupListener
import com.brilario.video.workflow.list.CoreAnnotationViewHolder
import com.brilario.video.workflow.list.TagViewHolder

/**
 * Shared [View.OnClickListener]: [kind] selects the action, [owner] and [payload] are the objects it
 * works on. A kind paired with objects of another type throws ClassCastException.
 */
class a(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            VIDEO_PLAYBACK_CONTROLLER_CANCEL_NEXT -> {
                val controller = owner as VideoPlaybackController
                val action = payload as () -> Unit
                // The countdown stops before the action runs.
                controller.resetNextTimer()
                action.invoke()
            }
            CORE_ANNOTATION_VIEW_HOLDER_SELECT -> (owner as CoreAnnotationViewHolder).run {
                annotationListener.onTagSelected(payload as VideoAnnotationViewModel)
            }
            TAG_VIEW_HOLDER_SELECT -> (owner as TagViewHolder).run {
                annotationListener.onTagSelected(payload as VideoAnnotationViewModel)
            }
            ALT_ANNOTATION_VIEW_HOLDER_MORE -> (owner as AltAnnotationViewHolder).run {
                val annotation = payload as VideoAnnotationViewModel
                // The popup opens on the more button with the annotation's update and delete
                // permission flags.
                popupWindow.value.show(
                    binding.tagMoreButton,
                    annotation.hasVrpUpdatePermissions,
                    annotation.hasVrpDeletePermissions,
                    AltPopupListener(this, annotation),
                )
            }
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }

    companion object {
        const val VIDEO_PLAYBACK_CONTROLLER_CANCEL_NEXT = 22
        const val CORE_ANNOTATION_VIEW_HOLDER_SELECT = 24
        const val TAG_VIEW_HOLDER_SELECT = 25
        const val ALT_ANNOTATION_VIEW_HOLDER_MORE = 26
    }
}
