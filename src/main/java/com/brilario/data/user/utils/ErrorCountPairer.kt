/*
 * Pairs a retry error with its attempt number for zipping.
 */
package com.brilario.data.user.utils

object ErrorCountPairer : (Throwable, Int) -> Pair<Throwable, Int> {
    override fun invoke(throwable: Throwable, retryCount: Int): Pair<Throwable, Int>
        = throwable to retryCount
}
