package com.brilario.bff.ui.actions

import com.brilario.domain.bff.model.SectionAction
import com.brilario.domain.bff.model.SectionRequest

/**
 * Sends the mark-all-as-read request of [notification] and dispatches
 * its success or failure action depending on the response.
 */
class MarkAllAsReadContinuation(
    private val listener: BffActionHandler,
    private val notification: SectionRequest
) {

    /**
     * Suspends until the request returns. Either outcome dispatches exactly one action, always
     * with a null second argument.
     */
    suspend fun markAllAsRead() {
        val updateReadNotificationResponse = listener.getRepository().remoteDataStore.doPostRequest(notification.url, notification.payload)
        // Left dispatches the failure action and right the success action. The response value
        // itself is not used.
        updateReadNotificationResponse.fold(
            ifLeft = {
                listener.dispatchAction(SectionAction(notification.failureAction, null))
            },
            ifRight = {
                listener.dispatchAction(SectionAction(notification.successAction, null))
            }
        )
    }
}
