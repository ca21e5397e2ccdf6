/*
 * Connects a case tags view to the video repository through the callback object the view calls
 * into. Selection changes toggle the view between selected and cleared states. A save runs on the
 * io scheduler and delivers on the main thread. Subscription start and the result go to the
 * loading and result handlers, which read view back from this presenter. Only the latest save's
 * disposable is kept.
 */
package com.brilario.video.casetags

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.video.repository.VideoRepository
import io.reactivex.disposables.Disposable

class CaseTagsPresenter(
    private val repository: VideoRepository,
    private val scheduler: SchedulerProvider
) {

    /**
     * Nullable, so every view call here and in the handlers is skipped when no view is attached.
     */
    var view: CaseTagsView? = null
    private var disposable: Disposable? = null;

    val callback: CaseTagsView.CaseTagsViewCallback = object : CaseTagsView.CaseTagsViewCallback {
        override fun onSelectionChanged(isValid: Boolean) {
            if (isValid) {
                view?.onTagsSelected()
            } else {
                view?.onTagsCleared()
            }
        }

        override fun dispose() {
            disposable?.dispose()
        }

        override fun saveCaseTags(videoUuid: String, caseTags: ArrayList<String>) {
            // Replaces any earlier disposable, so dispose only stops the most recent save.
            disposable = repository.addAccountMembers(videoUuid, caseTags)
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread())
                    .doOnSubscribe(CaseTagsLoadingHandler(this@CaseTagsPresenter))
                    .subscribe { result ->
                        @Suppress("UNCHECKED_CAST")
                        CaseTagsResultHandler(this@CaseTagsPresenter)(result as Either<ApiErrorCode, Unit>)
                    }
        }
    }
}
