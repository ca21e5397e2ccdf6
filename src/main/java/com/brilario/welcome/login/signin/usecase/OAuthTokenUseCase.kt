package com.brilario.welcome.login.signin.usecase

import com.brilario.data.user.UserRepositoryImpl

/**
 * Exchanges the identity provider's tokens through the user's session.
 */
class OAuthTokenUseCase(val userSession: UserRepositoryImpl)
