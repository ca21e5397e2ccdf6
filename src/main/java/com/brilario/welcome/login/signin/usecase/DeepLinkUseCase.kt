package com.brilario.welcome.login.signin.usecase

import com.brilario.core.firebase.EventLogger
import com.brilario.core.utils.UriUtils
import com.brilario.data.deeplink.DeepLinkRepository
import com.brilario.data.oauth.IdpConfigProvider

/**
 * What SignInActivity needs to handle a deep link: the log, the identity provider's redirect URI
 * and the stored invitation.
 */
class DeepLinkUseCase(
    val monitoring: EventLogger,
    val idpConfigProvider: IdpConfigProvider,
    val uriUtils: UriUtils,
    val deepLinkRepository: DeepLinkRepository,
)
