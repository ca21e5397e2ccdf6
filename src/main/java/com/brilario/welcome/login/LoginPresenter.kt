package com.brilario.welcome.login

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.user.IUserRepository
import com.brilario.welcome.InputValidationObserver
import com.brilario.welcome.ValidatorHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

import org.apache.commons.lang3.StringUtils

/**
 * Presenter for the Login screen. {@link #onStart} hands the view three observers (email, password,
 * login button) that set the view's state from the input fields. LoginActivity runs the login
 * request itself through [userRepository] and [schedulerProvider], adding it to [disposables].
 *
 * @param userRepository     User repository the login request goes through.
 * @param schedulerProvider  Provider of the schedulers the login request runs and reports on.
 */
class LoginPresenter(@JvmField val userRepository: IUserRepository,
                     @JvmField val schedulerProvider: ISchedulerProvider) : ILoginContract.Presenter {

    /**
     * Holds the input observers and the login request. Disposed in unBindView.
     */
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Set by LoginActivity before onStart; cleared in unBindView.
     */
    @JvmField
    var view: ILoginContract.View? = null

    override fun bindView(view: ILoginContract.View) {
        this.view = view
    }

    // Wires the input observers to the bound view.
    override fun onStart() {

        val loginButtonObserver = object : DisposableObserver<Boolean>() {
            override fun onNext(enable: Boolean) {
                view?.setLoginButtonEnabled(enable)
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                // NO-OP.
            }
        }

        // An empty or valid email clears the error; an invalid one shows it.
        val emailObserver = InputValidationObserver(
            { StringUtils.isBlank(it) || ValidatorHelper.isEmailValid(it.toString()) },
            { view?.clearEmailInputError() },
            { view?.displayEmailInvalidError() }
        )

        // An empty or valid password clears the error; an invalid one shows it.
        val passwordObserver = InputValidationObserver(
            { StringUtils.isEmpty(it) || ValidatorHelper.isLoginPasswordValid(it.toString()) },
            { view?.clearPasswordInputError() },
            { view?.displayPasswordInvalidError() }
        )

        disposables.addAll(loginButtonObserver, emailObserver, passwordObserver)

        view?.instantiateLoginButtonObservable(loginButtonObserver)
        view?.instantiateEmailInputObservable(emailObserver)
        view?.instantiatePasswordInputObservable(passwordObserver)
    }

    /**
     * Disposes the observers and the login request and drops the view.
     */
    override fun unBindView() {
        disposables.dispose()
        this.view = null
    }
}
