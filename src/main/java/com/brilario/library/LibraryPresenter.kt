/*
 * Loads the library for the cached user and reports progress, errors and results to the
 * LibraryView held in listener. loadLibrary runs the download on the io scheduler and observes it
 * on the main thread. When the download ends, with or without an error, onFragmentHidden updates
 * the view, and errors also pass through ErrorHandler. View calls are guarded either by
 * hasAttachedFragment or by a null check on the listener.
 */
package com.brilario.library

import android.view.View
import androidx.compose.animation.o
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.firebase.EventLogger
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.procedure.ProcedureDownloadChecker
import com.brilario.domain.user.UserRepository
import com.brilario.utils.ControlsVisibility
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class LibraryPresenter(
    private val libraryRepository: LibraryRepository,
    private val userRepository: UserRepository,
    private val schedulers: SchedulerProvider,
    val procedureRepository: ProcedureDownloadChecker,
    val responseHandler: ConnectivityChecker
) {
    var listener: com.brilario.library.LibraryView? = null
    var loadDisposable: Disposable? = null
    /**
     * False when no listener is set; otherwise it returns whatever the listener's isOffline
     * reports, which LibraryFragment answers with isAdded.
     */
    fun hasAttachedFragment() = listener?.isOffline() ?: false

    fun loadLibrary() {
        val isSyncing = libraryRepository.isSyncing()
        val isOffline = libraryRepository.isOffline()
        // When syncing while offline, only the offline message is shown, posted to the main
        // thread, and the method returns without setting the loading state or starting a download.
        if (isSyncing && isOffline) {
            Completable.fromAction {
                listener?.showOfflineMessage()
            }.subscribeOn(schedulers.mainThread())
                .observeOn(schedulers.mainThread())
                .subscribe()
            return
        }
        // The loading state is shown before any load, even when there is no cached user.
        listener?.setLoadingState(ControlsVisibility.ACTIVE_SHOWN)
        val optionalUser = userRepository.getCachedUser()
        if (optionalUser != null) {
            val user = optionalUser
            // doOnTerminate runs after completion or error, so the loading state is cleared in
            // both cases. The empty error consumer keeps errors, already handled by ErrorHandler,
            // from reaching RxJava's global error handler. The subscription is kept in
            // loadDisposable.
            loadDisposable = libraryRepository
                .observeDownload(user.getDistributionGroupNames())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnError(ErrorHandler(this))
                .doOnTerminate { onFragmentHidden() }
                .subscribe({}, {})
        } else {
            val crashlytics =
                EventLogger.crashlytics
            if (crashlytics != null) {
                o.recordException("loadLibrary() called with no user logged in. Should not have happened", crashlytics)
            }
            EventLogger.logMessage("loadLibrary() called with no user logged in. Should not have happened", false)
            Timber.e("loadLibrary() called with no user logged in. Should not have happened")
            // With no cached user, the view sends the app to the welcome screen.
            listener?.showProcedures()
        }
    }

    fun handleSpecialtyClick(v: View?, specialtyUuid: String) {
        if (!hasAttachedFragment()) return
        listener?.run {
            if (isEmpty()) openSpecialty(specialtyUuid)
            else showTransition(v, specialtyUuid)
        }
    }

    /**
     * The order is: load specialties, refresh procedures, then hide the loading state.
     */
    fun onFragmentHidden() {
        if (!hasAttachedFragment()) {
            Timber.d(IllegalStateException("Library fragment is not added"))
            return
        }
        listener?.run {
            showProgress()
            hideContent()
            setLoadingState(ControlsVisibility.INACTIVE_HIDDEN)
        }
    }
}
