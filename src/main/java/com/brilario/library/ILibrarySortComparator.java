/*
 * Four comparisons between two library list items, one for each sort order: alphabet, popularity,
 * newest and category.
 */
package com.brilario.library;

public interface ILibrarySortComparator {
    int compareByAlphabet(LibraryListItem lib1, LibraryListItem lib2);
    int compareByPopular(LibraryListItem lib1, LibraryListItem lib2);
    int compareByNewest(LibraryListItem lib1, LibraryListItem lib2);
    int compareByCategory(LibraryListItem lib1, LibraryListItem lib2);
}
