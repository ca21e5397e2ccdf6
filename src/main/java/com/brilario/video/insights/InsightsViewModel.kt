/*
 * Keeps the state for an insights screen: a LiveData of success-or-error results that
 * ResultForwarder writes to, and an optional Rx subscription that is disposed when the ViewModel
 * is cleared.
 */
package com.brilario.video.insights

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import arrow.core.Either
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.insights.model.VideoInsightsModel
import com.brilario.domain.video.insights.repository.VideoInsightsRepository
import io.reactivex.disposables.Disposable

class InsightsViewModel(val repository: VideoInsightsRepository, val schedulerProvider: SchedulerProvider) : ViewModel() {
    val result = MutableLiveData<com.brilario.core.lifecycle.Result<VideoInsightsModel>>()
    var disposable: Disposable? = null

    override fun onCleared() {
        // Does nothing if no subscription was stored.
        disposable?.dispose()
        super.onCleared()
    }
}
