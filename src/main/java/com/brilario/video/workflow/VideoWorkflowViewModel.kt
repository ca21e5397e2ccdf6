/*
 * Holds the workflow's observable state and dependencies; callback classes in this package write
 * its LiveData fields, and onCleared stops the subscriptions it tracks.
 */
package com.brilario.video.workflow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.core.lifecycle.Result
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.model.mapper.MapperSupport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VideoWorkflowViewModel(
        val videoRepository: VideoRepository,
        val schedulerProvider: SchedulerProvider,
        val videoAnnotationsMapper: MapperSupport,
        val analytics: VideoProgressTracker
) : ViewModel() {

    var loadDisposable: Disposable? = null
    var analyticsDisposable: Disposable? = null

    val videosLiveData: MutableLiveData<Result<List<VideoAnnotationViewModel>>> = MutableLiveData()
    /**
     * Written by SetLoadingOnSubscribe, MapUnitResultToState and the error actions.
     */
    val unitStateLiveData: MutableLiveData<Result<Unit>> = MutableLiveData()
    val annotationStateLiveData: MutableLiveData<Result<IsDeletingAnnotationOpen>> = MutableLiveData()
    /**
     * Holds -1 when EmitIndexOfAnnotation cannot find the annotation, and 0 after
     * EmitZeroIndexOnError.
     */
    val selectedIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        analyticsDisposable?.dispose()
        loadDisposable?.dispose()
        // This is the subscription StartAnalyticsTracking replaces, so disposing it stops any
        // pending analytics emissions.
        analytics.subscription?.dispose()
    }
}
