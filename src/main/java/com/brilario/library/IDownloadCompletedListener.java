/*
 * Callback that LibraryDownloadOverview runs after handling a download, whether unzipping worked
 * or not.
 */
package com.brilario.library;

public interface IDownloadCompletedListener {
    void onDownloadCompleted();
}
