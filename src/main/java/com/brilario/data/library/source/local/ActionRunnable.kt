/*
 * Wraps one of three fixed jobs as an RxJava Action. The job is picked by id when run() is called,
 * and target and argument are cast to the types that job needs. LibraryLocalSourceImpl wraps case
 * 0 in Completable.fromAction to store a procedure. Case 1 moves onboarding to the next step, and
 * any other id finishes Google sign-in.
 */
package com.brilario.data.library.source.local

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.CreateAccountEvent
import com.brilario.analytics.generated.instances.LoginEvent
import com.brilario.data.library.model.room.procedure.Procedure
import com.brilario.domain.user.UserModel
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.onboarding.steps.subspecialty.OnBoardingSubSpecialtyPresenter
import com.brilario.welcome.google.GoogleSignInPresenter
import io.reactivex.functions.Action
import timber.log.Timber

class ActionRunnable(
    val target: Any,
    val id: Int,
    val argument: Any
) : Action {

    override fun run() {
        // A wrong target or argument type throws ClassCastException when run() executes, not when
        // the object is built.
        when (id) {
            0 -> {
                val item = (target as LibraryLocalSourceImpl).procedureDao
                val element = argument as Procedure
                item.insertProcedure(element.copy(isKeyInstrumentsSeen = true))
            }
            1 -> {
                val item = (target as OnBoardingSubSpecialtyPresenter)
                val element = (argument as OnBoardingProfessionViewModel)
                Timber.d("user sub specialties updated")
                item.professionSaver.navigateNextAfterProfession(element, true)
            }
            else -> {
                // A complete profile caches the current user, if there is one, and opens the home
                // screens; an incomplete one stops the progress indicator and resets the view.
                if ((target as UserModel).isProfileComplete()) {
                    val item = (argument as GoogleSignInPresenter)
                    item.currentUser?.let { userModel ->
                        item.userRepository.cacheUser(userModel, false)
                    }

                    Analytics.track(LoginEvent.LoginGoogleEvent(true))
                    item.navigator.openHomeOrMySurgeries()
                } else {
                    val item = (argument as GoogleSignInPresenter)
                    item.view?.showProgress(false)
                    Analytics.track(CreateAccountEvent.GoogleCreateAccountEvent(true))
                    item.view?.reset()
                }
            }
        }
    }
}
