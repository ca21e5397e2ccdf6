package com.brilario.video.workflow

import arrow.core.Either
import com.brilario.core.lifecycle.Result
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.domain.video.model.VideoAnnotation
import com.brilario.video.model.VideoAnnotationViewModel

// Maps the annotation entities to view models and pushes them to observers
class MapEntitiesToAnnotations(
        private val viewModel: VideoWorkflowViewModel,
        private val isPublished: Boolean,
        private val isVisible: Boolean): Function1<Either<Throwable, MutableList<VideoAnnotation>>, Unit> {

    /**
     * Left becomes a list Error. Right becomes Success with one view model per entity, in the same
     * order; an empty list gives an empty Success.
     */
    override fun invoke(result: Either<Throwable, MutableList<VideoAnnotation>>) {
        // displayTimestamp is the playback time rounded up to a whole second, which filtering and
        // GetAnnotationTime use; playbackTimestamp keeps the exact value. The line count starts at
        // 0, expandable state undetermined, and both flags (the update and delete permissions)
        // apply to every item.
        result.fold(
                {
                    viewModel.videosLiveData.value = Result.Error(it)
                },
                { it: MutableList<VideoAnnotation> ->
                    viewModel.videosLiveData.value = Result.Success(
                            it.map { videoAnnotation ->
                                VideoAnnotationViewModel(
                                        uuid = videoAnnotation.uuid,
                                        content = videoAnnotation.content,
                                        playbackTimestamp = videoAnnotation.playbackTimestamp,
                                        displayTimestamp = with(TimeFormatUtils) { videoAnnotation.playbackTimestamp.roundUpToWholeSecond() },
                                        noteType = videoAnnotation.noteType,
                                        tagLevel = videoAnnotation.tagLevel,
                                        author = videoAnnotation.author,
                                        totalLines = 0,
                                        expandableState = VideoAnnotationViewModel.ExpandableState.NOT_DETERMINED,
                                        hasVrpUpdatePermissions = isPublished,
                                        hasVrpDeletePermissions = isVisible
                                )
                            }
                    )
                }
        )
    }
}
