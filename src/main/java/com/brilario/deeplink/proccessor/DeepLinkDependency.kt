package com.brilario.deeplink.proccessor

import com.brilario.core.navigation.UrlNavigator
import com.brilario.data.deeplink.DeepLinkHandler
import com.brilario.domain.user.UserRepository

/**
 * What the deep-link processors share: the navigator that opens in-app URLs, the user repository
 * (a link is opened only for a signed-in user) and the handler that keeps it until sign-in.
 */
class DeepLinkDependency(
    val urlNavigator: UrlNavigator,
    val userRepository: UserRepository,
    val deepLinkHandler: DeepLinkHandler,
)
