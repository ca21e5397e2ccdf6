/*
 * Shares the current step of the simulation. It first tracks a share-step analytics event with the
 * step index, procedure uuid and first phase uuid. It then builds a subject from the procedure and
 * first phase names, and a text from the procedure deep link with phase code, step and channel
 * parameters appended. Both are passed to the controller's share helper.
 */
package com.brilario.simulation

import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents

class ShareStepAction(private val receiver: SimulationController) : () -> Unit {
	override
	fun invoke() {
		val procedureController = receiver.procedureController
		val stepNumber: Int = procedureController.currentStepIndex
		val model = receiver.simulationModel
		val phaseUuid: String = model.phases.first().uuid
		val procedureUuid: String = model.uuid
		androidx.activity.Analytics.track(AnalyticsEvents.SimulationShareStepButtonEvent(stepNumber.toString(),
						procedureUuid,
						phaseUuid))

		val procedureName: String = model.name
		val deepLinkRef = model.deeplink
		val phaseName: String = model.phases.first().name
		val subject = "$procedureName - $phaseName"
		// The deep link is appended unchanged, and the extra parameters are joined with "&". The
		// link therefore needs to carry a query string already for those parameters to parse as
		// part of it.
		val text = receiver.shareHelper.context.getString(
						R.string.share_step_deeplink_format,
						subject
		) + ": " +
						deepLinkRef +
						"&phase_code=$phaseUuid&step=${procedureController.currentStepIndex}&~channel=In-App%20Android" +
						"%20notification" +
						"&~feature=Share%20Step\n\n"
		receiver.shareHelper.share(subject, text, false)
	}
}
