/*
 * Acts on a confirm click with the chosen profession status. When the launching intent carries the
 * current-status key, it saves the new status through the user repository on the presenter's
 * schedulers and adds that subscription to the presenter's disposables. Otherwise it asks the
 * profile repository to open the specialty step with both specialty labels and both UUIDs. In both
 * cases a confirm analytics event is recorded.
 */
package com.brilario.profile.edit.professionstatus

import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import androidx.compose.ui.graphics.colorspace.ProfessionStatusSavedAction
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.profile.edit.professionstatus.model.EditProfessionStatusViewModel

/**
 * A function type, so the activity builds one for each click and calls it directly.
 */
internal class ProfessionStatusSelectionHandler(
  private val activity: EditProfessionStatusActivity
) : (String, EditProfessionStatusViewModel) -> Unit {
  override fun invoke(
    professionUuid: String,
    selectedItem: EditProfessionStatusViewModel
  ) {
    with(activity) {
      val hasCurrentStatus = l0.hasExtra(intent, "EXTRA_CURRENT_PROFESSION_STATUS_UUID")
      val specialtyLabel = extraSpecialtyLabel
      val subSpecialtyLabel = extraSubSpecialtyLabel
      if (hasCurrentStatus) {
        // Update the existing status in place
        val schedulers = presenter.schedulers
        presenter.disposables.add(
          presenter.userRepository.updateProfessionStatus(selectedItem.uuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
              // Disables confirm and shows the spinner while the save runs, so a second confirm
              // cannot start another save.
              presenter.view?.let { view ->
                view.disableConfirm()
                view.showLoading()
              }
            }
            .subscribe(ProfessionStatusSavedAction(presenter, 6)) {
              // Passes false for retry, whereas the load passes true.
              ProfessionStatusPresenter.handleError(presenter, it, false)
            }
        )
      } else {
        presenter.profileRepository.navigateToEditSpecialty(
          specialtyLabel,
          subSpecialtyLabel,
          professionUuid,
          selectedItem.uuid,
          null
        )
      }
    }
    // Recorded once the save or the navigation has started, not after it succeeds.
    Analytics.track(AnalyticsEvents.ProfessionStatusConfirmEvent())
  }
}
