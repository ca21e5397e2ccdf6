/*
 * Presenter that keeps the procedure list query in filterState and rebuilds the shown list
 * whenever filter options or search text change. Filter changes are mapped on the computation
 * scheduler and delivered on the main thread. Search text arrives through a debounced subject and
 * is handled by SearchTextChangedAction and FilterErrorAction. The view must be assigned before
 * either callback fires, and every subscription is collected in disposables.
 */
package com.brilario.specialty

import androidx.compose.foundation.text.l0
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.procedure.ProcedureDownloadChecker
import com.brilario.filtersort.FilterSortCallback
import com.brilario.filtersort.FilterSortOptions
import com.brilario.filtersort.ProcedureListMapper
import com.brilario.filtersort.ProcedureListQuery
import com.brilario.library.procedures.SearchSubjectListener
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ProcedureSpecialtyPresenter(
    val libraryRepository: LibraryRepository,
    val procedureListRepository: ProcedureListMapper,
    val schedulerProvider: SchedulerProvider,
    val connectionManager: ConnectivityChecker,
    val checkProcedureCachedUseCase: ProcedureDownloadChecker,
) : SearchSubjectListener, FilterSortCallback {

    /**
     * Must be set before any callback runs; reading it earlier throws because it is lateinit.
     */
    lateinit var view: SpecialtyView

    val disposables = CompositeDisposable()

    /**
     * Immutable query replaced with copy on each change, so filter options and search term survive
     * each other's updates.
     */
    var filterState = ProcedureListQuery()

    /**
     * Always reports no active filter, whatever filterState holds.
     */
    override fun isFilterActive(): Boolean {
        return false
    }

    /**
     * The changed flag is forwarded to the view only on this path; the search paths call the
     * three-argument showProcedures.
     */
    override fun onOptionsApplied(options: FilterSortOptions , changed:Boolean) {
        filterState = filterState.copy(filterSortOptions = options)
        // fromCallable reads filterState when subscribed, so a later change before the computation
        // thread runs is picked up. Errors are only logged and the view is left as it was.
        Single.fromCallable {
            procedureListRepository.mapProcedures(filterState)
        }.subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.mainThread())
        .subscribe(
            { sortedList ->
                view.showProcedures(
                    sortedList,
                    l0.hasActiveFilter(filterState.filterSortOptions),
                    filterState.searchTerm.isNotEmpty(),
                    changed
                )
            },
            LogErrorFunction
        ).also { disposables.add(it) }
    }

    override fun onSearchSubject(subject: io.reactivex.subjects.PublishSubject<String>) {
        // Only text that stays unchanged for 300 ms is passed on. For example, typing "a" then
        // "ab" within 300 ms emits just "ab", and a repeat of the same text is dropped. After an
        // error the stream ends, so later text is no longer received.
        subject.debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                SearchTextChangedAction(this),
                FilterErrorAction(this)
            ).also { disposables.add(it) }
    }

    /**
     * A single shared logger for mapping failures; it logs at debug level and keeps the current
     * list.
     */
    private object LogErrorFunction : ((Throwable) -> Unit) {
        override fun invoke(e: Throwable) {
            timber.log.Timber.d(e)
        }
    }
}
