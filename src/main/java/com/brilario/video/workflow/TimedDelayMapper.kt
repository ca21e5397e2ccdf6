package com.brilario.video.workflow

import com.brilario.video.model.VideoAnnotationViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Emits the annotation once its offset from the start time, scaled by the playback speed, has passed
class TimedDelayMapper(private val startTime: Long, private val speedFactor: Float)
    : Function1<VideoAnnotationViewModel, Observable<VideoAnnotationViewModel>> {

    override fun invoke(annotationViewModel: VideoAnnotationViewModel)
            = Observable.just(annotationViewModel)
            .delay(((annotationViewModel.displayTimestamp - startTime) / speedFactor).toLong(),
                    TimeUnit.MILLISECONDS, Schedulers.computation())
}
