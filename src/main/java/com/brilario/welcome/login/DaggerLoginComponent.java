/*
 * Supplies a LoginActivity with its presenter and scheduler provider. The Builder carries an
 * ActivityModule and an ApplicationComponent, and the constructor copies them into the component.
 * The activity-context factory is wrapped in DoubleCheck so it is created at most once per
 * component. inject then pulls the user repository and scheduler provider from the application
 * component for each call.
 */
package com.brilario.welcome.login;

import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
    private Provider<AppCompatActivity> getActivityContextProvider;
    private ApplicationComponent applicationComponent;

    /**
     * The byte argument only gives this package-visible constructor a different signature from the
     * private one, which does the work.
     */
    DaggerLoginComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerLoginComponent(Builder builder) {
        this.getActivityContextProvider = DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public final void inject(LoginActivity activity) {
        // Every inject call builds a new LoginPresenter; checkNotNull throws a
        // NullPointerException with this message if the application component returns null.
        activity.presenter = new LoginPresenter(Preconditions.checkNotNull(this.applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"));
        activity.schedulerProvider = Preconditions.checkNotNull(this.applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        ActivityModule activityModule;
        ApplicationComponent applicationComponent;

        /**
         * The byte argument only separates this package-visible constructor from the private
         * no-argument one.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
