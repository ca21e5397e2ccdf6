package com.brilario.data;

/**
 * Starts content synchronization; the work itself may complete asynchronously.
 */
public interface IContentSynchronizer {

    /**
     * @brief Synchronizes the content.
     */
    void synchronizeContent();

}
