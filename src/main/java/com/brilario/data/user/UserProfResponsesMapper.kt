/*
 * Converts profession responses into UserProfessionModel objects one for one, keeping their order.
 * id, uuid, name, title and the three label fields are copied as they are. The icon's url becomes
 * iconUrl.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.UserProfessionResponse
import com.brilario.domain.user.UserProfessionModel

class UserProfResponsesMapper(private val repository: UserRepositoryImpl) :
    (List<UserProfessionResponse>) -> List<UserProfessionModel> {
            override fun invoke(userProfResponses: List<UserProfessionResponse>): List<UserProfessionModel> {
                // An empty input gives an empty list. When either the icon or its url is null,
                // iconUrl falls back to an empty string, so the model never holds a null there.
                return userProfResponses.map {
                    UserProfessionModel(
                            id = it.id,
                            uuid = it.uuid,
                            name = it.name,
                            title = it.title,
                            iconUrl = it.icon?.url ?: "",
                            professionStatusLabel = it.professionStatusLabel,
                            specialtyLabel = it.specialtyLabel,
                            subSpecialtiesLabel = it.subSpecialtiesLabel
                    )
                }
            }
        }
