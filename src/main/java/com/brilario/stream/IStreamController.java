package com.brilario.stream;

/**
 * Interface used to notify and update stream
 */
public interface IStreamController {

    void notifyStreamMessages();

    void refreshStreamListView();

    boolean isBookmarksTabSelected();

    void retrieveAndRefreshStreamList();

    /**
     * Delete and insert notifications both identify the item by its position.
     */
    void deleteStreamItem(int pos);

    void notifyStreamItemInserted(int pos);
}
