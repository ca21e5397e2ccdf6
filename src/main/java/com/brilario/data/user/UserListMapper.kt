/*
 * Maps invitation responses to invitation models one by one through the repository's
 * professionVideoMapper.toVideoModel, keeping order and count. An empty list maps to an empty
 * list.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.response.InvitationResponse
import com.brilario.domain.video.model.InvitationModel

class UserListMapper(private val repository: UserRepositoryImpl) :
    (List<InvitationResponse>) -> List<InvitationModel> {
            override fun invoke(response: List<InvitationResponse>): List<InvitationModel> {
                return response.map { repository.professionVideoMapper.toVideoModel(it) }
            }
        }
