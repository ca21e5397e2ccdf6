package com.brilario.data.user

import com.brilario.domain.user.UserModel

class UserModelPersister(val repository: UserRepositoryImpl) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        with(repository) {
            // Stores the user as not the current user, with the same effect as UserModelCacher.
            cacheUser((p1 as UserModel), isCurrentUser = false)

        }
    }
}
