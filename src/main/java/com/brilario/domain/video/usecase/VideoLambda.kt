/*
 * Awaits repository.getVideo for videoUuid and emits the single untyped result to this collector;
 * failures propagate as exceptions.
 */
package com.brilario.domain.video.usecase

import com.brilario.domain.video.repository.VideoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

internal suspend fun FlowCollector<Any?>.videoLambda(
    repository: VideoRepository,
    videoUuid: String
) {
    val result = repository.getVideo(videoUuid).await()
    emit(result)
}
