package com.brilario.home.ui.adapter

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.home.ui.adapter.viewholder.HomeVideoViewHolder
import io.reactivex.disposables.CompositeDisposable

/**
 * Central state object of the home adapter.
 */
internal class HomeAdapterState(
    val repository: VideoRepository,
    val scheduler: SchedulerProvider,
) {
    /**
     * Holds the subscriptions of running async work.
     */
    val disposables = CompositeDisposable()

    /**
     * The currently bound video view holder, if any.
     */
    var boundViewHolder: HomeVideoViewHolder? = null

    /**
     * Video URLs already resolved, keyed by tile uuid.
     */
    val urlCache = mutableMapOf<String?, String?>()
}
