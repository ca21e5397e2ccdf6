/*
 * Contract between the launch screen and its presenter: the view offers navigation to the library,
 * onboarding or welcome screens, setting the analytics user, and a retry prompt.
 */
package com.brilario.launch;

import com.brilario.IBasePresenter;
import com.brilario.domain.model.user.UserModel;

public interface ILaunchContract {
    interface View{
        void launchLibraryActivity(boolean isFirstArticle);

        void launchOnboardingActivity();

        void launchWelcomeActivity();

        void setAnalyticsUser(UserModel user);

        void displayTapToRetry();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}
