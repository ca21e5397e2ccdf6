/*
 * Runs a video assessment screen. It reads the question set id, video status and title from the
 * intent extras and injects the decorator and view-model factory. It then observes three LiveData
 * streams (questions, answerState, questionState) and turns their Loading, Error and Success
 * states into changes on bindings held by the decorator. The question view calls back through
 * QuestionListener. Each answer is sent to the repository as an Rx subscription whose callbacks
 * post to the view model, and every resulting disposable is added to viewModel.disposables.
 * Injection must happen before the decorator or view model is touched, and onDestroy drops the
 * bindings and question-view references again.
 */
package com.brilario.video.assessment

import android.os.Bundle
import android.widget.TextView
import androidx.activity.Analytics
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.CompleteVideoAssessmentEvent
import com.brilario.analytics.generated.instances.EnterVideoAssessmentEvent
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setImmersiveMode
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.lifecycle.Result
import com.brilario.video.assessment.model.QuestionViewModel
import com.brilario.video.assessment.view.QuestionListener
import com.brilario.video.databinding.AssessmentBinding
import com.brilario.video.di.ActivityModule
import com.brilario.video.di.VideoComponent
import com.brilario.video.di.VideoComponentImpl
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class AssessmentActivity : AppCompatActivity(), QuestionListener {

    private lateinit var videoUuid: String
    private lateinit var videoStatus: String

    init {
        videoUuid = ""
        videoStatus = ""
    }

    @Inject
    lateinit var decorator: AssessmentViews

    @Inject
    lateinit var factory: AssessmentViewModelFactory
    private val viewModel by viewModels<AssessmentViewModel> { factory }
    private val component: VideoComponent by lazy {
        VideoComponentImpl(ActivityModule(this), l0.appComponent(applicationContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access to the lazy binding, so it inflates the layout here; the later
        // binding references reuse that same instance.
        setContentView(binding.root)

        // This must come before decorator.run, because decorator and factory are lateinit and
        // would throw if read before injection.
        component.injectAssessmentActivity(this)

        decorator.run {
            videoBinding = binding

            contentBinding = binding.results
            footerBinding = binding.footer
            emptyStateBinding = binding.emptyState

            // The close button and the content player view both end the activity.
            videoBinding?.closeAssessment?.setOnClickListener { finish() }
            contentBinding?.playerView?.setOnClickListener { finish() }

            // The also block returns the bundle, so the elvis finish() runs only when intent or
            // extras is null.
            intent?.extras?.also { bundle ->
                videoUuid = bundle.getString("question_set") ?: ""
                videoStatus = bundle.getString("video_status") ?: ""
                val title = bundle.getString("video_title", "") ?: ""
                // A question load shows the loading view, a failure shows the empty-state retry
                // view, and a success fills in the questions and the welcome screen.
                viewModel.questions.observe(this@AssessmentActivity) { result ->
                    when (result) {
                        is Result.Loading -> decorator.run {
                            videoBinding?.loadingView?.show()
                        }

                        is Result.Error -> decorator.run {
                            emptyStateBinding?.secondView?.show()
                        }

                        is Result.Success -> decorator.run {
                            populateQuestions(title = title, questions = result.data)
                        }
                    }
                }

                // The start button (bigTitle) is disabled while answerState is loading and enabled
                // again on either outcome. Success swaps the welcome group for the question UI.
                viewModel.answerState.observe(this@AssessmentActivity) { result ->
                    when (result) {
                        is Result.Loading -> decorator.run {
                            footerBinding?.bigTitle?.isEnabled = false
                        }

                        is Result.Error -> decorator.run {
                            footerBinding?.bigTitle?.isEnabled = true
                            // An offline failure picks the offline text and any other throwable
                            // picks the generic network text, shown as a snackbar on bigPlay.
                            val message = if (result.throwable is NoInternetConnectionException) {
                                R.string.start_assessment_offline_error
                            } else {
                                R.string.start_assessment_network_error
                            }
                            footerBinding?.bigPlay?.showSnackbar(message)
                        }

                        is Result.Success -> decorator.run {
                            footerBinding?.bigTitle?.isEnabled = true
                            videoBinding?.run {
                                welcomeGroup.hide()
                                testName.show()
                                questionNumber.show()
                                questionGroup.show()
                            }
                        }
                    }
                }

                // This stream carries the result of submitting one answer. Loading and Error
                // toggle the submit control, and Success reveals which choice was right.
                viewModel.questionState.observe(this@AssessmentActivity) { result ->
                    when (result) {
                        is Result.Loading -> decorator.run {
                            videoBinding?.questionView?.disableSubmit()
                        }

                        is Result.Error -> decorator.run {
                            videoBinding?.questionView?.enableSubmit()
                            videoBinding?.questionView?.run {
                                val message = if (result.throwable is NoInternetConnectionException) {
                                    R.string.android_error_assessment_submit_internet
                                } else {
                                    R.string.android_error_assessment_submit_connectivity
                                }
                                this@AssessmentActivity.binding.errorView.showSnackbar(message)
                            }
                        }

                        is Result.Success -> decorator.run {
                            val questionViewModel = result.data
                            videoBinding?.questionView?.run {
                                flow.ui?.let { display ->
                                    // Index of the correct choice, or -1 if none is marked correct
                                    val correctIndex = questionViewModel.choices.indexOfFirst { it.correct }
                                    display.disableSubmit()
                                    display.disableScrolling()
                                    // With no choice marked correct, correctIndex is -1. It then
                                    // matches only a selectedIndex of -1, so any real selection
                                    // takes the incorrect branch.
                                    display.setMockChoiceText(correctIndex)
                                    display.fadeOutOtherChoices(correctIndex, flow.selectedIndex)
                                    // On a correct pick, flow.correctCount is incremented before
                                    // the rationale animation. On a wrong pick, the chosen and
                                    // correct choices are marked and swapped.
                                    if (flow.selectedIndex != correctIndex) {
                                        flow.ui?.run {
                                            showIncorrectFeedback()
                                            setChoiceIncorrect(flow.selectedIndex)
                                            setChoiceCorrect(correctIndex)
                                            animateChoiceSwap(questionViewModel, correctIndex, flow.selectedIndex)
                                        }
                                    } else {
                                        flow.ui?.let { correctDisplay ->
                                            flow.correctCount++
                                            correctDisplay.animateToRationale(questionViewModel, correctIndex)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                decorator.run {
                    footerBinding?.bigTitle?.setOnClickListener {
                        // This reuses the fetchQuestions call, but its callbacks feed the
                        // answerState stream. doOnSubscribe triggers the loading state before any
                        // result arrives.
                        val onSubscribe = ShowAnswerLoading(viewModel)
                        val onSuccess = StoreAnswerResult(viewModel)
                        val onError = PostAnswerError(viewModel)
                        val disposable = viewModel.assessmentRepository.fetchQuestions(videoUuid)
                            .doOnSubscribe { onSubscribe(it) }
                            .subscribe({ onSuccess(it) }, { onError(it) })
                        // The subscription is kept in the view model's disposables, not in a field
                        // of the activity.
                        viewModel.disposables.add(disposable)
                    }
                    // The retry view repeats the same load used at start.
                    emptyStateBinding?.secondView?.setOnClickListener {
                        viewModel.loadQuestions(videoUuid)
                    }
                }
                // The first load starts only after all observers and click listeners are
                // registered.
                viewModel.loadQuestions(videoUuid)
                // From here the question view calls back into onAnswerSubmitted, onProgressChanged
                // and onAssessmentFinished.
                binding.questionView.setListener(this@AssessmentActivity)
            } ?: finish()
            // This also runs after finish() when there were no extras, and in that case it tracks
            // an empty uuid.
            Analytics.track(EnterVideoAssessmentEvent(videoUuid))
        }
    }

    /**
     * References are cleared before super.onDestroy. With flow.ui null, the questionState Success
     * branch does nothing for a late result.
     */
    override fun onDestroy() {
        binding.questionView.apply {
            flow.ui = null
            flow.listener = null
            removeAllViewsInLayout()
            choiceViews.clear()
        }
        decorator.run {
            videoBinding = null
            contentBinding = null
            footerBinding = null
            emptyStateBinding = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A screen event is tracked on every resume, not only on the first one.
        Analytics.track(AnalyticsEvents.VideoAssessmentScreen())
    }

    /**
     * The answer is sent under viewModel.uuid, not videoUuid. PostQuestionResult also receives the
     * question, which the Success branch later reads for its choices.
     */
    override fun onAnswerSubmitted(
        question: QuestionViewModel,
        choiceUuid: String,
    ) {
        val onSubscribe = ShowLoadingOnSubscribe(viewModel)
        val onSuccess = PostQuestionResult(viewModel, question)
        val onError = PostQuestionError(viewModel)
        val disposable = viewModel.assessmentRepository
            .submitAnswer(viewModel.uuid, question.uuid, choiceUuid)
            .doOnSubscribe { onSubscribe(it) }
            .subscribe({ onSuccess(it) }, { onError(it) })
        viewModel.disposables.add(disposable)
    }

    override fun onAssessmentFinished(totalCount: Int, correctCount: Int) {
        // The attempt deletion is subscribed without callbacks, and its disposable joins the
        // others.
        viewModel.disposables.add(
            viewModel.assessmentRepository.deleteAttempt(viewModel.uuid).subscribe()
        )
        decorator.run {
            videoBinding?.questionGroup?.hide()
            // For example, 7 correct out of 10 shows "7/10" and "70%". Two out of three gives
            // 66.67, which roundToInt turns into "67%".
            contentBinding?.titleText?.text = "$correctCount/$totalCount"
            (contentBinding?.footer as? TextView)?.text = "${((correctCount.toFloat() / totalCount) * 100).roundToInt()}%"
            videoBinding?.resultsGroup?.show()
        }

        // The same rounded percentage is computed again as a string for the completion event.
        val testScore = ((correctCount.toFloat() / totalCount) * 100).roundToInt().toString()
        Analytics.track(CompleteVideoAssessmentEvent(testScore, videoUuid, videoStatus))
    }

    override fun onProgressChanged(index: Int, total: Int) {
        // The index is shown exactly as given, so index 3 of total 10 reads "Q3/10" with no offset
        // applied.
        decorator.videoBinding?.questionNumber?.text = "Q$index/$total"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is applied again each time the window regains focus, such as after a
        // dialog or the system bars appear.
        if (hasFocus) setImmersiveMode()
    }

    /**
     * The lazy value has no synchronization, so it is only safe to read on one thread. Every use
     * here is in a lifecycle or UI callback.
     */
    private val binding: AssessmentBinding by lazy(LazyThreadSafetyMode.NONE) {
        AssessmentBinding.inflate(layoutInflater)
    }

    /**
     * This is an extension on AssessmentViews so it can read the decorator's bindings directly. It
     * is called only from the questions Success branch.
     */
    private fun AssessmentViews.populateQuestions(
        title: String,
        questions: List<QuestionViewModel>,
    ) {
        videoBinding?.loadingView?.hide()
        videoBinding?.run {
            questionView.setQuestions(questions)
            // Both parts are uppercased with the default locale. A title of "intro" ends as "... -
            // INTRO " with a trailing space.
            testName.text = "${this.root.context.getString(R.string.video_test).uppercase(Locale.getDefault())} - ${title.uppercase(Locale.getDefault())} "
            assessmentBackground.show()
            welcomeGroup.show()
        }
        (footerBinding?.videoShadow as? TextView)?.text = title
        // This hides the retry view left over from an earlier failed load.
        emptyStateBinding?.secondView?.hide()
    }
}
