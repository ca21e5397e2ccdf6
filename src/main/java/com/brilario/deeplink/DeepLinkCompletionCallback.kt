package com.brilario.deeplink

/**
 * Closes the trampoline once its link is processed; a failure has already gone to the
 * activity's exception handler.
 */
class DeepLinkCompletionCallback(private val activity: DeepLinkActivity) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        activity.finish()
    }
}
