/*
 * Shows one multiple-choice question, lets the user select a single choice and animates the result
 * of confirming it. Selection state lives in the shared QuestionPresenter: tapping a choice moves
 * the highlight and stores its index in currentChoice, and the confirm button checks that index
 * against the model's answer flag. A correct answer disables confirm and plays a slide-in that
 * ends by requesting the next question. A wrong answer disables that choice and flashes its text
 * colour. The view is filled once in onStart, guarded by the presenter's isViewInitialised flag.
 */
package com.brilario.simulation.ui.mcq.question;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brilario.core.list.ListUtils;
import com.brilario.R;
import com.brilario.simulation.ui.mcq.Contract;

import java.util.List;

/**
 * The fragment for a McQ question.
 */
public final class QuestionFragment extends Fragment implements Contract.View {

    /**
     * Set from outside before the fragment starts; onStart and every click handler dereference it.
     */
    public QuestionPresenter presenter;

    private TextView questionTextView;
    /* package */ ViewGroup choicesContainer;
    private View confirmButton;
    private View incorrectButton;
    private ViewGroup correct;
    private View correctTickContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {
        final ViewGroup questionLayout = (ViewGroup) inflater.inflate(R.layout.mcq_question_fragment, container,
                false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // avoid the extra corner padding pre-Lollipop cards add
            CardView cardView = (CardView) questionLayout.findViewById(R.id.formative_welcome_card);
            cardView.setPreventCornerOverlap(false);
        }
        questionTextView = (TextView) questionLayout.findViewById(R.id.mcq_question);
        // Each child's position in this container is used as the choice index, so the children
        // must stay in the model's choice order.
        choicesContainer = (ViewGroup) questionLayout.findViewById(R.id.mcq_answer_list);
        confirmButton = questionLayout.findViewById(R.id.mcq_confirm_button);
        incorrectButton = questionLayout.findViewById(R.id.mcq_incorrect_button);
        correct = (ViewGroup) questionLayout.findViewById(R.id.simulation_mcq_widget_correct_container);
        correctTickContainer = questionLayout.findViewById(R.id
                .simulation_mcq_widget_correct_inner_container);

        int mediumTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ViewGroup buttonContainer = ((ViewGroup) questionLayout.findViewById(R.id.mcq_button_container));

        // Animates size changes of the button row with a decelerating curve and children leaving
        // it with an accelerating one, both over the medium system time.
        LayoutTransition transitioner = new LayoutTransition();
        transitioner.setInterpolator(LayoutTransition.CHANGING, new LinearOutSlowInInterpolator());
        transitioner.setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, new AccelerateInterpolator());
        transitioner.setDuration(mediumTime);
        buttonContainer.setLayoutTransition(transitioner);

        confirmButton.setOnClickListener(v -> {
            new StringBuilder("onConfirmChoice: ").append(presenter.currentChoice);

            // A value of -1 means nothing is selected, so a confirm tap with no selection does
            // nothing; with the third child selected, for example, the check is
            // getChoices().get(2).getAnswer().
            int choice = presenter.currentChoice;
            if (choice != -1) {
                if (presenter.question.getChoices().get(choice).getAnswer()) {
                    // Disabling confirm blocks further submissions while the correct animation
                    // plays, and the reset leaves no choice marked as selected.
                    v.setEnabled(false);
                    presenter.currentChoice = -1;
                    presenter.view.onCorrectQuestion();
                } else {
                    // onIncorrectQuestion disables confirm, and only changeSelectedChoice turns it
                    // back on; the reset to -1 makes the next tap count as a fresh selection with
                    // nothing to deselect.
                    presenter.view.onIncorrectQuestion(choice);
                    presenter.currentChoice = -1;
                }
            }
        });

