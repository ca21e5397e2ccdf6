/*
 * Contract between the mini onboarding screen and its presenter, plus a Fragment interface with
 * focus-gained and back-press hooks.
 */
package com.brilario.procedure.miniOnboarding;

import com.brilario.data.library.model.MiniOnboardingViewModel;

public interface IMiniOnboardingContract {

    interface View {
        void addOnboardingFragment(String field);

        void setAdapter();

        void setUpHeader();
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void onStart(MiniOnboardingViewModel data);
    }

    public interface Fragment {
        void onGainedFocus();

        boolean onBackPressed();
    }

}
