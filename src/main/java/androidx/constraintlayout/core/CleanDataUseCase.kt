package androidx.constraintlayout.core

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.home.HomeContract
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.resume.UserResumeRepository
import io.reactivex.Completable
import timber.log.Timber

/**
 * Clean-data use case of the welcome screen: run after the server endpoint changes, so no data of
 * the previous server is kept.
 */
class CleanDataUseCase(
    private val library: LibraryRepository,
    private val resume: UserResumeRepository,
    private val home: HomeContract,
    private val schedulers: SchedulerProvider,
) {

    /**
     * Clears the home state, the library cache and the saved resume points on the io scheduler
     * (the database refuses the main thread). It does not wait for them; a failure is only logged.
     */
    fun execute() {
        Completable.mergeArray(Completable.fromAction { home.clear() }, library.clearCache(), resume.clearResume())
            .subscribeOn(schedulers.io())
            .subscribe({}, { Timber.e(it, "Clearing cached data failed") })
    }
}
