/*
 * Holds three lists of library items: every item the adapter knows about, the visible items kept
 * in a SortedList that drives the RecyclerView, and the items currently hidden by search or
 * filter. The sort type, comparator, search text and filter settings live in a
 * LibrarySortAndFilterHelper. sort re-inserts the visible items so the SortedList reorders them
 * with the helper's comparator, while search and filter recompute the hidden set and add or remove
 * only the items whose visibility changed. SortedList callbacks forward each change as a
 * RecyclerView range notification, so subclasses only create and bind view holders.
 */
package com.brilario.library;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.tsutils.Preconditions;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The general implementation of the {@link RecyclerView.Adapter} for library items.
 */
public abstract class LibraryRecyclerViewAdapter extends RecyclerView.Adapter implements ILibraryItemsOperation {
    /**
     * Holds the sort type, comparator, search text and filter settings; the SortedList comparator
     * reads from it on every comparison.
     */
    @NonNull
    private final LibrarySortAndFilterHelper mLibrarySortAndFilterHelper;
    /**
     * Visible items in display order; its size and positions are what getItemCount and getPosition
     * report.
     */
    @NonNull
    private final SortedList<LibraryListItem> mLibrarySortedItemList;
    /**
     * Items regardless of search or filter; search and filter results are computed from this list,
     * not from the visible one.
     */
    @NonNull
    private final List<LibraryListItem> mOriginalLibraryItemList;
    /**
     * Set while a card click is being handled so that another click arriving meanwhile is ignored.
     */
    @NonNull
    private final AtomicBoolean mIsItemClicked;
    /**
     * Items hidden by the last search or filter; replaced by a new list on each
     * performSearchAndFilter and emptied by clear.
     */
    @NonNull
    private List<LibraryListItem> mRemovedLibraryItemList;
    @Nullable
    private ILibraryRecyclerViewListener mListener;

    public LibraryRecyclerViewAdapter(@NonNull final Collection<LibraryListItem> dataList, @Nullable final ILibraryRecyclerViewListener listener) {
        Preconditions.checkNotNull(dataList, "dataList is null!");

        mLibrarySortAndFilterHelper = new LibrarySortAndFilterHelper();

        mOriginalLibraryItemList = new LinkedList<>(dataList);
        mRemovedLibraryItemList = new LinkedList<>();

        // The callback reaches the adapter through a weak reference; once the adapter has been
        // collected, compare returns 0 and change notifications are dropped.
        final WeakReference<LibraryRecyclerViewAdapter> weakThis = new WeakReference<>(this);

        mLibrarySortedItemList = new SortedList<>(LibraryListItem.class, new SortedList.Callback<LibraryListItem>() {
            @Override
            public int compare(LibraryListItem lhs, LibraryListItem rhs) {
                int value = 0;

                final LibraryRecyclerViewAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    final ILibrarySortComparator comparator  = strongThis.mLibrarySortAndFilterHelper.getLibraryComparator();

                    final LibraryManager.SortByType sortByType = strongThis.mLibrarySortAndFilterHelper.getSortType();

                    // Picks the comparator method from the helper's sort type; any type other than
                    // CATEGORY, NEWEST or POPULAR falls back to alphabetical order.
                    switch (sortByType) {
                        case CATEGORY: {
                            value = comparator.compareByCategory(lhs, rhs);
                            break;
                        }
                        case NEWEST: {
                            value = comparator.compareByNewest(lhs, rhs);
                            break;
                        }
                        case POPULAR: {
                            value = comparator.compareByPopular(lhs, rhs);
                            break;
                        }
                        default: {
                            value = comparator.compareByAlphabet(lhs, rhs);
                            break;
                        }
                    }
                }

                return value;
            }

            @Override
            public void onInserted(int position, int count) {
                final LibraryRecyclerViewAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.notifyItemRangeInserted(position, count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                final LibraryRecyclerViewAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                final LibraryRecyclerViewAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.notifyItemMoved(fromPosition, toPosition);
                }
            }

            @Override
            public void onChanged(int position, int count) {
                final LibraryRecyclerViewAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.notifyItemRangeChanged(position, count);
                }
            }

            // Contents use equals while identity below uses reference equality, so two equal but
            // distinct instances are separate rows whose contents match.
            @Override
            public boolean areContentsTheSame(LibraryListItem oldItem, LibraryListItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(LibraryListItem item1, LibraryListItem item2) {
                return (item1 == item2);
            }
        });

        // Runs after the helper and SortedList exist because each add invokes compare through the
        // helper.
        addAll(dataList);

        mListener = listener;

