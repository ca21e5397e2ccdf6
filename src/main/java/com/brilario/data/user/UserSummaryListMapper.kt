/*
 * Turns each UserInterestOptionResponse into a UserInterestModel carrying only its id and name,
 * keeping list order; an empty list maps to an empty list.
 */
package com.brilario.data.user

import com.brilario.data.user.model.gson.UserInterestOptionResponse
import com.brilario.domain.user.UserInterestModel

class UserSummaryListMapper(val repository: UserRepositoryImpl) : (Any) -> List<UserInterestModel>? {

    override fun invoke(options: Any) = (options as List<UserInterestOptionResponse>).run {
        map {
            UserInterestModel(

                id = it.id,
                name = it.name
            )
        }
    }
}
