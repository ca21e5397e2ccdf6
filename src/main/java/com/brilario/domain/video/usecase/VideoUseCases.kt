package com.brilario.domain.video.usecase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.video.VideoRepositoryImpl

class GetVideoListUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProviderImpl)

class GetVideoDetailUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProviderImpl)

class VideoCleanupUseCase(val videoRepository: VideoRepositoryImpl, val scheduler: SchedulerProvider)
