/*
 * Builds the onboarding graph from an ApplicationComponent and injects OnboardingActivity with an
 * OnBoardingPresenter. The required order is builder(), then both setters, then build(), then
 * inject(target); build() stops if either setter was skipped. Each inject call creates a new
 * presenter from the application component's user repository and scheduler provider.
 */
package com.brilario.welcome.onboarding;

import com.brilario.ActivityModule;
import com.brilario.ApplicationComponent;
import com.brilario.data.user.UserRepository;

import dagger.internal.Preconditions;

/**
 * Wires the onboarding screen: its presenter takes the application graph's user repository and
 * scheduler provider.
 */
public final class DaggerOnboardingComponent implements OnboardingComponent {
    private final ApplicationComponent applicationComponent;

    private DaggerOnboardingComponent(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OnboardingActivity target) {
        // Each call replaces target.onBoardingPresenter with a new instance. If either application
        // getter returns null, a NullPointerException with the quoted message is thrown before the
        // presenter is built.
        target.onBoardingPresenter = new OnBoardingPresenter(
                (UserRepository) Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Both parts must be set, or an IllegalStateException names the missing type. The setters
         * already reject null, so a null here only means that setter was never called.
         */
        public OnboardingComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOnboardingComponent(this);
        }
    }
}
