/*
 * Holds a question's id, rationale, prompt text and display-ready choices.
 */
package com.brilario.video.assessment.model

data class QuestionViewModel(val uuid: String, val rationale: String, val question: String, val choices: List<ChoiceViewModel> )
