package com.brilario.domain.video.usecase

import arrow.core.Either
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.video.VideoRepositoryImpl
import com.brilario.domain.video.model.VideoModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The video [uuid] names, or nothing when the repository could not read it. */
private fun VideoRepositoryImpl.readVideo(uuid: String): Maybe<VideoModel> =
    getVideo(uuid).flatMapMaybe { result ->
        (result as? Either.Right<*>)?.let { Maybe.just(it.value as VideoModel) } ?: Maybe.empty()
    }

class GetVideoListUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProviderImpl) {
    /** The videos [uuids] name, in their order, each with its uuid; a video that can't be read is left out. */
    fun execute(uuids: List<String>): Single<List<Pair<String, VideoModel>>> =
        Observable.fromIterable(uuids)
            .concatMapMaybe { uuid -> videoRepository.readVideo(uuid).map { uuid to it } }
            .toList()
            .subscribeOn(scheduler.io())
}

class GetVideoDetailUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProviderImpl) {
    /** The video's detail, read from the server; nothing when it can't be read. */
    fun execute(uuid: String): Maybe<VideoModel> = videoRepository.readVideo(uuid).subscribeOn(scheduler.io())
}

/** Holds the video requests of a screen; [execute] disposes those still running when the screen is done. */
class VideoCleanupUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProvider) {
    private val requests = CompositeDisposable()

    fun add(request: Disposable) {
        requests.add(request)
    }

    fun execute() = requests.clear()
}
