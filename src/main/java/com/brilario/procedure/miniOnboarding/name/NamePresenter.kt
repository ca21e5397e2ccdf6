/*
 * Checks and saves the user's first and last name for a nullable NameView. The fragment sets and
 * clears both the view and the disposables.
 */
package com.brilario.procedure.miniOnboarding.name

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.user.UserRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class NamePresenter(
    val userRepository: UserRepository,
    val schedulerProvider: SchedulerProvider
) {
    val disposables: CompositeDisposable = CompositeDisposable()
    var view: NameView? = null

    fun updateNames(firstName: String, lastName: String) {
        val view = view ?: return
        // both names need at least one character besides spaces
        val enabled = Regex(" ").replace(firstName, "").isNotEmpty() &&
            Regex(" ").replace(lastName, "").isNotEmpty()

        view.setSaveButtonEnabled(enabled)
    }

    fun submitNames(firstName: String, lastName: String) {
        // Runs the update on the io scheduler and delivers the result on the main thread. The
        // subscription is tracked so the fragment can cancel it.
        disposables.add(
            userRepository.updateName(firstName, lastName)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribeBy(onError = ErrorCallback(this), onSuccess = SuccessCallback(this))
        )
    }
}
