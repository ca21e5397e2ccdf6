/*
 * Turns a failed Retrofit RxJava2 Result into an exception and returns silently on a 2xx reply; a
 * server-supplied errorMessage in the error body wins over the generic error.
 */
package com.brilario.data.user

import com.google.gson.Gson
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.domain.user.invitations.exception.InvitationMessageException
import com.brilario.data.user.model.gson.response.DeclineInvitationErrorResponse

object ThrowOnInvitationError : (Any) -> Unit {

    override fun invoke(result: Any) {
        (result as retrofit2.adapter.rxjava2.Result<*>).run {
            if (response() == null || !response()!!.isSuccessful) {
                val errorBody = response()?.errorBody()?.string() ?: ""

                // Gson returns null for an empty body, so a missing response ends in
                // ResponseErrorException(-1, "unknown error").
                Gson().fromJson(errorBody, DeclineInvitationErrorResponse::class.java)?.errorMessage?.let {
                    throw InvitationMessageException(it)
                } ?: throw ResponseErrorException(-1, "unknown error")
            }
        }
    }
}
