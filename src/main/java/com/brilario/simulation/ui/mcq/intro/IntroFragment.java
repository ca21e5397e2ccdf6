/*
 * Inflates the multiple-choice intro screen and passes a tap on its start button to the
 * interaction listener held by the assigned IntroPresenter. The presenter field must be set before
 * the button is tapped, because the click handler reads it only at that moment.
 */
package com.brilario.simulation.ui.mcq.intro;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;

/**
 * An introductory view for the multiple choice questions.
 */
public final class IntroFragment extends Fragment {

    /**
     * Assigned from outside the fragment; nothing here checks it for null.
     */
    public IntroPresenter presenter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {
        final ViewGroup welcomeLayout = (ViewGroup) inflater.inflate(R.layout.mcq_intro_fragment, container, false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // avoid the extra corner padding pre-Lollipop cards add
            CardView cardView = (CardView) welcomeLayout.findViewById(R.id.formative_welcome_card);
            cardView.setPreventCornerOverlap(false);
        }

        // The lambda reads presenter when the tap happens, so assigning the presenter after
        // onCreateView still works.
        welcomeLayout.findViewById(R.id.formative_welcome_start_button).setOnClickListener(v ->
                presenter.interactionListener.onStartClick());

        return welcomeLayout;
    }

}
