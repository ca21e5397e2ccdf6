/*
 * Wires the object graph for the simulation screen from two sources: a SimulationArgs module with
 * screen-level values, and the application-wide AppComponent. The constructor builds a chain of
 * providers in dependency order. inject then pulls instances from those providers into a
 * SimulationActivity's fields. Providers wrapped in DoubleCheck create their object on the first
 * get and reuse it for the life of this component. The nested provider classes instead re-read
 * their value from AppComponent on every get. The constructor must finish before inject or
 * createAssetProvider is called, because both read the fields it fills.
 */
package com.brilario.simulation.di;

import android.content.Context;

import com.brilario.analytics.preferences.PreferenceStore;
import com.brilario.core.scheduler.SchedulerFactory;
import com.brilario.core.share.ShareHelper;
import com.brilario.core.utils.ProviderFactory;
import com.brilario.core.videoplayer.VideoSourceFactory;
import com.brilario.data.api.ApiService;
import com.brilario.data.api.SwitchingProvider;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetServiceProvider;
import com.brilario.data.asset.provider.AssetRepositoryProvider;
import com.brilario.data.asset.provider.CachedAssetSource;
import com.brilario.data.dagger.AppComponent;
import com.brilario.data.sharedpreferences.StudioPreferences;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetListMapperProvider;
import com.brilario.data.simulation.model.gson.widgets.WidgetModelProvider;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.data.user.utils.UtilsProvider;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.resume.UserResumeRepository;
import com.brilario.domain.user.VerificationActionResolver;
import com.brilario.simulation.SimulationActivity;
import com.brilario.simulation.SimulationPresenter;
import com.brilario.simulation.SimulationController;
import com.brilario.simulation.SimulationAssetRepository;
import com.brilario.simulation.analytics.AnalyticsTracker;
import com.brilario.simulation.data.progress.ProgressTracker;
import com.brilario.simulation.phase.PhaseNavigator;
import com.brilario.simulation.phase.PhaseStepController;
import com.brilario.simulation.resume.ResumePresenter;
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelinePresenter;
import com.brilario.simulation.ui.navigationtimeline.TimelineProgressController;
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter;
import com.brilario.simulation.ui.stepvisuals.StepVisualsProvider;
import com.brilario.simulation.ui.widgets.WidgetManager;

/**
 * Holds one provider per dependency that the simulation screen needs. Later providers take earlier
 * ones as inputs, so objects that several consumers need are reached through the same cached
 * provider.
 */
public final class DaggerSimulationComponent implements SimulationInjector {
   /**
    * Kept so inject and createAssetProvider can ask the application graph directly for
    * preferences, schedulers, the API service and the cache manager, without going through a
    * provider.
    */
   public final AppComponent component;

   public DaggerSimulationComponent.SchedulerProvider schedulerProvider;

   public DaggerSimulationComponent.ApiProvider apiProvider;

   public javax.inject.Provider<CachedAssetSource> assetProvider;

   public DaggerSimulationComponent.ContextProvider contextProvider;

   public SwitchingProvider switchingProvider;

   public com.brilario.core.api.SwitchingProvider apiSwitchingProvider;

   public DaggerSimulationComponent.LibraryProvider libraryProvider;

   public javax.inject.Provider<SimulationAssetRepository> simulationAssetRepository;

   public javax.inject.Provider<ShareHelper> shareHelperProvider;

   public javax.inject.Provider<com.brilario.simulation.phase.SimPhasePresenter> simPhasePresenterProvider;

   public com.brilario.data.api.interceptor.MiscServiceProvider miscServiceProvider;

   public javax.inject.Provider<PhaseStepController> phaseProvider;

   public javax.inject.Provider<AnalyticsTracker> analyticsTracker;

   public javax.inject.Provider<ProgressTracker> progressTracker;

   public javax.inject.Provider<PhaseNavigator> phaseNavigator;

   public javax.inject.Provider<SimulationController> presenter;

   public javax.inject.Provider<StepVisualPresenter> stepVisualPresenter;

   public javax.inject.Provider<WidgetManager> widgetManager;

   public javax.inject.Provider<SimulationPresenter> simulationPresenter;

   public javax.inject.Provider<DraggableTimelinePresenter> draggableTimelinePresenter;

   public javax.inject.Provider<ResumePresenter> resumePresenter;

