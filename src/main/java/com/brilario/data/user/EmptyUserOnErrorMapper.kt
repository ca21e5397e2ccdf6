package com.brilario.data.user

import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.domain.user.UserModel

object EmptyUserOnErrorMapper : (Any) -> io.reactivex.Observable<UserModel> {

    // API failures fall back to an empty user; any other error is passed on
    override fun invoke(error: Any): io.reactivex.Observable<UserModel> = error.run {
        // A non-Throwable argument fails the cast in the else branch. The fallback user has only
        // its id set.
        when (this) {
            is ResponseErrorException -> io.reactivex.Observable.just(UserModel(userId = ""))
            else -> io.reactivex.Observable.error<UserModel>(this as Throwable)
        }
    }
}
