/*
 * Holds the form's validation and submission logic for a CpdFormView. The view sends events
 * through the inner PresenterEventHandler, exposed as delegate, and that handler calls back
 * through the view property. A submit runs in a coroutine scope on the main dispatcher. A failure
 * restores the form and reports the error code, while a success opens the confirmation screen and
 * finishes the current activity.
 */
package com.brilario.cpd.form

import android.content.Intent
import com.brilario.core.utils.isValidEmail
import com.brilario.cpd.CpdActivityHolder
import com.brilario.cpd.confirmation.CpdApplicationConfirmationActivity
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.cpd.CpdRepository
import com.brilario.domain.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CpdFormPresenter(
    private val cpdRepository: CpdRepository,
    private val navigator: CpdActivityHolder,
    private val userRepository: UserRepository,
    dispatchers: CoroutineDispatchers
) {

    /**
     * Every callback uses a safe call, so while this is null the updates are silently dropped.
     */
    var view: CpdFormView? = null

    /**
     * Uses the main dispatcher, so the view calls made after the suspend call still run on the UI
     * thread.
     */
    private val scope = CoroutineScope(Job() + dispatchers.mainDispatcher)

    inner class PresenterEventHandler : CpdFormView.FormEvents {

        override fun requestCertificate(
                procedureUuid: String,
                nameInput: String,
                emailInput: String,
                licenseInput: String
        ) {
            view?.showLoading()
            view?.disableSubmit()

            scope.launch {
                // The arguments reach the repository in the order uuid, email, name, licence.
                val result = cpdRepository.submitRequest(
                    procedureUuid,
                    emailInput,
                    nameInput,
                    licenseInput
                )

                result.fold({ responseCode ->
                    view?.hideLoading()
                    view?.enableSubmit()
                    view?.showError(responseCode)
                }, {
                    // On success loading isn't hidden, because the form activity is finished right
                    // after the confirmation screen starts.
                    val activity = navigator.activity
                    activity.startActivity(Intent(activity, CpdApplicationConfirmationActivity::class.java), null)
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    activity.finish()
                })
            }
        }

        // Example: name "A", a valid email and licence "1234567" enable submit, while licence
        // "123456" or an empty name disables it.
        override fun onInputChanged(nameInput: String, emailInput: String, licenseInput: String) {
            // The licence number has to be exactly seven characters long
            if (nameInput.isNotEmpty() &&
                emailInput.isValidEmail() &&
                licenseInput.length == 7) {
                view?.enableSubmit()
            } else {
                view?.disableSubmit()
            }
        }

        fun prefillFromUser() {
            // If there is no cached user, the fields are left as they are.
            user?.let { user ->
                val name = "${user.firstName} ${user.lastName}"
                view?.fillFields(name, user.email)
            }
        }
    }

    /**
     * A getter, so the repository is asked again on each access instead of the value being held.
     */
    private val user get() = userRepository.getCachedUser()

    val delegate = PresenterEventHandler()
}
