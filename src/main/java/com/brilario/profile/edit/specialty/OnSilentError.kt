/*
 * Error callback that passes the failure to handleError with false.
 */
package com.brilario.profile.edit.specialty

internal class OnSilentError(private val presenter: SpecialtyPresenter) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.handleError(error, false)
    }
}
