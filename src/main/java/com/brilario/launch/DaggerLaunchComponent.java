/*
 * Builds the launch screen's object graph by hand and injects it into LaunchActivity. initialize
 * wires each provider from the Builder's modules and the application component, and inject then
 * reads three memoized providers and writes their values into the activity's fields. Values taken
 * from the application component are fetched from it on every get and null-checked. The
 * activity-level bindings are wrapped in DoubleCheck, so each is created once per component
 * instance. The constructor runs initialize, so every provider is set before inject can be called.
 */
package com.brilario.launch;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.common.AnswersHandler_Factory;
import com.brilario.common.IAnswersHandler;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager_Factory;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;
import com.brilario.data.user.IUserRepository;
import com.brilario.deeplink.DeepLinkHandler_Factory;
import com.brilario.deeplink.DeepLinkStoreModule;
import com.brilario.deeplink.DeepLinkStoreModule_ProvidesDeepLinkHandlerFactory;
import com.brilario.deeplink.DeepLinkStoreModule_ProvidesDeepLinkPresenterFactory;
import com.brilario.deeplink.DeepLinkStorePresenter_Factory;
import com.brilario.deeplink.IDeepLinkHandler;
import com.brilario.deeplink.IDeepLinkStoreContract;
import com.brilario.resume.PushResumeDataUseCase_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLaunchComponent implements LaunchComponent {
    /**
     * Memoized, so the activity module's factory is asked at most once per component.
     */
    private Provider<AppCompatActivity> getActivityContextProvider;

    private UserRepositoryProvider getUserRepositoryProvider;

    private SchedulerProviderProvider getSchedulerProvider;

    private ContextProvider getContextProvider;

    /**
     * Not wrapped in DoubleCheck, and read only by launchPresenterProvider.
     */
    private ConnectionManager_Factory connectionManagerProvider;

    private Provider<IAnswersHandler> providesAnswersHandlerProvider;

    private UserResumeRepositoryProvider getUserResumeRepositoryProvider;

    /**
     * Not memoized; it combines the resume repository and scheduler providers for the presenter
     * factory.
     */
    private PushResumeDataUseCase_Factory pushResumeDataUseCaseProvider;

    /**
     * Creates a new LaunchPresenter on each get, but it is reached only through
     * providesLaunchPresenterProvider, which keeps the first one.
     */
    private LaunchPresenter_Factory launchPresenterProvider;

    /**
     * Cached presenter given to the activity; every inject on this component receives the same
     * instance.
     */
    private Provider<ILaunchContract.Presenter> providesLaunchPresenterProvider;

    private DeepLinkSharedPrefsManagerProvider deepLinkSharedPrefsManagerProvider;

    private DeepLinkStorePresenter_Factory deepLinkStorePresenterProvider;

    /**
     * Cached deep-link presenter shared by every inject on this component.
     */
    private Provider<IDeepLinkStoreContract.Presenter> providesDeepLinkPresenterProvider;

    private Provider<IDeepLinkHandler> providesDeepLinkHandlerProvider;

    /**
     * Package-visible entry point that forwards to the private constructor; the byte argument is
     * ignored and only selects this overload.
     */
    DaggerLaunchComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerLaunchComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Order matters: each factory is built from providers assigned on earlier lines, so moving an
     * assignment below its first use would pass null into a factory. A null applicationComponent
     * is not caught here; it fails later, when a delegating provider's get calls through it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.getActivityContextProvider = DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));

        this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

        this.getSchedulerProvider = new SchedulerProviderProvider(builder.applicationComponent);

        this.getContextProvider = new ContextProvider(builder.applicationComponent);

        // Receives the context provider rather than a Context value.
        this.connectionManagerProvider =
                ConnectionManager_Factory.create(getContextProvider);

        // AnswersHandler_Factory supplies the concrete handler, the module factory null-checks it
        // and exposes it as IAnswersHandler, and DoubleCheck keeps a single one.
        this.providesAnswersHandlerProvider =
                DoubleCheck.provider(new LaunchModule_ProvidesAnswersHandlerFactory(builder.launchModule, AnswersHandler_Factory.create()));

        this.getUserResumeRepositoryProvider = new UserResumeRepositoryProvider(builder.applicationComponent);

        // Shares getSchedulerProvider with the presenter factory, so both ask the application
        // component on each construction.
        this.pushResumeDataUseCaseProvider =
                new PushResumeDataUseCase_Factory(
                        getUserResumeRepositoryProvider, getSchedulerProvider);

        this.launchPresenterProvider =
                new LaunchPresenter_Factory(
                        getUserRepositoryProvider,
                        getSchedulerProvider,
                        connectionManagerProvider,
                        providesAnswersHandlerProvider,
                        pushResumeDataUseCaseProvider);

        // The first get builds one LaunchPresenter, and later gets return that same one.
        this.providesLaunchPresenterProvider =
                DoubleCheck.provider(new LaunchModule_ProvidesLaunchPresenterFactory(builder.launchModule, launchPresenterProvider));

        this.deepLinkSharedPrefsManagerProvider = new DeepLinkSharedPrefsManagerProvider(builder.applicationComponent);

        this.deepLinkStorePresenterProvider =
                new DeepLinkStorePresenter_Factory(deepLinkSharedPrefsManagerProvider);

        this.providesDeepLinkPresenterProvider =
                DoubleCheck.provider(new DeepLinkStoreModule_ProvidesDeepLinkPresenterFactory(builder.deepLinkStoreModule, deepLinkStorePresenterProvider));

        // DeepLinkHandler_Factory.create() supplies the handler, and the wrapper keeps one handler
        // per component.
        this.providesDeepLinkHandlerProvider =
                DoubleCheck.provider(new DeepLinkStoreModule_ProvidesDeepLinkHandlerFactory(builder.deepLinkStoreModule, DeepLinkHandler_Factory.create()));
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
        injectLaunchActivity(launchActivity);
    }

    /**
     * Each get returns a cached instance, so injecting twice, or into a second activity, shares
     * the same presenters and handler. inject ignores the returned activity.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity launchActivity) {
        launchActivity.launchPresenter = providesLaunchPresenterProvider.get();
        launchActivity.deepLinkPresenter = providesDeepLinkPresenterProvider.get();
        launchActivity.deepLinkHandler = providesDeepLinkHandlerProvider.get();

        return launchActivity;
    }

    /**
     * Looks the repository up on the application component on every get and does no caching; a
     * null result throws NullPointerException with the given message.
     */
    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
        private final ApplicationComponent applicationComponent;

        UserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public IUserRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same delegating pattern as UserRepositoryProvider, for the scheduler provider.
     */
    private static final class SchedulerProviderProvider
            implements Provider<ISchedulerProvider> {
        private final ApplicationComponent applicationComponent;

        SchedulerProviderProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ISchedulerProvider get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getSchedulerProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same delegating pattern, for the application Context.
     */
    private static final class ContextProvider implements Provider<Context> {
        private final ApplicationComponent applicationComponent;

        ContextProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same delegating pattern, for the user resume repository.
     */
    private static final class UserResumeRepositoryProvider
            implements Provider<IUserResumeRepository> {
        private final ApplicationComponent applicationComponent;

        UserResumeRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public IUserResumeRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getUserResumeRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same delegating pattern, for the deep-link shared preferences manager.
     */
    private static final class DeepLinkSharedPrefsManagerProvider
            implements Provider<DeepLinkSharedPrefsManager> {
        private final ApplicationComponent applicationComponent;

        DeepLinkSharedPrefsManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DeepLinkSharedPrefsManager get() {
            return Preconditions.checkNotNull(
                    applicationComponent.deepLinkSharedPrefsManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Holds the parent component and modules that initialize reads; the fields are package-visible
     * and start null.
     */
    public static final class Builder {
        ApplicationComponent applicationComponent;
        LaunchModule launchModule;
        ActivityModule activityModule;
        DeepLinkStoreModule deepLinkStoreModule;

        /**
         * Package-visible constructor that forwards to the private one; the byte argument is
         * ignored.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
