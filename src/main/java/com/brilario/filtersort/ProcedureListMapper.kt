/*
 * Turns the library's modules into the flat list a sectioned recycler view shows, driven by one
 * ProcedureListQuery. mapProcedures runs the modules through a lazy sequence of marking, filtering
 * and sorting steps. It then groups the sorted list into section headers, each followed by its
 * items' view models. The sort option picks both the comparator and the grouping key. For the
 * most-recent sort, isOlderThan compares each publication date with the lazily built procedureData
 * calendar to choose a time-bucket label.
 */
package com.brilario.filtersort

import com.brilario.core.extensions.trimOrEmpty
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.core.utils.FuzzySearcher
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.user.UserRepository
import com.brilario.library.procedures.ProcedureViewModelMapper
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * testHeaderProvider and calendar are not stored as properties; they are read only inside the lazy
 * procedureData initializer.
 */
class ProcedureListMapper(
    val libraryRepository: LibraryRepository,
    val recyclerViewModelMapper: ProcedureViewModelMapper,
    val userRepository: UserRepository,
    testHeaderProvider: RecentSortLabels,
    calendar: Calendar,
    val fuzzyMatch: FuzzySearcher
) {

    /**
     * Section labels and the reference calendar, built on first use.
     */
    private val procedureData: ProcedureListData by lazy {
        // Labels are read once, on first access (the first most-recent grouping), and kept for the
        // mapper's lifetime; the calendar is held by reference, not copied.
        ProcedureListData(
            thisMonth = testHeaderProvider.thisMonthLabel,
            last3Months = testHeaderProvider.lastThreeMonthsLabel,
            thisYear = testHeaderProvider.thisYearLabel,
            older = testHeaderProvider.olderLabel,
            calendar = calendar
        )
    }

    fun mapProcedures(
        procedureListQuery: ProcedureListQuery
    ): List<ItemCountProvider> {
        // Sequence steps run per module in this order and are evaluated only when toList pulls
        // items through. The offline step keeps every module when filterOffline is false, and only
        // downloaded ones when it is true.
        return (libraryRepository.getModules().asSequence())
            .map(SelectionMarker(userRepository.abilities))
            .filter(SpecialtyFilter(procedureListQuery.specialtyUuidSelectedFromList))
            .filter(SpecialtyIdsFilter(procedureListQuery.filterSortOptions.filterByUsersSpecialtyUuids))
            .filter(StepNamesFilter(procedureListQuery.filterSortOptions.filterByUserSubSpecialtyUuids))
            .filter(SearchMatchFilter(this, procedureListQuery.searchTerm))
            .filter { // apply the offline filter only if enabled
                (procedureListQuery.filterSortOptions.filterOffline && it.downloaded) || !procedureListQuery.filterSortOptions.filterOffline
            }
            .filter(ProcedureFlagFilter(procedureListQuery.filterSortOptions.filterBookmarked))
            .filter(FilterTypeFilter(procedureListQuery.filterSortOptions.filterByType))
            .run {
                // This when is used as a value without an else branch, so it must cover every
                // SortOption; a new value needs a branch here.
                when (procedureListQuery.filterSortOptions.sortOption) {
                    SortOption.TITLE -> {
                        sortedWith(CaseInsensitiveNameComparator())
                    }
                    SortOption.MOST_RECENT -> {
                        sortedWith(DescendingKeyComparator())
                    }
                    SortOption.MOST_POPULAR -> {
                        sortedWith(RankComparator())
                    }
                    SortOption.SUB_SPECIALTIES -> {
                        // Each module may expand into zero or more entries before sorting, so this
                        // branch's row count need not equal the module count.
                        flatMap(StepFilter(procedureListQuery.filterSortOptions.filterByUserSubSpecialtyUuids))
                            .sortedWith(FirstStepNameComparator())
                    }
                }
            }
            .toList()
            .run {
                // groupBy keeps keys in first-appearance order, so sections follow the order
                // produced by the sort above. MOST_POPULAR reaches the else branch and gets plain
                // view models with no headers.
                when (procedureListQuery.filterSortOptions.sortOption) {
                    SortOption.TITLE -> {
                        // Group by upper-cased title, flagging the header of the first group
                        var t = ""
                        // t stays empty only for an empty list, which produces no groups anyway;
                        // otherwise the first group's header is the flagged one.
                        if (isNotEmpty()) {
                            t = first()
                                .name.trimOrEmpty()
                                .uppercase(Locale.getDefault())
                        }
                        // The key is the whole trimmed, upper-cased title, so titles differing
                        // only in case, such as Knee and KNEE, share one header.
                        groupBy {
                            it.name.trimOrEmpty().uppercase(Locale.getDefault())
                        }.map { (k, v) ->
                            listOf(ProcedureSectionHeaderViewModel(
                                k,
                                k == t
                            )) + v.asSequence()
                                .map { recyclerViewModelMapper.toViewModel(it) }
                        }.flatten()
                    }
                    SortOption.MOST_RECENT -> {
                        // Format the section labels in the correct time order
                        val groups = groupBy {
                            try {
                                when {
                                    // Checks run from the longest span down, and the first true
                                    // one wins. A date 5 months before the calendar fails the
                                    // 12-month check and passes the 3-month one, so it lands in
                                    // thisYear. A date 2 weeks back, or an unparsable one, fails
                                    // all three and lands in thisMonth.
                                    isOlderThan(12, it.datePublished) -> procedureData.older
                                    isOlderThan(3, it.datePublished) -> procedureData.thisYear
                                    isOlderThan(1, it.datePublished) -> procedureData.last3Months
                                    else -> procedureData.thisMonth
                                }
                            } catch (e: ParseException) {
                                // We shouldn't hit this point, but assume this month for safety
                                procedureData.thisMonth
                            }
                        }
                        // Only the group whose label equals thisMonth gets the flag; if no item is
                        // that recent, no header is flagged.
                        if (groups.isNotEmpty()) {
                            // Flag the header of the this-month section
                            val t = procedureData.thisMonth
                            groups.map { (k, v) ->
                                listOf(ProcedureSectionHeaderViewModel(
                                    k,
                                    k == t
                                )) + v.asSequence()
                                    .map { recyclerViewModelMapper.toViewModel(it) }
                            }.flatten()
                        } else {
                            listOf()
                        }
                    }
                    SortOption.SUB_SPECIALTIES -> {
                        // Group by upper-cased first subspecialty, flagging the header of the first group
                        var t = ""
                        if (isNotEmpty()) {
                            // Both the flag key and the grouping key use only each item's first
                            // subspecialty, which must exist, because first() throws
                            // NoSuchElementException on an empty list.
                            t = first().subSpecialties.first().name.uppercase(Locale.getDefault())
                        }
                        groupBy {
                            val subspecialty = it.subSpecialties.first()
                            subspecialty.name.uppercase(Locale.getDefault())
                        }.map { (k, v) ->
                            listOf(ProcedureSectionHeaderViewModel(
                                k,
                                k == t
                            )) + v.asSequence()
                                .map { recyclerViewModelMapper.toViewModel(it) }
                        }.flatten()
                    }
                    else -> {
                        // no section headers
                        map { recyclerViewModelMapper.toViewModel(it) }
                    }
                }
            }
    }

    /**
     * Return true if [dateStr] is strictly older than [timeframe] in months
     */
    private fun isOlderThan(timeframe: Int, dateStr: String): Boolean {
        // Each call builds its own SimpleDateFormat, so no formatter state is shared between
        // calls.
        return try {
            // The pattern has no zone, so the default time zone applies. parse(String) reads from
            // the start and ignores trailing text, such as fractional seconds.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
            val date = simpleDateFormat.parse(dateStr)
            if (date != null) {
                // Cloning leaves the shared reference calendar unchanged, so every check subtracts
                // from the same starting point.
                val c = procedureData.calendar.clone() as Calendar
                // With timeframe 3, the copy moves back three months; a day past the target
                // month's end is clamped to its last day.
                c.add(Calendar.MONTH, -timeframe)
                // before is strict, so a date exactly timeframe months back does not count as
                // older.
                date.before(c.time)
            } else {
                false
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Malformed input of any of these kinds counts as not older, so such an item falls
            // through every check into thisMonth.
            false
        } catch (e: NumberFormatException) {
            false
        } catch (e: ParseException) {
            false
        }
    }
}
