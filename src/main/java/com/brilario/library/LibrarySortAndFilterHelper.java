/*
 * Holds the library list's current search text, filter type, specialty filter and sort type, and
 * turns a list of items into the subset that matches them. getSearchAndFilterResults runs a
 * case-insensitive title search and the combined filter each over the whole input, then keeps the
 * items found by both. Each filtering method returns a new list and leaves its input unchanged. No
 * sorting happens here: the sort type and the comparator, whose category, alphabetical, newest and
 * popularity orderings fall back to title order on ties, are exposed through getters.
 */
package com.brilario.library;

import android.support.annotation.NonNull;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.tsutils.Preconditions;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class LibrarySortAndFilterHelper
{
    private static final String EMPTY_STRING = "";

    @NonNull
    private LibraryManager.SortByType mSortByType = LibraryManager.SortByType.ALPHABET;

    @NonNull
    private LibraryManager.FilterType mFilterType = LibraryManager.FilterType.ALL;

    /**
     * The empty default makes the search match every item until setSearchText is called.
     */
    @NonNull
    private String mSearchText = EMPTY_STRING;

    /**
     * Kept final and refilled in place by setFilteredSpecialtyList, so getFilteredSpecialtyList
     * returns this same live list; an empty list means no specialty filter.
     */
    @NonNull
    private final List<String> mFilteredSpecialtyList = new LinkedList<>();

    @NonNull
    private final ILibrarySortComparator mLibraryComparator = new ILibrarySortComparator()
    {
        @Override
        public int compareByCategory(LibraryListItem lhs, LibraryListItem rhs)
        {
            final String lhsCategory = lhs.getSpecialtyName(0, true);
            final String rhsCategory = rhs.getSpecialtyName(0, true);
            // Items with no first specialty sort after the others. Names are compared ignoring
            // case, and names that match are ordered by title.
            if (lhsCategory == null || rhsCategory == null)
            {
                // Example: A with no first specialty against B with Cardiology gives 1, so A sorts
                // after B; when both are null, titles decide.
                return lhsCategory == rhsCategory ? compareByAlphabet(lhs, rhs) : lhsCategory == null ? 1 : -1;
            }
            final int result = lhsCategory.compareToIgnoreCase(rhsCategory);
            return result == 0 ? compareByAlphabet(lhs, rhs) : result;
        }

        @Override
        public int compareByAlphabet(LibraryListItem lhs, LibraryListItem rhs)
        {
            // Titles are lowercased with the default locale before comparing, so "apple" sorts
            // before "Banana".
            final String lhsTitle = lhs.getTitle().toLowerCase();
            final String rhsTitle = rhs.getTitle().toLowerCase();
            return lhsTitle.equals(rhsTitle) ? 0 : lhsTitle.compareTo(rhsTitle);
        }

        @Override
        public int compareByNewest(LibraryListItem lhs, LibraryListItem rhs)
        {
            // Release dates are compared rhs against lhs, giving newest first; when either date is
            // null or both are equal, the titles decide.
            return (lhs.getReleaseDate() == null || rhs.getReleaseDate() == null) ? compareByAlphabet(lhs, rhs) :
                    lhs.getReleaseDate().equals(rhs.getReleaseDate()) ? compareByAlphabet(lhs, rhs) :
                            rhs.getReleaseDate().compareTo(lhs.getReleaseDate());
        }

        @Override
        public int compareByPopular(LibraryListItem lhs, LibraryListItem rhs)
        {
            // Subtracting lhs from rhs orders by shares descending: rhs 10 and lhs 3 give 7, so
            // lhs sorts after rhs.
            final int result = rhs.getShares() - lhs.getShares();
            return result == 0 ? compareByAlphabet(lhs, rhs) : result;
        }
    };

    public List<LibraryListItem> getSearchResultsCaseInsensitive(@NonNull List<LibraryListItem> originalList, @NonNull String searchText)
    {
        Preconditions.checkCondition(originalList != null, IllegalArgumentException.class, "original list is null!");
        Preconditions.checkCondition(searchText != null, IllegalArgumentException.class, "search text is null!");

        final String searchLowerCaseText = searchText.toLowerCase();
        // An empty search returns a copy of the whole list. Otherwise an item is kept when its
        // lowercased title contains the lowercased text, so "card" matches "Cardiac Surgery".
        // Collections2.filter gives a lazy view of originalList, so it is copied into an ArrayList
        // to fix the result.
        final List<LibraryListItem> searchSet = searchText.isEmpty() ? Lists.newArrayList(originalList) :
            Lists.newArrayList(Collections2.filter(originalList, new Predicate<LibraryListItem>() {
                @Override
                public boolean apply(LibraryListItem input) {
                    return input.getTitle().toLowerCase().contains(searchLowerCaseText);
                }
            }));

        return searchSet;
    }

    public List<LibraryListItem> getFilterResultsByFilterType(@NonNull List<LibraryListItem> originalList, @NonNull final LibraryManager.FilterType filterType)
    {
        Preconditions.checkCondition(originalList != null, IllegalArgumentException.class, "original list is null!");
        Preconditions.checkCondition(filterType != null, IllegalArgumentException.class, "filter type is null!");

        final List<LibraryListItem> resultSet = filterType == LibraryManager.FilterType.ALL ? Lists.newArrayList(originalList) :
            Lists.newArrayList(Collections2.filter(originalList, new Predicate<LibraryListItem>() {
                @Override
                public boolean apply(LibraryListItem input) {
                    boolean isMeet = true;
                    // DOWNLOADED keeps items whose download state equals the action value of
                    // DownloadState.OPEN, BOOKMARKS keeps bookmarked items, and any other non-ALL
                    // type keeps every item.
                    switch (filterType)
                    {
                        case DOWNLOADED:
                            isMeet = input.getDownloadState() == DownloadState.OPEN.getAction();
                            break;
                        case BOOKMARKS:
                            isMeet = input.isBookmarked();
                            break;
                        default:
                            break;
                    }
                    return isMeet;
                }
            }));

        return resultSet;
    }

    public List<LibraryListItem> getFilterResultsBySpecialty(@NonNull List<LibraryListItem> originalList, @NonNull final List<String> filteredSpecialtyList)
    {
        Preconditions.checkCondition(originalList != null, IllegalArgumentException.class, "original list is null!");
        Preconditions.checkCondition(filteredSpecialtyList != null, IllegalArgumentException.class, "filter specialty list is null!");

        final List<LibraryListItem> resultSet = filteredSpecialtyList.isEmpty() ? Lists.newArrayList(originalList) :
            Lists.newArrayList(Collections2.filter(originalList, new Predicate<LibraryListItem>() {
                @Override
                public boolean apply(LibraryListItem input) {
                    final List<String> specialtyList = input.getSpecialtyNames();
                    // An item is kept if it shares at least one specialty name with the filter.
                    // Filter [Cardiology] keeps an item with [Cardiology, Surgery] and drops one
                    // with [Surgery]. Matching uses equals, so it is exact and case-sensitive.
                    return !Collections.disjoint(specialtyList, filteredSpecialtyList);
                }
            }));

        return resultSet;
    }

    public List<LibraryListItem> getFilterResults(@NonNull List<LibraryListItem> originalList, @NonNull LibraryManager.FilterType filterType, @NonNull List<String> filteredSpecialtyList)
    {
        Preconditions.checkCondition(originalList != null, IllegalArgumentException.class, "original list is null!");
        Preconditions.checkCondition(filteredSpecialtyList != null, IllegalArgumentException.class, "filter specialty list is null!");
        Preconditions.checkCondition(filterType != null, IllegalArgumentException.class, "filter type is null!");

        // The type filter runs first and its output feeds the specialty filter, so an item must
        // pass both.
        final List<LibraryListItem> filteredLibraryList = getFilterResultsByFilterType(originalList, filterType);
        return getFilterResultsBySpecialty(filteredLibraryList, filteredSpecialtyList);
    }

    public List<LibraryListItem> getSearchAndFilterResults(@NonNull List<LibraryListItem> originalList)
    {
        // Search and filter both run over the full original list rather than one over the other's
        // output.
        final List<LibraryListItem> searchList = getSearchResultsCaseInsensitive(originalList, mSearchText);
        final List<LibraryListItem> filterList = getFilterResults(originalList, mFilterType, mFilteredSpecialtyList);
        // The intersection keeps items present in both lists, matched by the items' equals and
        // hashCode. Equal duplicates collapse to one, and the result follows hash-set order, not
        // the input order.
        return Lists.newArrayList(Sets.intersection(Sets.newHashSet(searchList), Sets.newHashSet(filterList)));
    }

    public LibraryManager.SortByType getSortType()
    {
        return mSortByType;
    }

    public ILibrarySortComparator getLibraryComparator()
    {
        return mLibraryComparator;
    }

    public void setSearchText(String text)
    {
        mSearchText = text;
    }

    public void setSortByType(@NonNull LibraryManager.SortByType sortType)
    {
        mSortByType = sortType;
    }

    public void setFilterType(@NonNull LibraryManager.FilterType filterType)
    {
        mFilterType = filterType;
    }

    public void setFilteredSpecialtyList(List<String> filteredSpecialtyList)
    {
        mFilteredSpecialtyList.clear();
        // Copies the contents, so later changes to the caller's list do not change the filter.
        mFilteredSpecialtyList.addAll(filteredSpecialtyList);
    }

    public String getSearchText()
    {
        return mSearchText;
    }

    public LibraryManager.FilterType getFilterType()
    {
        return mFilterType;
    }

    public List<String> getFilteredSpecialtyList()
    {
        return mFilteredSpecialtyList;
    }

}