        return questionLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the first start fills the view; later starts keep the existing choice views and any
        // current selection.
        if (!presenter.isViewInitialised) {
            new StringBuilder("onStart: ").append(presenter.question.getQuestion());
            // Routed through presenter.view, so whichever Contract.View the presenter holds
            // receives the data; ChoiceTextMapper reduces each choice model to its text.
            presenter.view.setData(presenter.question.getQuestion(), ListUtils.map(presenter.question.getChoices(),
                    ChoiceTextMapper.INSTANCE));
            presenter.isViewInitialised = true;
        }
    }

    @Override
    public void setData(final String question, final List<String> choices) {
        questionTextView.setText(question);

        ViewGroup container = choicesContainer;
        // Clearing first stops choices from an earlier setData call from piling up.
        container.removeAllViews();

        // One listener serves every choice and finds the index from the tapped view's position, so
        // the container must hold only choice views, in model order.
        View.OnClickListener listener = v -> {
            int choice = choicesContainer.indexOfChild(v);
            presenter.view.changeSelectedChoice(presenter.currentChoice, choice);
            presenter.currentChoice = choice;
        };

        for (final String s : choices) {
            final ViewGroup parent = container;
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating without attaching gives the view the parent's layout params, and it is
            // then added explicitly below.
            final TextView choiceView = (TextView) inflater.inflate(R.layout.formative_mcq_choice,
                    parent,
                    false);
            choiceView.setText(s);
            choiceView.setOnClickListener(listener);

            parent.addView(choiceView);
        }
    }

    @Override
    public void onIncorrectQuestion(final int currentChoice) {
        // currentChoice indexes the child directly; a wrong answer at index 1 greys out the second
        // choice.
        TextView incorrectChoiceView = (TextView) choicesContainer.getChildAt(currentChoice);
        // Deselecting and disabling the wrong choice stops it from being picked again, and confirm
        // stays off until another choice is selected.
        incorrectChoiceView.setSelected(false);
        incorrectChoiceView.setEnabled(false);
        confirmButton.setEnabled(false);

        final Context appContext = getContext();

        // briefly show the incorrect icon
        final View incorrectIcon = incorrectButton;
        int longTime = appContext.getResources().getInteger(android.R.integer.config_longAnimTime);
        int mediumTime = appContext.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        incorrectIcon.setVisibility(View.VISIBLE);
        // The icon stays visible for the long plus the medium system animation time.
        incorrectIcon.postDelayed(() -> incorrectIcon.setVisibility(View.GONE), longTime + mediumTime);

        int colorStart = ContextCompat.getColor(appContext, R.color.sim_dark_grey);
        int colorFlash = ContextCompat.getColor(appContext, R.color.sim_orange);
        int colorFinal = ContextCompat.getColor(appContext, R.color.sim_disabled_dark_grey);
        // First phase: dark grey to orange over the medium time; IncorrectAnimatorListener then
        // waits the long time and fades to the disabled grey over the medium time.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorFlash);
        valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        valueAnimator.setDuration(mediumTime);
        valueAnimator.addUpdateListener(animation1 ->
                incorrectChoiceView.setTextColor((int) animation1.getAnimatedValue()));
        valueAnimator.addListener(new IncorrectAnimatorListener(valueAnimator,
                incorrectChoiceView,
                colorFlash,
                colorFinal,
                mediumTime,
                longTime));

        valueAnimator.start();
    }

    @Override
    public void onCorrectQuestion() {

        int mediumTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // The slide-in runs over the medium time; CorrectAnimationListener shows the container,
        // fades in the tick and later asks the presenter for the next question.
        final Animation correctAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mcq_correct_slide_in);
        correctAnim.setDuration(mediumTime);
        correctAnim.setInterpolator(new LinearOutSlowInInterpolator());
        correctAnim.setAnimationListener(new CorrectAnimationListener(correct,
                correctTickContainer,
                presenter,
                mediumTime));

        correct.startAnimation(correctAnim);
    }

    /**
     * Moves the selection from one choice to another.
     *
     * @param lastIndex the index of the last "selected" item
     * @param newIndex  the index of the new item that is to be "selected"
     */
    @Override
    public void changeSelectedChoice(int lastIndex, int newIndex) {
        // Without this guard, tapping the choice that is already selected would select it and then
        // immediately deselect it.
        if (lastIndex == newIndex) {
            return;
        }

        // A valid new index selects that child and enables confirm; -1 or an index out of range
        // selects nothing and leaves confirm unchanged.
        if (newIndex >= 0 && newIndex < choicesContainer.getChildCount()) {
            choicesContainer.getChildAt(newIndex).setSelected(true);
            confirmButton.setEnabled(true);
        }

        // A lastIndex of -1 means there is nothing to clear; moving from 0 to 2, for example,
        // selects child 2 and then clears child 0.
        if (lastIndex >= 0) {
            choicesContainer.getChildAt(lastIndex).setSelected(false);
        }
    }
}
