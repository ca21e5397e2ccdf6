/*
 * Wires CreateAccountActivity's presenter from dependencies exposed by an application-level
 * component. A caller gets a Builder, supplies both the activity module and the application
 * component, and calls build, then inject. build refuses to continue if either part is missing.
 */
package com.brilario.welcome.createaccount;

import androidx.appcompat.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.data.api.ConnectionManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCreateAccountComponent implements CreateAccountComponent {
    private Provider<AppCompatActivity> getActivityContextProvider;
    private ApplicationComponent applicationComponent;

    private DaggerCreateAccountComponent(Builder builder) {
        this.getActivityContextProvider = DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
        this.applicationComponent = builder.applicationComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(CreateAccountActivity createAccountActivity) {
        // Each call creates a fresh presenter and a fresh ConnectionManager. The repository,
        // scheduler provider and context come from the application component, and a null from any
        // of them throws NullPointerException with this message.
        createAccountActivity.presenter = new CreateAccountPresenter(Preconditions.checkNotNull(this.applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"), new ConnectionManager(Preconditions.checkNotNull(this.applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method")));
    }

    public static final class Builder {
        ActivityModule activityModule;
        ApplicationComponent applicationComponent;

        private Builder() {
        }

        public final Builder activityModule(ActivityModule activityModule) {
            // A null argument is rejected here with NullPointerException, so build's checks only
            // catch a setter that was never called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public final Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public final CreateAccountComponent build() {
            // If both parts are missing, the activity module is the one reported.
            if (this.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else if (this.applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            } else {
                // The component copies the builder's values in its constructor, so later builder
                // calls do not affect it.
                return new DaggerCreateAccountComponent(this);
            }
        }

    }
}
