/*
 * Declares two listener shapes: one is told whether a submit succeeded or failed, and a nested one
 * lets the screen submit or contact support.
 */
package com.brilario.feedback

import com.brilario.data.api.exception.ResponseErrorException

interface FeedbackViewCallback {
    fun onSuccessChanged(success: Boolean)
    fun onSubmitError(error: ResponseErrorException)

    //FeedbackSubmitCallback for compose
    interface FeedbackSubmitCallback{
        fun onContactSupport()
        fun onSubmit(happyToBeContacted: Boolean?, feedbackText : String?, npsScore: String?)
    }
}
