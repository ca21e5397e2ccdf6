/*
 * Awaits account members for accountUuid from the use case's user repository and emits them; a
 * failed Single throws.
 */
package com.brilario.domain.video.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

internal suspend fun FlowCollector<Any?>.accountMembersLambda(
    useCase: GetSharingInfoUseCase,
    accountUuid: String
) {
    val result = useCase.userRepository.getAccountMembers(accountUuid).await()
    emit(result)
}
