/*
 * Stores the incoming UserModel through repository.cacheUser, always marking it as not the current
 * user.
 */
package com.brilario.data.user

import com.brilario.domain.user.UserModel

class UserModelCacher(val repository: UserRepositoryImpl) : (Any) -> Unit {

    override fun invoke(user: Any) {
        with(repository) {
            cacheUser(user as UserModel, isCurrentUser = false)
        }
    }
}
