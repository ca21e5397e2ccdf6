/*
 * Throws on a failed Retrofit RxJava2 Result and returns silently on a 2xx reply. An errorMessage
 * parsed from the error body becomes InvitationMessageException. Otherwise the exception is
 * ResponseErrorException: with code 0 and the no-internet message when no response exists, or with
 * the HTTP code and message when one does.
 */
package com.brilario.data.user

import com.google.gson.Gson
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.domain.user.invitations.exception.InvitationMessageException
import com.brilario.data.user.model.gson.response.DeclineInvitationErrorResponse

object ThrowOnUserError : (Any) -> Unit {

    override fun invoke(result: Any) {
        (result as retrofit2.adapter.rxjava2.Result<*>).run {
            if (response() == null || !response()!!.isSuccessful) {
                val errorBody = response()?.errorBody()?.string() ?: ""

                Gson().fromJson(errorBody, DeclineInvitationErrorResponse::class.java)?.errorMessage?.let {
                    throw InvitationMessageException(it)
                } ?: when {
                    response() == null -> throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
                    // Example: a 500 reply whose body lacks errorMessage throws
                    // ResponseErrorException(500, its status message).
                    !response()!!.isSuccessful -> throw ResponseErrorException(
                        response()!!.code(),
                        response()!!.message()
                    )
                    else -> Unit
                }
            }
        }
    }
}
