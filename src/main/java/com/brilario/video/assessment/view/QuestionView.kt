/*
 * Renders one assessment question at a time inside a lockable scroll container and implements the
 * UI operations that QuestionFlow and the click listeners call. setQuestions loads the queue and
 * shows the first question. setQuestionView rebuilds the choice views and resets submit, and
 * ChoiceClickListener then tracks the selection through the shared flow. The answer animations end
 * by turning submit into a button that advances the flow.
 */
package com.brilario.video.assessment.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intercom.input.gallery.adapter.a
import com.brilario.R
import com.brilario.core.extensions.addAnimatorListener
import com.brilario.core.extensions.createTranslationAnimator
import com.brilario.core.extensions.fadeIn
import com.brilario.core.extensions.fadeOut
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.hideView
import com.brilario.core.extensions.showView
import com.brilario.video.assessment.model.QuestionViewModel
import com.brilario.video.databinding.QuestionViewBinding
import java.util.ArrayDeque

class QuestionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), QuestionViewUi {
    /**
     * Choice views in display order; the list index is the choice index every choice method uses,
     * and it matches the child order of assessmentQuestions.
     */
    internal val choiceViews = mutableListOf<TextView>()
    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    private val binding: QuestionViewBinding = QuestionViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * ChoiceClickListener reads and writes selection state through this property.
     */
    val flow = QuestionFlow()

    /**
     * The label reflects what the click will do: assessment_next while questions remain queued,
     * assessment_result when none do, because showNextQuestion then reports completion.
     */
    private fun setNextClick(action: () -> Unit) {
        binding.questionSubmit.apply {
            text = if (flow.pendingQuestions.size != 0) {
                context.getString(R.string.assessment_next)
            } else {
                context.getString(R.string.assessment_result)
            }
            isEnabled = true
            setOnClickListener(ActionClickListener(action))
        }
    }

    /**
     * setQuestionView unlocks scrolling again for the next question.
     */
    override fun disableScrolling() {
        binding.questionsContainer.scrollEnabled = false
    }

    /**
     * Swaps submit for the incorrect-feedback view; animateChoiceSwap's end handler swaps them
     * back.
     */
    override fun showIncorrectFeedback() {
        binding.questionIncorrect.showView()
        binding.questionIncorrect.isEnabled = true
        binding.questionSubmit.hideView()
    }

    override fun disableSubmit() {
        binding.questionSubmit.isEnabled = false
    }

    /**
     * The whole set waits 250 ms, then runs four 250 ms steps in order. It moves the choice at
     * newIndex, offset by the container's current scrollY, flashes the correct marker and fades in
     * the rationale. At the end it disables the question text and rewires submit to advance.
     */
    override fun animateToRationale(question: QuestionViewModel, newIndex: Int) {
        val transitionDuration = 250L
        AnimatorSet().apply {
            duration = transitionDuration
            startDelay = transitionDuration

            playSequentially(
                listOf(
                    createTranslationAnimator(
                        choiceViews[newIndex],
                        binding.questionsContainer.scrollY
                    ),
                    binding.questionCorrect.fadeIn(),
                    binding.questionCorrect.fadeOut(),
                    binding.questionRationale.fadeIn()
                )
            )
            addAnimatorListener(
                onEnd = {
                    binding.assessmentQuestion.isEnabled = false
                    setNextClick { flow.showNextQuestion() }
                }
            )
        }.start()
    }

    /**
     * Fades every choice except newIndex and previousIndex together. With 4 choices, new 2 and
     * previous 0, choices 1 and 3 fade; equal indices leave one choice visible.
     */
    override fun fadeOutOtherChoices(newIndex: Int, previousIndex: Int) {
        val transitionDuration = 250L
        AnimatorSet().apply {
            duration = transitionDuration
            playTogether(
                choiceViews
                    .filterIndexed { itemIndex, _ ->
                        itemIndex != newIndex && itemIndex != previousIndex
                    }
                    .map { it.fadeOut() }
            )
        }.start()
    }

