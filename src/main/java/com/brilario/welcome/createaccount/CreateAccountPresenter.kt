package com.brilario.welcome.createaccount

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.api.ConnectionManager
import com.brilario.data.user.IUserRepository
import com.brilario.welcome.ValidatorHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

import org.apache.commons.lang3.StringUtils

/**
 * Presenter for the Create Account Screen. It handles clicking in the EULA link and validates the inputs.
 *
 * {@link #onStart} instantiates 3 Observers: emailObserver, passwordObserver and registerButtonObserver,
 * used by the RxBinding API. Each of them simply wires a View callback to the View activity in order to set
 * its state according to the input of the authFields.
 *
 * @param userRepository     User repository for accessing user and ResponseCompletable data.
 * @param schedulerProvider  Provider of the schedulers that will be executing in the given thread.
 * @param connectionManager  Manager to check internet connectivity.
 */
class CreateAccountPresenter(internal val userRepository: com.brilario.data.user.UserRepositoryImpl?,
                             internal val schedulerProvider: ISchedulerProvider,
                             internal val connectionManager: ConnectionManager) : ICreateAccountContract.Presenter {

    /**
     * Holds all three input observers. Once disposed in unBindView it disposes anything added
     * later at once, so observers from a later onStart never get events.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Nullable so that callbacks arriving after unBindView do nothing. Every access goes through
     * ?.
     */
    var contractView: ICreateAccountContract.View? = null

    /**
     * The screen CreateAccountActivity binds; ValidationRunnable and CreateAccountDelegate report to it.
     * Nullable like contractView, so results arriving after it is cleared do nothing.
     */
    var view: CreateAccountView? = null

    /**
     * Binds the view to this presenter.
     *
     * @param view  The View attached to the presenter.
     */
    override fun bindView(view: ICreateAccountContract.View) {
        this.contractView = view
    }

    // Wires the input observers to the bound view.
    override fun onStart() {

        val registerButtonObserver = object : DisposableObserver<Boolean>() {
            override fun onNext(showButton: Boolean) {
                contractView?.setRegisterButtonState(showButton)
            }

            override fun onComplete() {
            }

            // Errors are swallowed. After one, the stream ends and the button state stops
            // updating.
            override fun onError(e: Throwable) {
                // NO-OP.
            }
        }

        val emailObserver = object : DisposableObserver<CharSequence>() {
            override fun onNext(email: CharSequence) {
                // If email is not empty and its type is invalid display its respective error, if it's valid
                // or empty clear the error.
                if (StringUtils.isBlank(email) || ValidatorHelper.isEmailValid(email.toString())) {
                    contractView?.clearEmailInputError()
                } else {
                    contractView?.displayEmailInvalidError()
                }
            }

            override fun onComplete() {
                // Not implemented.
            }

            override fun onError(t: Throwable) {
                // NO-OP.
            }
        }

        val passwordObserver = object : DisposableObserver<CharSequence>() {
            override fun onNext(password: CharSequence) {
                // If the input is not empty and invalid, display its respective error, if it's valid
                // or empty clear the error.

                if (StringUtils.isEmpty(password)  || ValidatorHelper.isNewAccountPasswordValid(password.toString())) {
                    contractView?.clearPasswordInputError()
                } else {
                    contractView?.displayPasswordInvalidError()
                }
            }

            override fun onComplete() {
                // Not implemented.
            }

            override fun onError(t: Throwable) {
                // NO-OP.
            }
        }

        // Registered before being handed to the view, so unBindView disposes them even if the view
        // never subscribes.
        disposables.addAll(registerButtonObserver, emailObserver, passwordObserver)

        // With no bound view these calls are skipped and the observers never receive input.
        contractView?.instantiateRegisterButtonObservable(registerButtonObserver)
        contractView?.instantiateEmailInputObservable(emailObserver)
        contractView?.instantiatePasswordInputObservable(passwordObserver)
    }


    /**
     * Called when the Eula Link is clicked. Shows the EULA dialog if connected, otherwise a connectivity error.
     */
    fun eulaLinkClicked() {
        if (this.connectionManager.isConnected) {
            // An offline user gets the connectivity error instead of the dialog.
            this.contractView?.showEulaDialog(true)
        } else {
            this.contractView?.showConnectivityError()
        }
    }

    /**
     * Disposing all subscriptions and unbinding the view from the observable so it's not leaking in case it's detached
     * from visual hierarchy.
     */
    override fun unBindView() {

        // Disposing, rather than clearing, makes the container unusable afterwards.
        disposables.dispose()
        this.contractView = null
    }
}
