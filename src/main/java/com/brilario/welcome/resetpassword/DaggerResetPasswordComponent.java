/*
 * Builds the reset-password object graph from a Builder filled by ResetPasswordActivity, then
 * injects the activity. The constructor wires providers in dependency order: the activity context,
 * then the navigator, binder and presenter, each cached once per component. The scheduler and user
 * repository are fetched from the application component on each request. inject copies those two
 * services and the cached presenter into the activity's fields.
 */
package com.brilario.welcome.resetpassword;

import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.IUserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResetPasswordComponent implements ResetPasswordComponent {
    private Provider<AppCompatActivity> getActivityContextProvider;

    private ApplicationComponent applicationComponent;

    private Provider<IResetPasswordContract.Navigator> providesNavigatorProvider;

    private Provider<ResetPasswordBinder> resetPasswordBinderProvider;

    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

    private Provider<IResetPasswordContract.Presenter> provideResetPasswordPresenterProvider;

    private ApplicationSchedulerProvider getSchedulerProvider;

    private ApplicationUserRepository getUserRepositoryProvider;

    /**
     * Package-level entry point used by ResetPasswordActivity; the byte argument only selects this
     * constructor.
     */
    DaggerResetPasswordComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerResetPasswordComponent(Builder builder) {

        // DoubleCheck caches the first value, so every later get() on this component returns the
        // same instance.
        this.getActivityContextProvider = DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
        this.applicationComponent = builder.applicationComponent;
        this.getSchedulerProvider = new ApplicationSchedulerProvider(builder.applicationComponent);

        this.getUserRepositoryProvider = new ApplicationUserRepository(builder.applicationComponent);

        this.providesNavigatorProvider = DoubleCheck.provider(new ResetPasswordModule_ProvidesNavigatorFactory(builder.resetPasswordModule, getActivityContextProvider));

        this.resetPasswordBinderProvider = DoubleCheck.provider(new ResetPasswordBinder_Factory(getSchedulerProvider));

        // Every input here must already be assigned, which is why the navigator and binder
        // providers are created first.
        this.resetPasswordPresenterProvider = DoubleCheck.provider(new ResetPasswordPresenter_Factory(getSchedulerProvider, getUserRepositoryProvider, providesNavigatorProvider, resetPasswordBinderProvider));

        // The presenter handed to the activity comes through the module method, fed by the cached
        // ResetPasswordPresenter provider; caching here means repeated inject calls share one
        // presenter.
        this.provideResetPasswordPresenterProvider = DoubleCheck.provider(new ResetPasswordModule_ProvideResetPasswordPresenterFactory(builder.resetPasswordModule, this.resetPasswordPresenterProvider));
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
        // checkNotNull throws a NullPointerException with this message if the application
        // component returns null.
        activity.userRepository = Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        activity.schedulerProvider = Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
        activity.presenter = provideResetPasswordPresenterProvider.get();
    }

    /**
     * Fields are assigned directly by ResetPasswordActivity; the module field may be left null
     * there and is then defaulted before construction.
     */
    public static final class Builder {
        ActivityModule activityModule;

        ApplicationComponent applicationComponent;

        ResetPasswordModule resetPasswordModule;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }

    /**
     * Adapts the application component's user repository to a Provider, re-reading it and
     * null-checking it on each get().
     */
    private static final class ApplicationUserRepository implements Provider<IUserRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationUserRepository(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public IUserRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter for the scheduler provider.
     */
    private static final class ApplicationSchedulerProvider implements Provider<ISchedulerProvider> {
        private final ApplicationComponent applicationComponent;

        ApplicationSchedulerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ISchedulerProvider get() {
            return Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
