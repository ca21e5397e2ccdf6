package com.brilario.welcome

import io.reactivex.observers.DisposableObserver

/**
 * Observes a text field: each input that [isAcceptable] passes runs [onAccepted], any other runs
 * [onRejected]. An error ends the stream silently, so the field stops being checked.
 */
class InputValidationObserver(
    private val isAcceptable: (CharSequence) -> Boolean,
    private val onAccepted: () -> Unit,
    private val onRejected: () -> Unit
) : DisposableObserver<CharSequence>() {

    override fun onNext(input: CharSequence) {
        if (isAcceptable(input)) onAccepted() else onRejected()
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        // NO-OP.
    }
}
