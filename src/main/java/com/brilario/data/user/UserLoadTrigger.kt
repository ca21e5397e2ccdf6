/*
 * Ignores the Result it receives, success or error alike, and on every invocation has the
 * repository fetch the user from the API.
 */
package com.brilario.data.user

import retrofit2.adapter.rxjava2.Result

class UserLoadTrigger(private val repository: UserRepositoryImpl)
    : (Result<List<String?>?>) -> Unit {
    override fun invoke(userUuidResponse: Result<List<String?>?>) {
        repository.fetchUserFromApi()
    }
}
