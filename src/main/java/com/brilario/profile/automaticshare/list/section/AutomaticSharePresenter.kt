/*
 * Loads the sharing members of a chosen account and pushes loading, list, empty or error states to
 * an attached view. It also opens the edit-settings and add-user activities from the navigator's
 * activity. The view is assigned from outside and may be null, so until it is set every update is
 * skipped. Each new selection first disposes the subscription held in disposable, so only the most
 * recent load can reach the view.
 */
package com.brilario.profile.automaticshare.list.section

import android.content.Intent
import androidx.core.os.bundleOf
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.domain.sharing.SharingRepository
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.user.UserAccountModel
import com.brilario.profile.ProfileNavigator
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import io.reactivex.disposables.Disposable

class AutomaticSharePresenter(
    sharingRepository: SharingRepository,
    schedulers: SchedulerProvider,
    profileNavigator: ProfileNavigator
) {
    var view: AutomaticShareListView? = null

    /**
     * Holds the in-flight settings request; onAccountSelected replaces it on every call.
     */
    internal var disposable: Disposable? = null

    val listener = object : AutomaticShareListView.Listener {
        override fun onAccountSelected(account: UserAccountModel?) {
            // Dropping the earlier request keeps a slow reply for a previous account from
            // overwriting the list for the new one.
            disposable?.dispose()
            // A null account, or an account with a null uuid, is not rejected; the request still
            // runs, with an empty string as the uuid.
            val accountUuid = account?.uuid ?: ""
            // The fetch runs on the io scheduler and results arrive on the main thread. Loading is
            // shown on subscribe and hidden in doFinally, which runs after success, after an error
            // and on disposal.
            disposable = sharingRepository.getSharingSettings(accountUuid)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({ members: List<UserSharingSettingsModel> ->
                    if (members.isEmpty()) {
                        view?.showEmptyState()
                    } else {
                        view?.showMembers(members)
                    }
                }, { throwable: Throwable ->
                    view?.showError(ResponseHandler.errorFromThrowable(throwable))
                })
        }

        override fun editSettings(model: UserSharingSettingsModel, accountUuid: String?) {
            // The model and the uuid travel as intent extras under these literal keys. A null
            // accountUuid is stored as a null value rather than being left out.
            val bundle = bundleOf(
                "SHARE_SETTINGS_MODEL_EXTRA" to model,
                "ACCOUNT_UUID_EXTRA" to accountUuid
            )
            val activity = profileNavigator.activity
            val intent = Intent(activity, EditAutomaticShareSettingsActivity::class.java)
            intent.putExtras(bundle)
            // Every launch starts from the navigator's activity and passes no options bundle.
            activity.startActivity(intent, null)
        }

        override fun addUser(account: UserAccountModel?) {
            val bundle = bundleOf(
                "ExtraAccountModel" to account
            )
            val activity = profileNavigator.activity
            val intent = Intent(activity, AutomaticSharingAddUserActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent, null)
        }
    }
}
