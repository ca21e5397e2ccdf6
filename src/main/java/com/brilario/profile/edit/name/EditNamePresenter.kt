/*
 * Drives the edit-name screen. A combiner turns the latest text events of the first and last name
 * fields into a flag for enabling confirmation, and two callbacks handle the result of a user
 * update. Both callbacks end the loading state and unlock the view. Success also reports the new
 * name, while failure may show an error. The view sits in a nullable property, so the callbacks
 * touch it only while one is attached.
 */
package com.brilario.profile.edit.name

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.api.responsehandling.ResponseHelper
import com.brilario.data.user.IUserRepository
import com.brilario.domain.model.user.UserModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import timber.log.Timber

class EditNamePresenter(val userRepository: IUserRepository, val schedulerProvider: ISchedulerProvider) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Callbacks act on the view only while this is non-null.
     */
    var view: IEditNameView? = null

    companion object {
        // Valid when both names contain something other than spaces
        internal fun checkValidName(): BiFunction<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean> =
            BiFunction {
                firstNameEvent, lastNameEvent ->
                val firstName = firstNameEvent.editable().toString()
                val lastName = lastNameEvent.editable().toString()
                // Only space characters are removed: '  ' becomes empty and fails, while ' Jo '
                // becomes 'Jo' and passes.
                val firstNameStripped = firstName.replace(" ".toRegex(), "")
                val lastNameStripped = lastName.replace(" ".toRegex(), "")
                firstNameStripped.isNotEmpty() && lastNameStripped.isNotEmpty()
            }
    }

    internal fun onUserUpdated(userModel: UserModel) {
        view?.let {
            view!!.hideLoading()
            view!!.unlockViews()
            view!!.nameUpdated()
        }
    }

    internal fun onUserUpdateError(throwable: Throwable) {
        // Only ResponseErrorException reaches the view. Any other error is logged, and the view
        // stops loading and is unlocked.
        when (throwable) {
            is ResponseErrorException -> {
                val responseCode = throwable.errorCode
                Timber.d(responseCode.toString())
                // Turns the numeric code into an ApiResponseCode for displayError.
                val apiResponseCode = ResponseHelper.getApiResponseCode(responseCode)
                view?.displayError(apiResponseCode)
                view?.let {
                    view!!.hideLoading()
                    view!!.unlockViews()
                }
            }
            else -> {
                Timber.d(throwable)
                view?.hideLoading()
                view?.unlockViews()
            }
        }
    }
}
