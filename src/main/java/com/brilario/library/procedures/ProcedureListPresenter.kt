/*
 * Holds the procedure list's query (search term, filter and sort options, selected specialty) in
 * filterSortState, maps it to rows through the mapper, and pushes the rows to the view. Search
 * text arrives through a subject that the view hands over, and option changes arrive through
 * onOptionsApplied; both map on the computation scheduler and deliver on the main thread. refresh
 * and scrollToFirstVisibleItem map on the caller's thread instead. While view is null, each update
 * is dropped.
 */
package com.brilario.library.procedures

import androidx.compose.animation.core.ErrorReporter
import androidx.compose.foundation.text.l0
import com.brilario.core.firebase.EventLogger
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.SpecialtyModel
import com.brilario.filtersort.FilterSortCallback
import com.brilario.filtersort.FilterSortOptions
import com.brilario.filtersort.ProcedureListMapper
import com.brilario.filtersort.ProcedureListQuery
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ProcedureListPresenter(
    private val libraryRepository: LibraryRepository,
    private val procedureListRepository: ProcedureListMapper,
    private val schedulerProvider: SchedulerProvider,
) : SearchSubjectListener, FilterSortCallback {

    var view: ProcedureView? = null
    var showAllSpecialties = false
    var searchDisposable: Disposable? = null
    val disposables = CompositeDisposable()
    internal var filterSortState = ProcedureListQuery()

    override fun isFilterActive(): Boolean = filterSortState.specialtyUuidSelectedFromList == ALL_SPECIALTY_UUID

    override fun onOptionsApplied(filterSortOptions: FilterSortOptions, scrollToTop: Boolean) {
        // The state is replaced rather than changed in place, and the callable reads
        // filterSortState when it runs, so the mapping sees the new options together with the
        // search term kept from earlier.
        filterSortState = filterSortState.copy(filterSortOptions = filterSortOptions)
        // Kept in disposables so that clearing the composite cancels a pending mapping; a mapper
        // failure goes to errorLogger and the view is left as it was.
        disposables.add(
            Single.fromCallable { loadProcedureViewModels(filterSortState) }
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread)
                .subscribe(
                    { sortedList ->
                        view?.showProcedures(
                            procedureViewModels = sortedList,
                            filtered = l0.hasActiveFilter(filterSortState.filterSortOptions),
                            searched = filterSortState.searchTerm.isNotEmpty(),
                            scrollToTop = scrollToTop,
                        )
                    },
                    errorLogger,
                )
        )
    }

    override fun onSearchSubject(searchSubject: PublishSubject<String>) {
        // Text is mapped only after 300 ms without a new value, and a value equal to the last one
        // emitted is dropped. Typing "ab", then deleting and retyping "b" within the window, gives
        // one search for "ab".
        searchDisposable = searchSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread)
            .subscribe(
                { query ->
                    filterSortState = filterSortState.copy(searchTerm = query)
                    // The term is written on the main thread before this runs, so the mapping
                    // combines the new term with the current filter options.
                    Single.fromCallable { filterSortState }
                        .map { loadProcedureViewModels(it) }
                        .subscribeOn(schedulerProvider.computation())
                        .observeOn(schedulerProvider.mainThread)
                        .subscribe(
                            { viewModels ->
                                view?.showProcedures(
                                    procedureViewModels = viewModels,
                                    filtered = l0.hasActiveFilter(filterSortState.filterSortOptions),
                                    searched = filterSortState.searchTerm.isNotEmpty(),
                                    scrollToTop = false,
                                )
                            },
                            errorLogger,
                        )
                },
                {
                    // Only failures of the search stream itself land here; failures in mapping go
                    // to errorLogger.
                    Timber.e(it, "Search error")
                }
            )
    }

    fun loadProcedureViewModels(filterSortState: ProcedureListQuery): List<ItemCountProvider> {
        return procedureListRepository.mapProcedures(filterSortState)
    }

    /**
     * Shows the current list again, scrolled back to its first row.
     */
    fun scrollToFirstVisibleItem() {
        // Maps synchronously on the calling thread, unlike the search and option paths.
        view?.showProcedures(
            procedureViewModels = loadProcedureViewModels(filterSortState),
            filtered = l0.hasActiveFilter(filterSortState.filterSortOptions),
            searched = filterSortState.searchTerm.isNotEmpty(),
            scrollToTop = true,
        )
    }

    fun refresh() {
        // With ProceduresFragment as the view, the next two calls empty the search field and reset
        // the filters to their defaults when the controller has no pending changes.
        filterSortState = filterSortState.copy(searchTerm = "")
        view?.showLoading()
        view?.hideLoading()

        val selectedSpecialtyUuid = filterSortState.specialtyUuidSelectedFromList
        // An empty selection counts as all specialties, so both "" and ALL_SPECIALTY_UUID take the
        // else branch and hide the header group, while any other id looks up its specialty.
        val isAllSpecialty = selectedSpecialtyUuid.isEmpty() || (selectedSpecialtyUuid == ALL_SPECIALTY_UUID)
        showAllSpecialties = isAllSpecialty
        if (!isAllSpecialty) {
            view?.setFilterEnabled(true)
            // An unknown id falls back to a default SpecialtyModel so that the header calls still
            // get values.
            val specialty: SpecialtyModel = libraryRepository.getCategory(selectedSpecialtyUuid) ?: SpecialtyModel()
            view?.apply {
                showSpecialtyHeader(specialty.uuid, specialty.icon)
                showProcedureMessage(specialty.name)
                showProcedures(loadProcedureViewModels(filterSortState))
            }
        }
        else {
            showAllSpecialties = true
            view?.apply {
                showProcedures(loadProcedureViewModels(filterSortState))
                setFilterEnabled(false)
            }
        }
    }

    companion object {
        private const val ALL_SPECIALTY_UUID = "all_specialty_uuid"

        /**
         * Shared by the subscriptions above. It records the exception with Crashlytics when that
         * logger is set, reports the message, and logs the exception through Timber.
         */
        private val errorLogger: (Throwable) -> Unit = {
            EventLogger.crashlytics?.recordException(it)
            ErrorReporter.report(it.message, ", Data: null", false)
            Timber.e(it, "")
        }
    }

}
