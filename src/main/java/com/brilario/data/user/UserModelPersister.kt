/*
 * Caches the received UserModel via repository.cacheUser with isCurrentUser false; input that is
 * not a UserModel fails the cast.
 */
package com.brilario.data.user

import com.brilario.domain.user.UserModel

class UserModelPersister(val repository: UserRepositoryImpl) : (Any) -> Unit {

    override fun invoke(user: Any) {
        with(repository) {
            cacheUser((user as UserModel), isCurrentUser = false)

        }
    }
}
