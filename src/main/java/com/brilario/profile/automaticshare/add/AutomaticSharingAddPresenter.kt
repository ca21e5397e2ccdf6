package com.brilario.profile.automaticshare.add

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.SaveSharingSettingsModel
import com.brilario.domain.sharing.SharingRepository
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.sharing.usecase.FilterUnsharedMembers
import com.brilario.domain.sharing.usecase.SharingUseCaseDependencies
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.video.model.AccountMember
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.Date

/**
 * Suggests the members of an account who do not get its videos automatically yet, keeps the ones
 * the user picks, and saves them with one role and date range. Every view call is skipped while
 * view is null.
 */
class AutomaticSharingAddPresenter(
    private val dependencies: SharingUseCaseDependencies,
    private val sharingRepository: SharingRepository,
    private val scheduler: SchedulerProvider,
    private val userRepository: UserRepositoryImpl
) {
    var view: AutomaticSharingAddView? = null

    val disposables = CompositeDisposable()

    private var accountModel: UserAccountModel? = null

    private val selectedAccounts = ArrayList<AccountMember>()

    val delegate = object : AutomaticSharingAddView.AutomaticSharingAddListener {
        override fun selectAccount(account: AccountMember?) {
            account?.let { selectedAccounts.add(it) }
        }

        override fun removeAccount(account: AccountMember?) {
            selectedAccounts.remove(account)
        }

        override fun getSelectedAccounts(): ArrayList<*> = selectedAccounts

        /**
         * Saves every selected member under the account; on success the screen closes through
         * showEmptyState. A missing account saves nothing.
         */
        override fun saveShareSettings(user: UserAccountModel?, startDate: Date?, endDate: Date?, role: Role?) {
            val accountUuid = user?.uuid ?: return
            val settings = SaveSharingSettingsModel(
                selectedAccounts.map { it.uuid },
                startDate ?: Date(),
                endDate,
                role ?: Role.READ_ONLY
            )
            disposables.add(
                sharingRepository.saveSharingSettings(accountUuid, settings)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread())
                    .doOnSubscribe { ShowLoadingOnSubscribe(this@AutomaticSharingAddPresenter).invoke(it) }
                    .subscribe({
                        view?.hideLoading()
                        view?.showEmptyState()
                    }, { HideLoadingAndShowError(this@AutomaticSharingAddPresenter).invoke(it) })
            )
        }

        /**
         * Takes the account whose members are suggested and loads them.
         */
        override fun addUser(accountModel: UserAccountModel?) {
            this@AutomaticSharingAddPresenter.accountModel = accountModel
            loadMembers(false)
        }

        override fun clearSelection() {
            selectedAccounts.clear()
        }
    }

    fun onTryAgainClicked() {
        loadMembers(true)
    }

    /**
     * Members already shared with, and the current user, are left out; with nobody left the view
     * shows its empty state. A failed load offers a retry.
     */
    private fun loadMembers(isRetry: Boolean) {
        val accountUuid = accountModel?.uuid ?: return
        val filter = FilterUnsharedMembers(dependencies, userRepository.getCachedUser()?.userId ?: "")
        disposables.add(
            Single.zip(
                sharingRepository.getSharingSettings(accountUuid),
                userRepository.getAccountMembers(accountUuid),
                BiFunction { settings: List<UserSharingSettingsModel>, members: List<AccountMember> -> filter(settings, members) }
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread())
                .doOnSubscribe {
                    if (isRetry) ShowLoadingOnRetry(this).invoke(it) else ShowLoadingOnSubscribe(this).invoke(it)
                }
                .subscribe({ members ->
                    view?.hideLoading()
                    view?.dismissDialog()
                    if (members.isEmpty()) view?.showEmptyState() else view?.showUsers(members)
                }, {
                    view?.hideLoading()
                    ShowErrorOnFailure(this).invoke(it)
                })
        )
    }
}
