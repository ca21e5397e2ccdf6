/*
 * Defines the one-off events the sharing screen emits: navigate back, or show an error.
 */
package com.brilario.video.sharing

import androidx.annotation.StringRes
import com.brilario.R

sealed class ShareEvent {
    object NavigateBackEvent : ShareEvent()

    class ShowErrorEvent : ShareEvent() {
        @StringRes val errorMessageRes: Int = R.string.unknown_error
    }
}
