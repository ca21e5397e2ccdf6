/*
 * A no-argument callback that records a button tap with analytics first, then asks the activity to
 * open the given invitation video.
 */
package com.brilario.bff

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.domain.video.model.InvitationModel
import kotlin.jvm.internal.Lambda

class OpenVideoAction(val activity: BffActivity, val video: InvitationModel) :
	Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		Analytics.track(TapAnalyticsEvent.ButtonTapEvent())
		activity.openVideo(video)
	}
}
