package com.brilario.video.editoverview

import arrow.core.Either
import com.brilario.domain.video.model.VideoModel
import kotlinx.coroutines.rx2.await

/** Replaces the case tags the screen was opened with by the video's current ones; a failed load keeps them. */
suspend fun LoadCaseTasks(viewModel: EditOverviewViewModel) {
    val result = runCatching { viewModel.repository.getVideo(viewModel.uiState.videoUuid).await() }.getOrNull()
    val video = (result as? Either<*, *>)?.orNull() as? VideoModel ?: return
    viewModel.setState(viewModel.fields.copy(caseTags = video.caseTags.toMutableList()))
}
