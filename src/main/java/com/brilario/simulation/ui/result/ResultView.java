/*
 * Shows the end-of-run results screen. It displays the score as a percentage and as formatted
 * answer counts, and reports dismissal to a CompletionResultListener. The finish button and the
 * close button both route to exit(). Callers run startEntryAnimation after adding the view, and
 * start the Animation from exitAnimation themselves.
 */
package com.brilario.simulation.ui.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.simulation.ui.common.AnswersUtils;

import timber.log.Timber;

public final class ResultView extends FrameLayout {
    private ViewGroup rootView;
    private CompletionResultListener completionListener;

    public ResultView(Context context, final int correctAnswers, final int totalAnswers) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so all the child lookups below complete before the layout is
        // added to this frame at the end of the constructor.
        rootView = (ViewGroup) inflater.inflate(R.layout.result_view, this, false);

        TextView answersView = rootView.findViewById(R.id.summative_summary_answers);
        View finishButton = rootView.findViewById(R.id.summative_summary_finish_button);

        finishButton.setOnClickListener(view -> {
            Timber.v("finish button pressed");
            exit();
        });

        View closeButton = rootView.findViewById(R.id.summative_summary_close_button);
        closeButton.setOnClickListener(view -> {
            Timber.v("finish top close button pressed");
            exit();
        });

        TextView percentageText = rootView.findViewById(R.id.summative_summary_percentage_text);

        // Rounding and the zero-total case are handled by Analytics.percent, not here.
        int percentage = androidx.activity.Analytics.percent(correctAnswers, totalAnswers);
        percentageText.setText(percentage + "%");

        String answersText = AnswersUtils.getAnswersFormatted(correctAnswers, totalAnswers);
        answersView.setText(answersText);

        addView(rootView);
    }

    public void setCompletionListener(CompletionResultListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Clears the listener after notifying it, so pressing both buttons, or pressing one twice,
     * reports completion only once. A listener set after this point would be notified again.
     */
    void exit() {
        if (completionListener != null) {
            completionListener.onShowResultsFinished();
            completionListener = null;
        }
    }

    public void startEntryAnimation() {
        ViewGroup view = this.rootView;
        View backgroundImg = view.findViewById(R.id.summative_summary_background);
        Animation fadeIn = AnimationUtils.loadAnimation(backgroundImg.getContext(),
                R.anim.widget_fade_in);
        backgroundImg.startAnimation(fadeIn);
        // Forces the content fully visible before the animations start, so any alpha the layout or
        // an earlier animation left behind does not hide it.
        rootView.setAlpha(1.0f);

        View summaryCard = view
                .findViewById(R.id.summative_summary_card);
        // The card is looked up with a null check, so a layout without it still gets the
        // background fade.
        if (summaryCard != null) {
            summaryCard.startAnimation(AnimationUtils.loadAnimation(
                    summaryCard.getContext(),
                    R.anim.welcome_widget_slide_in_bottom));
        }
    }

    /**
     * Only loads the animation. The caller must start it and act when it ends.
     */
    public Animation exitAnimation() {
        return AnimationUtils
                .loadAnimation(rootView.getContext(), R.anim.welcome_widget_slide_out_bottom);
    }
}
