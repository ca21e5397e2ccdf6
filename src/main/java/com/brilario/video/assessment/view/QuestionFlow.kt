/*
 * Holds per-assessment state shared by the question view and its click listeners. showNextQuestion
 * pops the next queued question into the UI, or reports the final counts once the queue is empty.
 */
package com.brilario.video.assessment.view

import com.brilario.video.assessment.model.QuestionViewModel
import java.util.ArrayDeque

class QuestionFlow {
    var ui: QuestionViewUi? = null
    var listener: QuestionListener? = null

    var selectedIndex: Int = 0
    var totalCount: Int = 0
    var correctCount: Int = 0

    var pendingQuestions: ArrayDeque<QuestionViewModel> = ArrayDeque()

    fun showNextQuestion() {
        selectedIndex = 0
        if (pendingQuestions.peek() != null) {
            ui?.setQuestionView(pendingQuestions.pop())
            // Progress counts the question just popped: with 5 total, the first pop leaves 4, so
            // it reports 1 of 5.
            listener?.onProgressChanged(
                totalCount - pendingQuestions.size,
                totalCount
            )
        } else {
            listener?.onAssessmentFinished(totalCount, correctCount)
        }
    }
}
