/*
 * Defines the two sides of the simulation screen. The presenter is bound to a view and a stream of
 * StepData, and it exposes entry points for user and flow events such as phase change, MCQ end,
 * step completion, swipes and exit. The view exposes the display operations the presenter drives,
 * such as steps, MCQ, results summary, loading state and exit.
 */
package com.brilario.simulation;

import com.brilario.core.Optional;
import com.brilario.domain.simulation.models.widgets.mcq.QuestionModelList;
import com.brilario.simulation.data.StepData;
import com.brilario.simulation.ui.stepvisuals.videoplayer.ITransitionListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface SimulationContract {
	interface View extends ITransitionListener {
		void displayStep(StepData stepData);

		void transitionToNextStep();

		void updateLoadingView(boolean shouldDisplay);

		void showMcq(Observable<Optional<QuestionModelList>> mcqData);

		void removeMcq();

		/**
		 * Takes the number of correctly answered questions and the total number of assessment
		 * questions.
		 */
		void showResultsSummary(int correctQuestionsCount, int assessmentQuestionsSize);

		void removeResultsSummary();

		void setUiVisible(boolean visible, boolean upsellVisible);

		void onNoInternetError();

		boolean onSwipeNext();

		boolean onSwipePrevious();

		void exit(boolean isProcedureSuccess);

		void bringWidgetContainerToFront();

		void onDestroy();

		void resetZOrder();

		void goToNextPhase();
	}

	interface Presenter {
		/**
		 * The returned Disposable is the handle the caller keeps to end the binding.
		 */
		Disposable bind(View view, Observable<StepData> stepDataObservable);

		void onNextPhase();

		void onMcqEnded();

		void onStepCompleted();

		void onSwipeNext();

		void onSwipePrevious();

		void onShowResultsFinished();

		void onExitAction();

		void onDestroy();

		void reloadStep();
	}
}
