package com.brilario.data.user.source.local

import com.brilario.data.user.model.room.UserDb
import io.reactivex.Single

/**
 * Rx variant of the user store; getUser defers its read into a Single.
 */
interface RxUserLocalSource {
    @Suppress("PublicApiImplicitType") fun getUser(): Single<UserDb?>
    fun deleteAll()
    fun insertUser(userAuthentication: UserDb)
}
