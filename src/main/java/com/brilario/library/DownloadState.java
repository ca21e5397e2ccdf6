/*
 * Maps a numeric action code, or a lowercase name, to a download state.
 */
package com.brilario.library;

public enum DownloadState {

    OPEN(0, "open"),
    DOWNLOAD(1, "download"),
    UPDATE(2, "update"),
    ERROR(-1, "error");


    private int mAction;
    private String mActionName;

    DownloadState(int action, String actionName) {
        mAction = action;
        mActionName = actionName;
    }

    public int getAction() {
        return mAction;
    }

    public String getActionName() {
        return mActionName;
    }

    public static DownloadState valueOfAction(int action) {
        for (DownloadState state : DownloadState.values()) {
            if (action == state.getAction()) {
                return state;
            }
        }
        // Unknown codes fall back to ERROR: action 5 gives ERROR, and so does its own code -1.
        return ERROR;
    }

    /**
     * A null name throws NullPointerException, because equals is called on it. An unmatched name
     * gives ERROR.
     */
    public static DownloadState valueOfName(String actionName) {
        for (DownloadState state : DownloadState.values()) {
            if (actionName.equals(state.getActionName())) {
                return state;
            }
        }
        return ERROR;
    }
}
