package com.brilario.data.user

import com.brilario.data.user.model.gson.response.InvitationResponse

class ResponseListMapper(val repository: UserRepositoryImpl) : (Any) -> List<*> {

    /**
     * Each InvitationResponse becomes a video model through ProfessionVideoMapper, keeping list
     * order and size.
     */
    override fun invoke(p1: Any) = (p1 as List<InvitationResponse>).run {
        map {
            repository.professionVideoMapper.toVideoModel(it)
        }
    }
}
