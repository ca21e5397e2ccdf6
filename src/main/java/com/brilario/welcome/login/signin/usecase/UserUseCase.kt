package com.brilario.welcome.login.signin.usecase

import com.brilario.data.user.UserRepositoryImpl

/**
 * The signed-in user's session, set right after construction.
 */
class UserUseCase {
    lateinit var userSession: UserRepositoryImpl

    /** True when the session holds a logged-in user. */
    fun isLoggedIn(): Boolean = userSession.isLoggedIn()
}
