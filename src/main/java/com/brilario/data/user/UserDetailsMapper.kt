package com.brilario.data.user

import com.brilario.data.user.model.gson.response.UserDetailsResponse
import com.brilario.domain.user.UserModel

class UserDetailsMapper(val repository: UserRepositoryImpl, val userId: String) : (Any) -> UserModel? {

    /**
     * Passes the constructor's userId together with the response to userApiMapper.toUser.
     */
    override fun invoke(details: Any) = repository.run { userApiMapper.toUser(userId, details as UserDetailsResponse) }
}
