package com.brilario.data.oauth

/**
 * Source of the OAuth sign-in data; OAuthUseCase holds it for the sign-in screen.
 */
class OAuthRepository
