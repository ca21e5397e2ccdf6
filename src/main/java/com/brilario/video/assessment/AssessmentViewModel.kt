/*
 * Loads an attempt's questions from the repository and turns each one into a QuestionViewModel
 * whose choices have empty text removed and are shuffled. It publishes Loading, then Success or
 * Error, to the questions LiveData. Each subscription is kept in a CompositeDisposable and
 * disposed in onCleared.
 */
package com.brilario.video.assessment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.assesment.model.VideoAttemptModel
import com.brilario.domain.video.assesment.repository.VideoAssessmentRepository
import com.brilario.video.assessment.model.ChoiceViewModel
import com.brilario.video.assessment.model.QuestionViewModel
import com.brilario.video.assessment.model.mapper.CoroutineScopeHolder
import io.reactivex.disposables.CompositeDisposable

class AssessmentViewModel(internal val assessmentRepository: VideoAssessmentRepository, private val questionMapper: CoroutineScopeHolder) : ViewModel() {

    internal val disposables = CompositeDisposable()
    val questions = MutableLiveData<Result<List<QuestionViewModel>>>()
    val questionState = MutableLiveData<Result<QuestionViewModel>>()
    /**
     * The separate callback objects write questionState and answerState, for example
     * ShowLoadingOnSubscribe and StoreAnswerResult.
     */
    val answerState = MutableLiveData<Result<VideoAttemptModel>>()
    /**
     * Stays empty until StoreAnswerResult copies in the uuid of a returned attempt.
     */
    var uuid = ""

    fun loadQuestions(uuid: String) {
        val disposable = assessmentRepository.fetchAttempt(uuid)
                .doOnSubscribe { questions.value = Result.Loading() }
                .map {
                    it.map { q->
                        // Drop choices without text and present the rest in random order
                        val clearChoices = q.choices
                                .filter { it.text.isNotEmpty() }
                                .shuffled()
                                .map {
                                    ChoiceViewModel(it.uuid, it.text, it.correct)
                                }
                        QuestionViewModel(q.uuid, q.rationale, q.question, clearChoices)
                    }
                }
                .subscribe(
                        { questions.value = Result.Success(it) },
                        { questions.value = Result.Error(it) })
        // Kept here so that onCleared can cancel a fetch that is still running when the ViewModel
        // is discarded.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
