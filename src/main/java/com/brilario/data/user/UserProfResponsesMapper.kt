package com.brilario.data.user

import com.brilario.data.user.model.gson.UserProfessionResponse
import com.brilario.domain.user.UserProfessionModel

class UserProfResponsesMapper(private val repository: UserRepositoryImpl) :
    (t: List<UserProfessionResponse>) -> List<UserProfessionModel> {
            override fun invoke(userProfResponses: List<UserProfessionResponse>): List<UserProfessionModel> {
                // Maps each response to one model, keeping list order.
                return userProfResponses.map {
                    UserProfessionModel(
                            professionId = it.id,
                            professionUuid = it.uuid,
                            professionName = it.name,
                            professionTitle = it.title,
                            professionIcon = it.icon?.url ?: "",
                            professionStatusLabel = it.professionStatusLabel,
                            specialtiesLabel = it.specialtiesLabel,
                            subSpecialtiesLabel = it.subSpecialtiesLabel
                    )
                }
            }
        }
