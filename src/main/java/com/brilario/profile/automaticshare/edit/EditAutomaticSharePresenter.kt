/*
 * Handles edit actions for automatic sharing settings. Its listener turns screen requests into
 * SharingRepository calls that invite or remove a user, and reports progress to the attached view.
 * Each request shows loading and disables actions on subscribe, runs on the io scheduler, and
 * updates the view on the main thread when it completes or fails.
 */
package com.brilario.profile.automaticshare.edit

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.SharingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import kotlinx.coroutines.i0

class EditAutomaticSharePresenter(
  val sharingRepository: SharingRepository,
  val scheduler: SchedulerProvider
) {
  /**
   * Collects each request subscription through i0.addDisposable so they can be disposed together.
   */
  val disposables = CompositeDisposable()

  /**
   * Null when detached; every view call uses ?., so results that arrive then are dropped.
   */
  var view: EditAutomaticShareView? = null

  val callbacks = object : EditAutomaticShareView.EditSettingsListener {
    override fun shareWithUser(
      settingsUuid: String,
      date: Date?,
      role: Role
    ) {
      sharingRepository.inviteUser(
        settingsUuid,
        date,
        role
      ).subscribeOn(scheduler.io())
        .observeOn(scheduler.mainThread())
        .doOnSubscribe {
          view?.showLoading()
          view?.disableActions()
        }
        .subscribe(CompleteSaveRunnable(
          this@EditAutomaticSharePresenter,
          0
        ), {
          // On failure, loading hides and actions re-enable before the error shows; on success
          // only onSaveSuccess runs, so loading is not hidden here.
          view?.hideLoading()
          view?.enableActions()
          view?.showError(ResponseHandler.errorFromThrowable(it))
        })
        .also { i0.addDisposable(it, disposables) }
    }

    // Only shows the remove-success message; no request is made.
    override fun onRefresh() {
      view?.showRemoveSuccess()
    }

    override fun onSaveClicked() {
      view?.showShareSuccess()
    }

    // Follows the same flow as shareWithUser, but removes the account from the settings; action
    // code 1 still ends in onSaveSuccess.
    override fun removeAccount(accountUuid: String, settingsUuid: String) {
      sharingRepository.removeUser(
        accountUuid,
        settingsUuid
      ).subscribeOn(scheduler.io())
        .observeOn(scheduler.mainThread())
        .doOnSubscribe {
          view?.showLoading()
          view?.disableActions()
        }
        .subscribe(CompleteSaveRunnable(
          this@EditAutomaticSharePresenter,
          1
        ), {
          view?.hideLoading()
          view?.enableActions()
          view?.showError(ResponseHandler.errorFromThrowable(it))
        })
        .also { i0.addDisposable(it, disposables) }
    }

  }

}
