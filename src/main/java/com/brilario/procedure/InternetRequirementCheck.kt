/*
 * Reads isOnline when invoked, not when the returned Single is subscribed. Offline, it replaces
 * the given Single with a NoInternetConnectionException error.
 */
package com.brilario.procedure

import com.brilario.core.exception.NoInternetConnectionException
import io.reactivex.Single

class InternetRequirementCheck(

    private val presenter: ProcedurePresenter
) : (Single<*>) -> Single<*> {

    override fun invoke(authRequirementsSingle: Single<*>): Single<*> {
        return if (!presenter.isOnline) Single.error<Any>(NoInternetConnectionException()) else authRequirementsSingle
    }
}