    /**
     * After a 250 ms delay it fades the choice at previousIndex, translates the choice at
     * newIndex, then fades in the rationale. At the end submit returns in place of the incorrect
     * view and advances the flow.
     */
    override fun animateChoiceSwap(question: QuestionViewModel, newIndex: Int, previousIndex: Int) {
        val transitionDuration = 250L
        AnimatorSet().apply {
            duration = transitionDuration
            startDelay = transitionDuration

            playSequentially(
                listOf(
                    choiceViews[previousIndex].fadeOut().apply {
                        // Fires when this first fade ends, before the translation starts, not at
                        // the end of the whole set.
                        addAnimatorListener(
                            onEnd = { binding.questionIncorrect.isEnabled = false }
                        )
                    },
                    createTranslationAnimator(
                        choiceViews[newIndex],
                        binding.questionsContainer.scrollY
                    ),
                    binding.questionRationale.fadeIn()
                )
            )
            addAnimatorListener(
                onEnd = {
                    binding.assessmentQuestion.isEnabled = false
                    binding.questionSubmit.showView()
                    binding.questionIncorrect.hideView()
                    setNextClick { flow.showNextQuestion() }
                }
            )
        }.start()
    }

    override fun enableSubmit() {
        binding.questionSubmit.isEnabled = true
    }

    /**
     * Marks the choice exactly as setChoiceSelected does, through isSelected alone.
     */
    override fun setChoiceCorrect(index: Int) {
        choiceViews[index].isSelected = true
    }

    /**
     * Sets background and text colour directly; the fresh views built by setQuestionView are what
     * clear this.
     */
    override fun setChoiceIncorrect(index: Int) {
        choiceViews[index].apply {
            setBackgroundResource(R.drawable.assessment_choice_incorrect)
            setTextColor(getColorCompat(R.color.ts_orange, context))
        }
    }

    override fun setChoiceSelected(index: Int) {
        choiceViews[index].isSelected = true
    }

    override fun setChoiceUnselected(index: Int) {
        choiceViews[index].isSelected = false
    }

    fun setListener(listener: QuestionListener) {
        flow.listener = listener
    }

    /**
     * The choice at this index must exist, or the list lookup throws.
     */
    override fun setMockChoiceText(index: Int) {
        binding.mockChoice.text = choiceViews[index].text
    }

    /**
     * Rebuilds the question from scratch. Clearing old views restarts choice indices at 0, alpha 0
     * hides the rationale until a fade-in reveals it, and scrolling is unlocked and returned to
     * the top.
     */
    override fun setQuestionView(question: QuestionViewModel) {
        binding.assessmentQuestions.removeAllViews()
        choiceViews.clear()

        binding.assessmentQuestion.apply {
            isEnabled = true
            text = question.question
        }
        binding.questionRationale.apply {
            alpha = 0.0F
            text = question.rationale
        }
        binding.questionsContainer.apply {
            scrollEnabled = true
            smoothScrollTo(0, 0)
        }

        val questionsContainer = binding.assessmentQuestions
        // Inflating with attachToRoot false and adding each view afterwards keeps choiceViews and
        // the container in the same order. Each view gets a listener bound to its index.
        question.choices.forEachIndexed { index, choice ->
            val choiceView = (LayoutInflater.from(context)
                .inflate(R.layout.assessment_choice, questionsContainer, false) as TextView)
                .apply {
                    text = choice.text
                    setOnClickListener(ChoiceClickListener(this@QuestionView, index))
                }
            choiceViews.add(choiceView)
            questionsContainer.addView(choiceView)
        }

        // Submit stays disabled until a choice click enables it, and its listener is built from
        // this view, the constant and the current question.
        binding.questionSubmit.apply {
            isEnabled = false
            setText(R.string.assessment_answer)
            setOnClickListener(
                a(
                    this@QuestionView,
                    QUESTION_SUBMIT_LISTENER_INDEX,
                    question
                )
            )
        }
    }

    /**
     * Call setListener first, or the first progress callback is lost. This attaches the view as
     * the flow's UI, copies the list into a new queue and shows the first question. An empty list
     * goes straight to onAssessmentFinished(0, correctCount).
     */
    fun setQuestions(questions: List<QuestionViewModel>) {
        flow.ui = this
        flow.pendingQuestions = ArrayDeque(questions)
        flow.totalCount = questions.size
        flow.showNextQuestion()
    }

    companion object {
        private const val QUESTION_SUBMIT_LISTENER_INDEX = 19
    }
}
