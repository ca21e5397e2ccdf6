/*
 * Display operations that QuestionFlow and the choice listener call to drive selection, submit
 * state, feedback and answer animations without depending on QuestionView directly. In
 * QuestionView, each index is a choice position in the current question.
 */
package com.brilario.video.assessment.view

import com.brilario.video.assessment.model.QuestionViewModel

interface QuestionViewUi {
    fun animateChoiceSwap(question: QuestionViewModel, newIndex: Int, previousIndex: Int)
    fun animateToRationale(question: QuestionViewModel, newIndex: Int)
    fun disableScrolling()
    fun disableSubmit()
    fun enableSubmit()
    fun fadeOutOtherChoices(newIndex: Int, previousIndex: Int)
    fun setChoiceCorrect(index: Int)
    fun setChoiceIncorrect(index: Int)
    fun setChoiceSelected(index: Int)
    fun setChoiceUnselected(index: Int)
    fun setMockChoiceText(index: Int)
    fun setQuestionView(question: QuestionViewModel)
    fun showIncorrectFeedback()
}
