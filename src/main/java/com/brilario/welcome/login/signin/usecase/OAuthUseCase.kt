package com.brilario.welcome.login.signin.usecase

import androidx.appcompat.app.AppCompatActivity
import com.brilario.data.oauth.OAuthRepository

/**
 * The OAuth sign-in from the sign-in screen's activity.
 */
class OAuthUseCase(
    val activity: AppCompatActivity,
    val oAuthRepository: OAuthRepository,
)
