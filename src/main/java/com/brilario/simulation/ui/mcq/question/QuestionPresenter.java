/*
 * Holds the state of one question shared with QuestionFragment: the model, the view, the selected
 * choice index (-1 for none) and whether the view has been filled. The fragment reads and writes
 * these fields directly. The presenter's only behaviour is reporting completion to the interaction
 * listener, which CorrectAnimationListener triggers after the correct animation.
 */
package com.brilario.simulation.ui.mcq.question;

import com.brilario.domain.simulation.models.widgets.mcq.QuestionModel;
import com.brilario.simulation.ui.mcq.Contract;

/**
 * A presenter for the question widget.
 */
public class QuestionPresenter implements Contract.Presenter {
    private static final String TAG = "QuestionPresenter";

    private   final Contract.InteractionListener interactionListener;
    /* package */ final Contract.View                 view;
    /* package */ final QuestionModel                 question;

    /* package */ int     currentChoice     = -1;
    /* package */ boolean isViewInitialised = false;

    /**
     * The view is stored as given; the fragment calls setData through it on its first start, so it
     * must be non-null by then.
     */
    public QuestionPresenter(final Contract.InteractionListener interactionListener,
                             final Contract.View view,
                             final QuestionModel question) {
        new StringBuilder("init: ").append(question.getQuestion());
        this.interactionListener = interactionListener;
        this.view = view;
        this.question = question;
    }

    /**
     * Tell the interaction listener that the question is completed.
     */
    @Override
    public void nextQuestion() {
        interactionListener.onQuestionCompleted();
    }
}
