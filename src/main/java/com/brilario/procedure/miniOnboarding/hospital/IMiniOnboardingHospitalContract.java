/*
 * Declares the view side of the hospital-selection onboarding step, which also receives hospital
 * taps through HospitalClickListener.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import com.brilario.profile.hospitals.HospitalClickListener;
import com.brilario.profile.hospitals.model.Hospital;

import java.util.List;

public interface IMiniOnboardingHospitalContract {

    interface View extends HospitalClickListener {
        void nextStep();

        void showNoConnectionView();

        void playAnimation();

        void cancelAnimation();

        void showNotFoundSuggestion();

        void hideNotFoundSuggestion();

        void setData(List<Hospital> list);

        void stopRefreshing();

        void updateConstraintSet();

        /**
         * Switches whether tapping a list item is acted on; the fragment also enables or disables
         * the search field with it.
         */
        void setItemIsSelectable(Boolean flag);
    }
}
