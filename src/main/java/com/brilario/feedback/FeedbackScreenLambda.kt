/*
 * Wraps the form's LiveData values and change handlers in a (h, Int) function object, so
 * FeedbackForm can be run later with a composer.
 */
package com.brilario.feedback

import androidx.compose.runtime.h
import androidx.lifecycle.LiveData

internal class FeedbackScreenLambda(private val feedbackText: LiveData<String>, val onFeedbackTextChanged: (String) -> Unit, val happyToBeContacted: LiveData<Boolean>, val onHappyToBeContactedChanged: (Boolean) -> Unit, val onContactSupport: () -> Unit, private val `$changed`: Int) : (h, Int) -> Unit {
    override fun invoke(composer: h, changed: Int) {
        // The changed argument of invoke is ignored; the value captured at construction, with bit
        // 0x1 set, goes through r.L0 instead.
        FeedbackForm(
            feedbackText = feedbackText,
            onFeedbackTextChanged = onFeedbackTextChanged,
            happyToBeContacted = happyToBeContacted,
            onHappyToBeContactedChanged = onHappyToBeContactedChanged,
            onContactSupport = onContactSupport,
            composer = composer,
            then = androidx.activity.r.L0(`$changed` or 0x1)
        )
    }
}
