/*
 * Operations to reorder, narrow or search the library items.
 */
package com.brilario.library;

import java.util.List;

public interface ILibraryItemsOperation {
    void sort(LibraryManager.SortByType sortByType);
    void filter(LibraryManager.FilterType filterType, List<String> value);
    void search(String searchedValue);
}
