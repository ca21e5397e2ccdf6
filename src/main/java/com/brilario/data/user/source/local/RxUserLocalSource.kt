package com.brilario.data.user.source.local

import com.brilario.data.user.model.room.UserDb
import io.reactivex.Single

/**
 * Rx variant of the user store; getUser defers its read into a Single of the stored rows (at most
 * one).
 */
interface RxUserLocalSource {
    @Suppress("PublicApiImplicitType") fun getUser(): Single<List<UserDb>>
    fun deleteAll()
    fun insertUser(userAuthentication: UserDb)
}
