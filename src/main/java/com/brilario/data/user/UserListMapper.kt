package com.brilario.data.user

import com.brilario.data.user.model.gson.response.InvitationResponse

class UserListMapper(private val repository: UserRepositoryImpl) :
    (t: List<InvitationResponse>) -> List<VideoModel> {
            /**
             * Converts each invitation in order through the repository's professionVideoMapper,
             * one video per entry.
             */
            override fun invoke(response: List<InvitationResponse>): List<VideoModel> {
                return response.map { repository.professionVideoMapper.toVideoModel(it) }
            }
        }
