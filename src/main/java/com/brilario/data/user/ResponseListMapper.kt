/*
 * Maps a list of InvitationResponse items one by one through the repository's
 * professionVideoMapper.toVideoModel; an empty list gives an empty list.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.response.InvitationResponse

class ResponseListMapper(val repository: UserRepositoryImpl) : (Any) -> List<*> {

    override fun invoke(invitations: Any) = (invitations as List<InvitationResponse>).run {
        map {
            repository.professionVideoMapper.toVideoModel(it)
        }
    }
}
