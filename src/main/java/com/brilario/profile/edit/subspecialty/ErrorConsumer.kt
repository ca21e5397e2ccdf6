/*
 * Passes any failure to the presenter and marks it as fatal.
 */
package com.brilario.profile.edit.subspecialty

class ErrorConsumer internal constructor(private val presenter: SubSpecialtyPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.handleError(error, true)
    }
}