        mIsItemClicked = new AtomicBoolean(false);
    }

    @Nullable
    public ILibraryRecyclerViewListener getLibraryRecyclerViewListener() {
        return mListener;
    }

    public boolean isItemClicked() {
        return mIsItemClicked.get();
    }

    public void setIsItemClicked(boolean isItemClicked) {
        mIsItemClicked.set(isItemClicked);
    }

    public int getRemovedItemCount() {
        return mRemovedLibraryItemList.size();
    }

    @Override
    public int getItemCount() {
        return mLibrarySortedItemList.size();
    }

    @Override
    public void sort(@NonNull final LibraryManager.SortByType sortByType) {
        Preconditions.checkNotNull(sortByType, "sortByType is null!");

        // INVALID is rejected with IllegalArgumentException before the helper's sort type is
        // changed.
        Preconditions.checkCondition(sortByType != LibraryManager.SortByType.INVALID, IllegalArgumentException.class, "invalid sortByType!");

        mLibrarySortAndFilterHelper.setSortByType(sortByType);

        // Re-insert every item so the sorted list orders them with the new comparator.
        mLibrarySortedItemList.beginBatchedUpdates();
        try {
            // Items are taken from index 0 until the list is empty; with three visible items this
            // leaves the SortedList at size 0 and the queue at size 3, and each add then places
            // its item by the new comparator.
            final LinkedList<LibraryListItem> stack = new LinkedList<>();

            while (mLibrarySortedItemList.size() > 0) {
                stack.add(mLibrarySortedItemList.removeItemAt(0));
            }

            while (!stack.isEmpty()) {
                mLibrarySortedItemList.add(stack.pollFirst());
            }
        }
        finally {
            // Closing the batch in finally delivers the coalesced notifications even if a
            // comparison throws.
            mLibrarySortedItemList.endBatchedUpdates();
        }
    }

    @Override
    public void search(@NonNull final String text) {
        Preconditions.checkNotNull(text, "search text is null!");

        // Only stores the text; performSearchAndFilter applies it together with the current filter
        // settings.
        mLibrarySortAndFilterHelper.setSearchText(text);

        performSearchAndFilter();
    }

    @Override
    public void filter(@NonNull final LibraryManager.FilterType filterType, @NonNull final List<String> filteredSpecialtyList) {
        Preconditions.checkNotNull(filterType, "filter type is null!");
        Preconditions.checkNotNull(filteredSpecialtyList, "filtered specialty list is null!");

        mLibrarySortAndFilterHelper.setFilterType(filterType);
        mLibrarySortAndFilterHelper.setFilteredSpecialtyList(filteredSpecialtyList);

        performSearchAndFilter();
    }

    /**
     * Items that were hidden and now match are re-added, and every item in the full list that does
     * not match is removed and becomes the new hidden list. For example, with items A, B, C,
     * hidden C and results A, C, the intersection is C, which is added back, and the difference is
     * B, which is removed and stored as hidden.
     */
    private void performSearchAndFilter() {
        final List<LibraryListItem> resultLibraryList = mLibrarySortAndFilterHelper.getSearchAndFilterResults(mOriginalLibraryItemList);

        // The previous hidden list is copied into a HashSet here, before it is replaced below, so
        // the intersection still sees the old hidden items.
        final Sets.SetView<LibraryListItem> intersectionLibrarySet = Sets.intersection(Sets.newHashSet(mRemovedLibraryItemList), Sets.newHashSet(resultLibraryList));
        final Sets.SetView<LibraryListItem> removedLibrarySet = Sets.difference(Sets.newHashSet(mOriginalLibraryItemList), Sets.newHashSet(resultLibraryList));

        mRemovedLibraryItemList = Lists.newLinkedList(removedLibrarySet);

        try {
            mLibrarySortedItemList.beginBatchedUpdates();

            // SortedList.remove does nothing for an item that is not present, so items already
            // hidden by an earlier search can safely appear in this set again.
            for (LibraryListItem libraryItem : removedLibrarySet) {
                mLibrarySortedItemList.remove(libraryItem);
            }

            if (!intersectionLibrarySet.isEmpty()) {
                for (LibraryListItem item : intersectionLibrarySet) {
                    mLibrarySortedItemList.add(item);
                }
            }
        }
        finally {
            mLibrarySortedItemList.endBatchedUpdates();
        }
    }

    /**
     * The position indexes the sorted, filtered view, not the full list.
     */
    @NonNull
    public LibraryListItem getPosition(int position) {
        return mLibrarySortedItemList.get(position);
    }

    /**
     * Stores the settings without applying them; a later performSearchAndFilter, for example
     * through updateAllLibrariesAndRestoreState, makes the visible list reflect them, and a new
     * sort type only orders items added afterwards.
     */
    public void setStateInfo(String searchText, LibraryManager.FilterType filterType, List<String> filteredSpecialtyList, LibraryManager.SortByType sortByType){
        mLibrarySortAndFilterHelper.setSearchText(searchText);
        mLibrarySortAndFilterHelper.setSortByType(sortByType);
        mLibrarySortAndFilterHelper.setFilterType(filterType);
        mLibrarySortAndFilterHelper.setFilteredSpecialtyList(filteredSpecialtyList);
    }

    /**
     * Clearing also empties the hidden list, so every new item is visible until a search or filter
     * runs again.
     */
    public void updateAllLibraries(Collection<LibraryListItem> collection) {
        clear();
        addAll(collection);
    }

    /**
     * Reapplies the stored search and filter to the new items; since the hidden list was just
     * emptied, this pass only removes items that do not match.
     */
    public void updateAllLibrariesAndRestoreState(Collection<LibraryListItem> collection) {
        updateAllLibraries(collection);
        performSearchAndFilter();
    }

    /**
     * The item also goes into the full list so later searches consider it, and it is shown even if
     * the current search would hide it.
     */
    public synchronized void add(LibraryListItem object) {
        mLibrarySortedItemList.add(object);
        mOriginalLibraryItemList.add(object);
    }

    public synchronized void addAll(Collection<LibraryListItem> collection) {
        for (LibraryListItem item : collection) {
            mLibrarySortedItemList.add(item);
        }

        mOriginalLibraryItemList.addAll(collection);
    }

    public synchronized void clear() {
        mLibrarySortedItemList.clear();
        mRemovedLibraryItemList.clear();
        mOriginalLibraryItemList.clear();
    }

    public String getSearchText() {
        return mLibrarySortAndFilterHelper.getSearchText();
    }

    public LibraryManager.SortByType getSortType() {
        return mLibrarySortAndFilterHelper.getSortType();
    }

    public LibraryManager.FilterType getFilterType() {
        return mLibrarySortAndFilterHelper.getFilterType();
    }

    public List<String> getFilteredSpecialtyList() {
        return mLibrarySortAndFilterHelper.getFilteredSpecialtyList();
    }
}
