/*
 * A function object that logs a failed user deletion's message through Timber at error level.
 */
package com.brilario.welcome.oauth

import timber.log.Timber

object DeleteUserErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("Failed delete user: ${error.message}")
    }
}
