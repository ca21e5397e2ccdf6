package com.brilario.launch

import io.reactivex.SingleEmitter

/**
 * Passes the deep link received by the view on to the waiting [SingleEmitter].
 */
class DeepLinkListener(private val emitter: SingleEmitter<String>): (String) -> Unit{
    override fun invoke(deepLink: String) {
        // Only the first call reaches the subscriber; the Single has already finished after it.
        emitter.onSuccess(deepLink)
    }
}
