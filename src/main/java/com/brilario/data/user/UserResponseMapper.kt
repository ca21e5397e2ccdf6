/*
 * Converts a UserResponse into a UserModel by delegating to the repository's
 * userApiMapper.toUserFromResponse.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.response.UserResponse
import com.brilario.domain.user.UserModel

class UserResponseMapper(val repository: UserRepositoryImpl) : (Any) -> UserModel? {

    override fun invoke(p1: Any) = repository.run { userApiMapper.toUserFromResponse((p1 as UserResponse)) }
}
