/*
 * Suspends until getSharingInfo's Single for videoUuid succeeds, then emits its untyped result; a
 * failure is thrown instead.
 */
package com.brilario.domain.video.usecase

import com.brilario.domain.video.repository.VideoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

internal suspend fun FlowCollector<Any?>.sharingInfoLambda(
    repository: VideoRepository,
    videoUuid: String
) {
    val result = repository.getSharingInfo(videoUuid).await()
    emit(result)
}
