/*
 * A no-argument callback that passes the video to the delegate's onVideoPlay; nothing happens when
 * the delegate is null.
 */
package com.brilario.bff

import com.brilario.domain.video.model.InvitationModel
import kotlin.jvm.internal.Lambda

class VideoListenerNotifier(val activity: BffActivity, val video: InvitationModel) :
	Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		activity.delegate?.onVideoPlay(video)
	}
}
