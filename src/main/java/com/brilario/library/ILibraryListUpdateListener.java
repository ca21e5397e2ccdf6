/*
 * Receives library list UI updates: full refresh, filter and sort control state, list display,
 * progress and a no-result message.
 */
package com.brilario.library;

public interface ILibraryListUpdateListener {
    void refreshAll();
    void updateFilterCheckerBoxUI(LibraryManager.FilterType filterType);
    void updateSortBySpinnerUI(String value);
    void updateFilterView();
    void displayList();
    void setProgressView(boolean visibility);
    void displayMessageNoResult();
}
