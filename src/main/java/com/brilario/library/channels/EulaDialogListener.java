/*
 * Receives the EULA outcome, true on agree or false on a confirmed disagree, together with where
 * the dialog was opened from.
 */
package com.brilario.library.channels;

public interface EulaDialogListener {
    void onFinishEulaDialog(boolean result, EulaDialog.EULA_FROM eulaFrom);
}
