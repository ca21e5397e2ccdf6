/*
 * Callback fired once when the user dismisses the results screen.
 */
package com.brilario.simulation.ui.result;

public interface CompletionResultListener {
    void onShowResultsFinished();
}
