/*
 * Wires one stream of NavigationModel values to the simulation's navigation widgets: a timeline,
 * an active-objective line, a phase label, a question counter and an optional step-code panel with
 * a seek bar. Each widget gets its own subscription to the model. All but the display-mode
 * subscription subscribe on the computation scheduler, and all observe on the UI scheduler because
 * Android views may only be touched from the UI thread. Text and visibility for the objective line
 * and the question counter come from paired mappers over NavigationTextViewModel. Every
 * subscription is gathered into one Disposable, which the caller disposes to stop all updates.
 */
package com.brilario.simulation.ui.navigationtimeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.domain.simulation.models.NavigationModel;
import com.brilario.R;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.ActiveObjectiveViewModelMapper;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.ActiveObjectiveVisibilityMapper;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.ActiveObjectiveTextMapper;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.NavigationTextView;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.QuestionCounterViewModelMapper;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.QuestionCounterVisibilityMapper;
import com.brilario.simulation.ui.navigationtimeline.navigationtext.QuestionCounterTextMapper;
import com.brilario.simulation.ui.navigationtimeline.timeline.ProgressTimeline;
import com.brilario.simulation.ui.navigationtimeline.timeline.TimeLineViewModelMapper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NavigationBinder {
    private static final String TAG = "NavigationBinder";

    public static Disposable bind(ISchedulerProvider schedulerProvider, ViewGroup viewGroup,
                                  Observable<NavigationModel> model, boolean showStepCode){
        CompositeDisposable disposables = new CompositeDisposable();

        ProgressTimeline timeline = (ProgressTimeline)viewGroup.findViewById(R.id.simulation_widget_timeline);
        NavigationTextView timeLineText = (NavigationTextView)viewGroup.findViewById(R.id.simulation_widget_timeline_textview);
        View questionCounterContainer = viewGroup.findViewById(R.id.question_counter_container);
        TextView phaseTextView = (TextView)viewGroup.findViewById(R.id.simulation_phase_textview);
        // studioConfigLayout is dereferenced at once to find the step-code views, so viewGroup
        // must contain it even when showStepCode is false.
        LinearLayout studioConfigLayout = (LinearLayout) viewGroup.findViewById(R.id.studio_config_layout);
        TextView stepCodeTextView = (TextView)studioConfigLayout.findViewById(R.id.studio_config_simulation_step_code_textview);
        SeekBar seekBar = (SeekBar)studioConfigLayout.findViewById(R.id.studio_step_seek_bar);

        // Display mode picks the visible group: TIMELINE shows the timeline, objective text and
        // phase label; QUESTION_COUNT shows only the counter container; HIDDEN or any other value
        // hides all four. The objective text's visibility is also set by a later subscription, to
        // VISIBLE or INVISIBLE, so whichever runs last on the UI thread decides it.
        disposables.add(model.observeOn(schedulerProvider.ui()).subscribe(timeLineModel -> {
            switch (timeLineModel.getDisplayMode()){
                case TIMELINE:
                    timeline.setVisibility(View.VISIBLE);
                    timeLineText.setVisibility(View.VISIBLE);
                    phaseTextView.setVisibility(View.VISIBLE);
                    questionCounterContainer.setVisibility(View.GONE);
                    break;
                case QUESTION_COUNT:
                    timeline.setVisibility(View.GONE);
                    timeLineText.setVisibility(View.GONE);
                    phaseTextView.setVisibility(View.GONE);
                    questionCounterContainer.setVisibility(View.VISIBLE);
                    break;
                case HIDDEN:
                default:
                    timeline.setVisibility(View.GONE);
                    timeLineText.setVisibility(View.GONE);
                    phaseTextView.setVisibility(View.GONE);
                    questionCounterContainer.setVisibility(View.GONE);
                    break;
            }
        }));

        // Timeline state is mapped off the UI thread and applied on it; errors are only printed.
        disposables.add(model.map(TimeLineViewModelMapper.INSTANCE)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(timeline::setState, Throwable::printStackTrace));

        // The objective view-model mapper runs once per emission for each of the two subscriptions
        // below, because each map chain subscribes to model separately; the nested composite lets
        // both go with one disposal.
        CompositeDisposable activeObjectiveDisposables = new CompositeDisposable();
        Observable<Object> activeObjectiveViewModel = model.map(ActiveObjectiveViewModelMapper.INSTANCE);
        activeObjectiveDisposables.add(activeObjectiveViewModel.map(ActiveObjectiveVisibilityMapper.INSTANCE)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(timeLineText::setVisible, Throwable::printStackTrace));
        activeObjectiveDisposables.add(activeObjectiveViewModel.map(ActiveObjectiveTextMapper.INSTANCE)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(timeLineText::setText, Throwable::printStackTrace));
        disposables.add(activeObjectiveDisposables);

        disposables.add(model.subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(timeLineModel -> phaseTextView.setText(timeLineModel.getPhaseName())));

        // The step-code panel is driven only when showStepCode is set; otherwise it is hidden once
        // and no subscription is made.
        if(showStepCode){
            disposables.add(model.subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(displayModel -> {
                        stepCodeTextView.setText(String.format("Step code: %s", displayModel.getStepCode()));
                        // The step code text updates even in HIDDEN mode, but the seek bar and
                        // panel visibility are then left as they were.
                        if(displayModel.getDisplayMode() == NavigationModel.DisplayMode.HIDDEN){
                            return;
                        }

                        // Max is totalSteps - 1 because progress is a zero-based overall step
                        // index, so 12 steps give a range of 0 to 11.
                        seekBar.setMax(displayModel.getTotalSteps() - 1);
                        int step = displayModel.getStepIndex();
                        // Overall step is the in-objective index plus the sizes of all earlier
                        // phase groups: stepIndex 2, objectiveIndex 2 and groupings [3, 4, 5] give
                        // 2 + 3 + 4 = 9. The size bound stops at the end of the list when
                        // objectiveIndex is larger.
                        for(int i=0; i<displayModel.getObjectiveIndex() && i < displayModel.getPhaseGroupings().size(); i++){
                            step += displayModel.getPhaseGroupings().get(i);
                        }
                        seekBar.setProgress(step);
                        studioConfigLayout.setVisibility(View.VISIBLE);
                    }));
        }else{
            studioConfigLayout.setVisibility(View.GONE);
        }

        // The readout is driven only through NavigationContract.TextView, so its VISIBLE or
        // INVISIBLE state is set apart from questionCounterContainer.
        NavigationContract.TextView questionCounterTextView = (NavigationTextView) viewGroup.findViewById(R.id.question_counter_readout);
        CompositeDisposable questionCounterDisposables = new CompositeDisposable();
        Observable<Object> questionCounterViewModel = model.map(QuestionCounterViewModelMapper.INSTANCE);
        questionCounterDisposables.add(questionCounterViewModel.map(QuestionCounterVisibilityMapper.INSTANCE)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(questionCounterTextView::setVisible, Throwable::printStackTrace));
        questionCounterDisposables.add(questionCounterViewModel.map(QuestionCounterTextMapper.INSTANCE)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(questionCounterTextView::setText, Throwable::printStackTrace));
        disposables.add(questionCounterDisposables);

        // Disposing the result also disposes the nested composites, and with them every
        // subscription made here.
        return disposables;
    }
}