   /**
    * Each step may only use providers created above it. Passing a field that is not yet assigned
    * would hand null into a factory and fail later at get time. alertModule supplies
    * screen-specific inputs, including the activity through getActivity.
    */
   public DaggerSimulationComponent(SimulationArgs alertModule, AppComponent appComponent) {
      this.component = appComponent;
      this.schedulerProvider = new DaggerSimulationComponent.SchedulerProvider(appComponent);
      this.apiProvider = new DaggerSimulationComponent.ApiProvider(appComponent);
      // Wrapped in DoubleCheck, so every consumer of assetProvider receives the same
      // CachedAssetSource instance within this component.
      this.assetProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SimulationProviderFactory(alertModule, this.apiProvider, 0));
      // Kept local because only simulationAssetRepository consumes it, but it is still cached so
      // that repository's single build reads one instance.
      javax.inject.Provider libraryFactoryProvider = dagger.internal.DoubleCheck.provider(new com.brilario.data.library.dagger.LibraryProviderFactory(alertModule, this.apiProvider, 3));
      // Not cached: each get asks AppComponent for the cache manager again. This one instance is
      // passed to the asset service, the repository provider and the SwitchingProvider below.
      DaggerSimulationComponent.AssetProvider objectAssetProvider = new DaggerSimulationComponent.AssetProvider(appComponent);
      UtilsProvider collectionUtils = UtilsProvider.InstanceHolder.INSTANCE;
      AssetServiceProvider provider2 = new AssetServiceProvider(this.apiProvider, this.schedulerProvider, objectAssetProvider, collectionUtils, 0);
      this.contextProvider = new DaggerSimulationComponent.ContextProvider(appComponent);
      VideoSourceFactory factory = new VideoSourceFactory(this.contextProvider, 2);
      AssetRepositoryProvider links = new AssetRepositoryProvider(factory, objectAssetProvider, provider2, schedulerProvider);
      ProviderFactory objectProviderFactory = ProviderFactory.InstanceHolder.INSTANCE;
      // Stored as this.switchingProvider and also passed into simulationAssetRepository, so the
      // asset repository and resumePresenter draw from the same provider object.
      SwitchingProvider objectSwitchingProvider = new SwitchingProvider(objectAssetProvider, provider2, links, objectProviderFactory, 1);
      this.switchingProvider = objectSwitchingProvider;
      // This is the com.brilario.core.api variant, built over contextProvider. It is shared by
      // simulationAssetRepository, the phase factory and the main presenter through
      // apiSwitchingProvider.
      com.brilario.core.api.SwitchingProvider switchingProvider = new com.brilario.core.api.SwitchingProvider(this.contextProvider, 0);
      this.apiSwitchingProvider = switchingProvider;
      // Builds the mapper chain that feeds the asset repository. The shared mapper singletons go
      // into several small factories, these combine in WidgetModelProvider, then
      // NotificationFactory, then VideoPlayerFactory, and finally the local MiscServiceProvider.
      // The trailing integers are passed through exactly as written.
      com.brilario.core.videoplayer.VideoPlayerFactory gsonProvider = new com.brilario.core.videoplayer.VideoPlayerFactory(com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider.SingletonHolder.INSTANCE, 8);
      com.brilario.core.api.SwitchingProvider javaProvider = new com.brilario.core.api.SwitchingProvider(gsonProvider, 7);
      com.brilario.core.videoplayer.VideoPlayerFactory javaProvider2 = new com.brilario.core.videoplayer.VideoPlayerFactory(com.brilario.data.simulation.model.gson.widgets.mapper.WidgetViewMapperProvider.SingletonHolder.INSTANCE, 9);
      VideoSourceFactory factory3 = new VideoSourceFactory(com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider.SingletonHolder.INSTANCE, 6);
      VideoSourceFactory factory4 = new VideoSourceFactory(com.brilario.data.simulation.model.gson.widgets.mapper.WidgetViewMapperProvider.SingletonHolder.INSTANCE, 7);
      com.brilario.core.api.SwitchingProvider provider5 = new com.brilario.core.api.SwitchingProvider(WidgetListMapperProvider.SingletonHolder.INSTANCE, 8);
      VideoSourceFactory factory6 = new VideoSourceFactory(com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider.SingletonHolder.INSTANCE, 8);
      WidgetModelProvider provider7 = new WidgetModelProvider(javaProvider, javaProvider2, factory3, factory4, provider5, factory6);
      com.brilario.core.utils.NotificationFactory provider3 = new com.brilario.core.utils.NotificationFactory(com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider.SingletonHolder.INSTANCE, provider7, 2);
      com.brilario.core.videoplayer.VideoPlayerFactory mapperFactory = new com.brilario.core.videoplayer.VideoPlayerFactory(provider3, 7);
      // This local variable shadows the field of the same name. It is the mapper-based instance
      // and only reaches simulationAssetRepository. The field itself is assigned later to a
      // different instance built from context and analytics preferences.
      com.brilario.data.api.interceptor.MiscServiceProvider miscServiceProvider = new com.brilario.data.api.interceptor.MiscServiceProvider(com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider.SingletonHolder.INSTANCE, mapperFactory, 5);
      this.libraryProvider = new DaggerSimulationComponent.LibraryProvider(appComponent);
      // Central cached repository built from nine providers. The phase factory, phaseProvider, the
      // main presenter, widgetManager and draggableTimelinePresenter all take this same provider,
      // so they share one SimulationAssetRepository.
      this.simulationAssetRepository = dagger.internal.DoubleCheck.provider(new SimulationDependenciesProvider(alertModule, this.schedulerProvider, this.assetProvider, libraryFactoryProvider, (javax.inject.Provider) objectSwitchingProvider, switchingProvider, miscServiceProvider, provider5, this.libraryProvider));
      // The method reference defers reading the activity from alertModule until the factory's get
      // runs. The activity is therefore fetched at first use, not while this constructor executes.
      this.shareHelperProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SimulationProviderFactory(alertModule, (javax.inject.Provider<Object>) alertModule::getActivity, 1)); // the share sheet starts from the screen (callers pass newTask=false)
      // Cached phase presenter. It is reused by phaseProvider, phaseNavigator, the main presenter
      // and resumePresenter, so all of them observe the same phase state object.
      javax.inject.Provider factoryProvider = dagger.internal.DoubleCheck.provider(new com.brilario.simulation.phase.PhaseProviderFactory(this.simulationAssetRepository, this.schedulerProvider, switchingProvider, 0));
      this.simPhasePresenterProvider = factoryProvider;
      DaggerSimulationComponent.AnalyticsPreferencesProvider provider4 = new DaggerSimulationComponent.AnalyticsPreferencesProvider(appComponent);
      com.brilario.data.api.interceptor.MiscServiceProvider provider6 = new com.brilario.data.api.interceptor.MiscServiceProvider(this.contextProvider, provider4, 8);
      this.miscServiceProvider = provider6;
      this.phaseProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SwitchingProvider(factoryProvider, this.schedulerProvider, this.simulationAssetRepository, provider6, 3));
      // One cached analytics instance serves both as analyticsTracker and as the input to
      // progressTracker. As a result, the activity's analyticsBinder and the tracker inside
      // progressTracker are the same object.
      javax.inject.Provider contextAnalyticsProviderProvider = dagger.internal.DoubleCheck.provider(new com.brilario.data.dagger.ContextAnalyticsProviderFactory(alertModule, 1));
      this.analyticsTracker = contextAnalyticsProviderProvider;
      javax.inject.Provider serviceProvidersProvider = dagger.internal.DoubleCheck.provider(new com.brilario.data.dagger.ServiceProviderFactory(alertModule, contextAnalyticsProviderProvider, 3));
      this.progressTracker = serviceProvidersProvider;
      // The result is stored as phaseNavigator and also handed directly to the main presenter, so
      // activity.procedureController and the presenter share one navigator.
      javax.inject.Provider factory9 = dagger.internal.DoubleCheck.provider(new VideoSourceFactory(this.simPhasePresenterProvider, 10));
      this.phaseNavigator = factory9;
      // These resume, context and user providers are not cached themselves. They are read only
      // when the cached presenter below is first built, so in practice they are consulted once per
      // component.
      DaggerSimulationComponent.ResumeProvider provider9 = new DaggerSimulationComponent.ResumeProvider(appComponent);
      com.brilario.core.utils.NotificationFactory resumeProvider = new com.brilario.core.utils.NotificationFactory(provider9, this.schedulerProvider, 3);
      com.brilario.data.api.interceptor.MiscServiceProvider resumeProvider2 = new com.brilario.data.api.interceptor.MiscServiceProvider(provider9, this.schedulerProvider, 7);
      com.brilario.core.videoplayer.VideoPlayerFactory vaultProvider2 = new com.brilario.core.videoplayer.VideoPlayerFactory(this.contextProvider, 5);
      DaggerSimulationComponent.UserProvider userUseCaseProvider = new DaggerSimulationComponent.UserProvider(appComponent);
      // The main presenter takes thirteen providers. Its first get, normally from inject, triggers
      // construction of every cached dependency it reaches, including the asset repository and
      // phase presenter.
      this.presenter = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new com.brilario.data.api.di.ServicesProvider(this.simulationAssetRepository, this.schedulerProvider, this.apiSwitchingProvider, this.shareHelperProvider, this.libraryProvider, this.phaseProvider, this.progressTracker, this.simPhasePresenterProvider, factory9, resumeProvider, resumeProvider2, vaultProvider2, userUseCaseProvider));
      this.stepVisualPresenter = dagger.internal.DoubleCheck.provider(StepVisualsProvider.InstanceHolder.INSTANCE);
      // Only widgetManager consumes this, so it stays a local variable.
      javax.inject.Provider schedulerFactoryProvider = dagger.internal.DoubleCheck.provider(new SchedulerFactory(alertModule, 3));
      javax.inject.Provider managerProvider = dagger.internal.DoubleCheck.provider(new AssetServiceProvider(schedulerFactoryProvider, this.miscServiceProvider, this.progressTracker, this.simulationAssetRepository, 2));
      this.widgetManager = managerProvider;
      // Combines alertModule with the same cached presenter, widget manager and step visual
      // providers. The decorator that inject assigns therefore wraps the very instances placed in
      // the activity's other fields.
      this.simulationPresenter = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new SwitchingProvider(alertModule, this.presenter, managerProvider, this.stepVisualPresenter));
      this.draggableTimelinePresenter = dagger.internal.DoubleCheck.provider(new com.brilario.data.api.interceptor.DomainServiceProvider(this.schedulerProvider, this.simulationAssetRepository, 4));
      this.resumePresenter = dagger.internal.DoubleCheck.provider((javax.inject.Provider) new com.brilario.simulation.phase.PhaseProviderFactory(this.schedulerProvider, this.switchingProvider, this.simPhasePresenterProvider, 1));
   }

   /**
    * Assigns each activity field from the cached providers. Calling inject again, even on another
    * activity, hands out the same cached instances, but a new TimelineProgressController each
    * time. If AppComponent returns null for any lookup, checkNotNullFromComponent throws a
    * NullPointerException. Fields assigned before that point keep their values.
    */
   @Override
   public final void inject(SimulationActivity activity) {
      AppComponent component = this.component;
      StudioPreferences objectStudioPreferences = component.getPreferencesGroup();
      dagger.internal.Preconditions.checkNotNullFromComponent(objectStudioPreferences);
      activity.studioModeManager = objectStudioPreferences;
      // The first get here builds the presenter's whole dependency chain. Later gets return that
      // same object.
      activity.presenter = presenter.get();
      activity.stepDecorator = stepVisualPresenter.get();
      activity.progressTracker = progressTracker.get();
      activity.analyticsBinder = analyticsTracker.get();
      activity.procedureController = phaseNavigator.get();
      activity.stepModelProvider = phaseProvider.get();
      // The scheduler and preferences are fetched straight from AppComponent. Because the
      // controller is created with new rather than through a cached provider, it is never shared
      // between inject calls.
      com.brilario.core.scheduler.SchedulerProvider scheduler = component.getScheduler();
      dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
      StudioPreferences preferences = component.getPreferencesGroup();
      dagger.internal.Preconditions.checkNotNullFromComponent(preferences);
      activity.navigationBinder = new TimelineProgressController(scheduler, preferences);
      activity.widgetController = widgetManager.get();
      activity.simulationDecorator = simulationPresenter.get();
   }

   /**
    * Returns a new AssetDownloader on every call; no provider caches it. The API service,
    * schedulers and cache manager come from AppComponent, and each lookup throws a
    * NullPointerException if the value is null.
    */
   public final AssetDownloader createAssetProvider() {
      AppComponent component = this.component;
      ApiService apiService = component.getApiService();
      dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
      com.brilario.core.scheduler.SchedulerProvider schedulers = component.getScheduler();
      dagger.internal.Preconditions.checkNotNullFromComponent(schedulers);
      AssetCacheManager cacheManager = component.getAssetProvider();
      dagger.internal.Preconditions.checkNotNullFromComponent(cacheManager);
      // A fresh retry factory is created per downloader, so no retry state is shared between
      // downloaders.
      RetryWithBackoffFactory factory = new RetryWithBackoffFactory();
      return new AssetDownloader(apiService, schedulers, cacheManager, factory);
   }

   /**
    * Adapts AppComponent's API service getter to the Provider interface so factories can take it
    * as an input. It is not cached, so each get asks AppComponent again.
    */
   public static final class ApiProvider implements javax.inject.Provider<ApiService> {
      public final AppComponent component;

      public ApiProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      /**
       * Throws a NullPointerException from checkNotNullFromComponent if AppComponent yields null,
       * so consumers never receive a null service.
       */
      @Override
      public final ApiService get() {
         ApiService apiService = component.getApiService();
         dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
         return apiService;
      }
   }

   /**
    * Same adapter pattern for the asset cache manager. AppComponent is re-read on each get, and a
    * null result throws.
    */
   public static final class AssetProvider implements javax.inject.Provider<AssetCacheManager> {
      public final AppComponent component;

      public AssetProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final AssetCacheManager get() {
         AssetCacheManager cacheManager = component.getAssetProvider();
         dagger.internal.Preconditions.checkNotNullFromComponent(cacheManager);
         return cacheManager;
      }
   }

   /**
    * Scheduler adapter. It is passed to most factories in the constructor, so each of their get
    * calls reaches AppComponent's getScheduler.
    */
   public static final class SchedulerProvider implements javax.inject.Provider<com.brilario.core.scheduler.SchedulerProvider> {
      public final AppComponent component;

      public SchedulerProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final com.brilario.core.scheduler.SchedulerProvider get() {
         com.brilario.core.scheduler.SchedulerProvider scheduler = component.getScheduler();
         dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
         return scheduler;
      }
   }

   /**
    * Exposes the application context from AppComponent. VideoSourceFactory, both SwitchingProvider
    * instances and other factories read it lazily through this provider.
    */
   public static final class ContextProvider implements javax.inject.Provider<Context> {
      public final AppComponent component;

      public ContextProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final Context get() {
         Context context = component.getContext();
         dagger.internal.Preconditions.checkNotNullFromComponent(context);
         return context;
      }
   }

   /**
    * Supplies the user use case only to the main presenter's factory. The null check runs on each
    * get.
    */
   public static final class UserProvider implements javax.inject.Provider<VerificationActionResolver> {
      public final AppComponent component;

      public UserProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final VerificationActionResolver get() {
         VerificationActionResolver registrationUseCase = component.getUserUseCase();
         dagger.internal.Preconditions.checkNotNullFromComponent(registrationUseCase);
         return registrationUseCase;
      }
   }

   /**
    * Backs both resume factories built in the constructor. Each get asks AppComponent for the
    * resume repository again.
    */
   public static final class ResumeProvider implements javax.inject.Provider<UserResumeRepository> {
      public final AppComponent component;

      public ResumeProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final UserResumeRepository get() {
         UserResumeRepository repository = component.getResumeRepository();
         dagger.internal.Preconditions.checkNotNullFromComponent(repository);
         return repository;
      }
   }

   /**
    * Supplies analytics preferences only to the MiscServiceProvider that becomes
    * this.miscServiceProvider.
    */
   public static final class AnalyticsPreferencesProvider implements javax.inject.Provider<PreferenceStore> {
      public final AppComponent component;

      public AnalyticsPreferencesProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final PreferenceStore get() {
         PreferenceStore preferences = component.getAnalyticsPreferences();
         dagger.internal.Preconditions.checkNotNullFromComponent(preferences);
         return preferences;
      }
   }

   /**
    * Library repository adapter. It feeds simulationAssetRepository and the main presenter, and a
    * null lookup throws.
    */
   public static final class LibraryProvider implements javax.inject.Provider<LibraryRepository> {
      public final AppComponent component;

      public LibraryProvider(AppComponent appComponent) {
         this.component = appComponent;
      }

      @Override
      public final LibraryRepository get() {
         LibraryRepository repository = component.getLibraryDomain();
         dagger.internal.Preconditions.checkNotNullFromComponent(repository);
         return repository;
      }
   }
}
