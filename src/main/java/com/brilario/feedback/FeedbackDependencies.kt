/*
 * Groups an API service and a user repository into one value.
 */
package com.brilario.feedback

import com.brilario.data.api.ApiService
import com.brilario.data.user.UserRepositoryImpl

class FeedbackDependencies(
    val api: ApiService,
    val user: UserRepositoryImpl
)
