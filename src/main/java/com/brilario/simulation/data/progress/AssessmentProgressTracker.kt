/*
 * Collects the outcome of each assessment widget and reports each answer as an analytics event. At
 * the end it uploads all outcomes as JSON and logs the exit score. registerResult must be called
 * for each answered widget before showResults, which reads the stored map. The two count methods
 * read the same state. A widget answered again replaces its earlier entry, because entries are
 * keyed by widget uuid.
 */
package com.brilario.simulation.data.progress

import com.google.gson.Gson
import com.brilario.analytics.generated.instances.ExitSummativeStepEvent
import com.brilario.domain.simulation.models.UserPhaseProgressModel
import com.brilario.domain.simulation.models.UserPhaseProgressQuestionsModel
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ISimulationUserDataSource
import com.brilario.simulation.analytics.AnalyticsBinder
import com.brilario.simulation.analytics.AnalyticsTestBinder
import java.io.StringWriter

/**
 * The binder must be an AnalyticsTestBinder at runtime, or the cast in the field initializer
 * throws ClassCastException during construction.
 */
class AssessmentProgressTracker(private val userDataProvider: ISimulationUserDataSource,
                                binder: AnalyticsBinder) : IProgressTracker {

    /**
     * Holds the latest result per widget uuid. Its size is the question count, and its values are
     * what showResults uploads.
     */
    private var widgetCompletedStateHolder: HashMap<String, WidgetCompleteModel> = hashMapOf()
    private var widgetCorrectAnswers: HashSet<String> = hashSetOf()
    private var analyticsBinder: AnalyticsTestBinder = binder as AnalyticsTestBinder

    override fun showResults() {
        val states = widgetCompletedStateHolder.values
        // HashMap values come in no set order, so the uploaded question list has no fixed order.
        val questions = states.map { UserPhaseProgressQuestionsModel(it.state == PassFailState.PASS, it.widgetUuid, it.correctChoiceId) }
        val attemptsObj = UserPhaseProgressModel("complete", questions)
        val gson = Gson()
        val writer = StringWriter()
        gson.toJson(attemptsObj, attemptsObj.javaClass, writer)
        userDataProvider.sendUserPhaseAttempts(writer.toString())

        // Score and upload come from the same list. For example, 4 widgets with 3 passed gives
        // Analytics.percent(3, 4).
        val total = questions.size
        val successNumber = questions.count { it.successfulAnswer }
        val appScore = androidx.activity.Analytics.percent(successNumber, total)
        analyticsBinder.logExitAssesmentObjective(analyticsBinder.previousStepData)
        analyticsBinder.logExitAssessment(analyticsBinder.previousStepData, appScore, true)
    }

    override fun registerResult(result: WidgetCompleteModel?) {
        // A null result is ignored: nothing is tracked or stored.
        if (result != null) {
            val previousStepData = analyticsBinder.previousStepData
            // Missing step data fields are reported as the string "null"
            analyticsBinder.analyticsManager.track(ExitSummativeStepEvent(
                    analyticsBinder.procedureSimulationModel.uuid,
                    previousStepData?.phase?.uuid,
                    previousStepData?.objective?.id.toString(),
                    previousStepData?.objective?.order.toString(),
                    previousStepData?.simStep?.stepId.toString(),
                    previousStepData?.simStep?.serverOrder.toString(),
                    (System.currentTimeMillis() - analyticsBinder.stepStartTime).toString(),
                    result.correctChoiceId,
                    result.selectedChoiceId,
                    result.state == PassFailState.PASS))
            // The result is stored only after the event is tracked. A repeat for the same widget
            // overwrites the earlier result, so the question count never counts a widget twice.
            widgetCompletedStateHolder[result.widgetUuid] = result
            if (result.state == PassFailState.PASS) {
                widgetCorrectAnswers.add(result.widgetUuid)
            }
        }
    }

    override fun getTotalNumberOfQuestions(): Int {
        return widgetCompletedStateHolder.size
    }

    override fun getTotalNumberOfRightAnswers(): Int {
        return widgetCorrectAnswers.size
    }
}
