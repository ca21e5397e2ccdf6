/*
 * Host callbacks for submitted answers, per-question progress and the final total and correct
 * counts.
 */
package com.brilario.video.assessment.view

import com.brilario.video.assessment.model.QuestionViewModel

interface QuestionListener {
    fun onAnswerSubmitted(assessment: QuestionViewModel, answer: String)
    fun onProgressChanged(finished: Int, total: Int)
    fun onAssessmentFinished(total: Int, correct: Int)
}
