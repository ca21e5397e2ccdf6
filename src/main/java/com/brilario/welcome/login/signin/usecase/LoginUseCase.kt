package com.brilario.welcome.login.signin.usecase

/**
 * Signing in: the user's session and the OAuth token exchange.
 */
class LoginUseCase(
    val userUseCase: UserUseCase,
    val oAuthTokenUseCase: OAuthTokenUseCase,
)
