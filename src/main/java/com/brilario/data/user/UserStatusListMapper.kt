/*
 * Converts profession-status responses into UserProfessionStatusModel objects in the same order,
 * keeping id and uuid. The response's title becomes the model's name, and other response fields
 * are dropped.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.UserProfessionStatusResponse
import com.brilario.domain.user.UserProfessionStatusModel

class UserStatusListMapper(private val repository: UserRepositoryImpl) :
    (List<UserProfessionStatusResponse>) -> List<UserProfessionStatusModel> {
            override fun invoke(
                    userStatusResponses: List<UserProfessionStatusResponse>
            ): List<UserProfessionStatusModel> {
                return userStatusResponses.map {
                    UserProfessionStatusModel(
                            id = it.id,
                            name = it.title,
                            uuid = it.uuid
                    )
                }
            }
        }
