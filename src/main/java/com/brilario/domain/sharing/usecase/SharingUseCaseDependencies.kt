/*
 * Bundles the sharing and user repositories so sharing use cases receive both through one
 * constructor argument.
 */
package com.brilario.domain.sharing.usecase

import com.brilario.domain.sharing.SharingRepository
import com.brilario.domain.user.UserRepository

class SharingUseCaseDependencies(
    val sharingRepository: SharingRepository,
    val userRepository: UserRepository
)
