/*
 * Turns the Gson question list into domain question models, copying every field of each question
 * and of each of its choices one for one. VideoAssessmentRepositoryImpl.fetchAttempt runs it after
 * QuestionListExtractor has unwrapped the body, so it only receives a list that was fetched
 * successfully.
 */
package com.brilario.data.video.assesment.source

import com.brilario.data.video.assesment.model.gson.VideoQuestionResponse
import com.brilario.domain.video.assesment.model.VideoChoiceModel
import com.brilario.domain.video.assesment.model.VideoQuestionModel

/**
 * This mapper maps a list of VideoQuestionResponse into
 * a list of VideoQuestionModel
 */
internal class QuestionListMapper(private val repository: VideoAssessmentRepositoryImpl) : (List<VideoQuestionResponse>) -> List<VideoQuestionModel> {
    override fun invoke(rawQuestions: List<VideoQuestionResponse>) : List<VideoQuestionModel> {
        // Order is kept at both levels: an empty list gives an empty list, and a question with no
        // choices gets an empty choices list.
        return rawQuestions.map {question ->
            VideoQuestionModel(
                    uuid = question.uuid,
                    rationale = question.rationale,
                    question = question.question,
                    choices = question.choices.map { choice ->
                        VideoChoiceModel(
                                uuid = choice.uuid,
                                text = choice.text,
                                correct = choice.correct
                        )
                    }
            )
        }
    }
}
