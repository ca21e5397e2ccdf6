/*
 * Wires the dependencies of ProcedureOverviewActivity. The constructor turns a Builder holding the
 * application component, activity module and presenter module into a chain of providers, and
 * inject fills the activity's presenter, simulationLauncher and assetProvider. Application-level
 * objects are fetched on each get through small Provider adapters that reject null from
 * ApplicationComponent. Providers wrapped in DoubleCheck hand out one shared instance per
 * component, while plain factories create a new object on each request; the widget and simulation
 * mappers form a tree that feeds the simulation launcher.
 */
package com.brilario.procedure.overview;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.asset.provider.AssetCache_Factory;
import com.brilario.asset.provider.AssetProvider_Factory;
import com.brilario.asset.provider.CacheFileHandler;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.common.EulaFlow;
import com.brilario.common.EulaFlow_Factory;
import com.brilario.common.IEulaFlowContract;
import com.brilario.common.SingleUseCase;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.ConnectionManager_Factory;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.simulation.model.gson.mapper.SimAssetObjectMapper_Factory;
import com.brilario.data.simulation.model.gson.mapper.SimObjectiveMapper_Factory;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper_Factory;
import com.brilario.data.simulation.model.gson.mapper.SimStepMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.WidgetMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.AutoCompleteMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerABMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.DraggerDirectionalMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.FlipBookMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryItemMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.GalleryMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.LabelMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.MainTextMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqChoiceMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.PiPMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.SummativeWelcomeMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.SwipeTutorialMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.TapWidgetMapper_Factory;
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetInformationMapper_Factory;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.procedure.overview.utils.ViewModelFactory;
import com.brilario.simulation.SimCompletableUseCaseKt;
import com.brilario.simulation.SimulationLauncher;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerProcedureOverviewComponent implements ProcedureOverviewComponent {
  /**
   * Memoized, so the same activity object feeds EulaFlow.
   */
  private Provider<AppCompatActivity> getActivityContextProvider;

  private Provider<IProcedureOverviewContract.View> provideProcedureOverviewViewProvider;

  /**
   * Kept for the direct calls in injectProcedureOverviewActivity, which bypass the provider
   * fields.
   */
  private ApplicationComponent applicationComponent;

  private Provider<EulaFlow> eulaFlowProvider;

  private Provider<IEulaFlowContract.View> provideEulaFlowViewProvider;

  /**
   * Not memoized: each get asks the application component again, and both resume use cases share
   * this provider.
   */
  private ApplicationUserResumeRepositoryProvider getUserResumeRepositoryProvider;

  private Provider<SingleUseCase<String, ResumeProcedureDataModel>> provideGetResumeDataUseCaseProvider;

  private ApplicationApiDataSourceProvider getApiDataSourceProvider;

  /**
   * Supplies the application's IAssetProvider to the simulation launcher only; the activity's own
   * assetProvider is built separately during injection.
   */
  private ApplicationAssetProviderProvider getAssetProvider;

  private ApplicationContextProvider getContextProvider;

  /**
   * A plain factory, so each get builds a new ConnectionManager from the application context.
   */
  private ConnectionManager_Factory connectionManagerProvider;

  private ApplicationSchedulerProviderProvider getSchedulerProvider;

  private GalleryItemMapper_Factory galleryItemMapperProvider;

  private GalleryMapper_Factory galleryMapperProvider;

  private MainTextMapper_Factory mainTextMapperProvider;

  private FlipBookMapper_Factory flipBookMapperProvider;

  private LabelMapper_Factory labelMapperProvider;

  /**
   * Used both inside the widget mapper and directly by the simulation launcher; being unscoped, it
   * gives each of them its own instance.
   */
  private McqWidgetMapper_Factory mcqWidgetMapperProvider;

  private PiPMapper_Factory piPMapperProvider;

  private WidgetMapper_Factory widgetMapperProvider;

  private SimStepMapper_Factory simStepMapperProvider;

  private SimObjectiveMapper_Factory simObjectiveMapperProvider;

  private SimPhaseMapper_Factory simPhaseMapperProvider;

  /**
   * Re-read from the application component on every get.
   */
  private ApplicationStudioConfigurationSharedPrefsManagerProvider studioConfigurationSharedPrefsManagerProvider;

  private ApplicationUserRepositoryProvider getUserRepositoryProvider;

  private Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> provideCreateNewResumeDataUseCaseProvider;

  /**
   * Depends on most of the providers above and is therefore assigned last.
   */
  private Provider<SimulationLauncher> provideSimulationLauncherProvider;

  // Package-level entry point to the private constructor
  DaggerProcedureOverviewComponent(Builder builder, byte unused) {
    // The byte argument is ignored; it only gives this constructor a signature distinct from the
    // private one.
    this(builder);
  }

  /**
   * Order matters: each provider receives the fields it depends on as references at creation time,
   * so moving an assignment above one of its dependencies would pass null into that provider.
   */
  private DaggerProcedureOverviewComponent(Builder builder) {
    // DoubleCheck makes the activity a single instance for this component, which eulaFlowProvider
    // reuses below.
    this.getActivityContextProvider = DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
    this.provideProcedureOverviewViewProvider = DoubleCheck.provider(new ProcedureOverviewPresenterModule_ProvideProcedureOverviewViewFactory(builder.procedureOverviewPresenterModule));
    this.applicationComponent = builder.applicationComponent;
    this.eulaFlowProvider = DoubleCheck.provider(EulaFlow_Factory.create(getActivityContextProvider));
    // Built from the memoized EulaFlow, so the EULA view and the flow are one shared object.
    this.provideEulaFlowViewProvider = DoubleCheck.provider(new ProcedureOverviewPresenterModule_ProvideEulaFlowViewFactory(builder.procedureOverviewPresenterModule, eulaFlowProvider));
    this.getUserResumeRepositoryProvider = new ApplicationUserResumeRepositoryProvider(builder.applicationComponent);
    this.provideGetResumeDataUseCaseProvider = DoubleCheck.provider(new ProcedureOverviewPresenterModule_ProvideGetResumeDataUseCaseFactory(builder.procedureOverviewPresenterModule, getUserResumeRepositoryProvider));
    this.getApiDataSourceProvider = new ApplicationApiDataSourceProvider(builder.applicationComponent);
    this.getAssetProvider = new ApplicationAssetProviderProvider(builder.applicationComponent);
    this.getContextProvider = new ApplicationContextProvider(builder.applicationComponent);
    this.connectionManagerProvider = ConnectionManager_Factory.create(getContextProvider);
    this.getSchedulerProvider = new ApplicationSchedulerProviderProvider(builder.applicationComponent);
    // Mappers are built from the leaves up: gallery items before gallery, widgets before steps,
    // steps before objectives, and objectives before phases. Mappers with no dependencies come
    // straight from their own factories.
    this.galleryItemMapperProvider = GalleryItemMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.galleryMapperProvider = GalleryMapper_Factory.create(galleryItemMapperProvider);
    this.mainTextMapperProvider = MainTextMapper_Factory.create(WidgetInformationMapper_Factory.create());
    this.flipBookMapperProvider = FlipBookMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.labelMapperProvider = LabelMapper_Factory.create(WidgetInformationMapper_Factory.create());
    this.mcqWidgetMapperProvider = McqWidgetMapper_Factory.create(McqChoiceMapper_Factory.create());
    this.piPMapperProvider = PiPMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    // One mapper for each widget kind, twelve in all, in the order the factory expects.
    this.widgetMapperProvider = WidgetMapper_Factory.create(galleryMapperProvider, mainTextMapperProvider, AutoCompleteMapper_Factory.create(), DraggerABMapper_Factory.create(), DraggerDirectionalMapper_Factory.create(), flipBookMapperProvider, labelMapperProvider, mcqWidgetMapperProvider, piPMapperProvider, SummativeWelcomeMapper_Factory.create(), TapWidgetMapper_Factory.create(), SwipeTutorialMapper_Factory.create());
    this.simStepMapperProvider = SimStepMapper_Factory.create(SimAssetObjectMapper_Factory.create(), widgetMapperProvider);
    this.simObjectiveMapperProvider = SimObjectiveMapper_Factory.create(simStepMapperProvider);
    this.simPhaseMapperProvider = SimPhaseMapper_Factory.create(SimAssetObjectMapper_Factory.create(), simObjectiveMapperProvider);
    this.studioConfigurationSharedPrefsManagerProvider = new ApplicationStudioConfigurationSharedPrefsManagerProvider(builder.applicationComponent);
    this.getUserRepositoryProvider = new ApplicationUserRepositoryProvider(builder.applicationComponent);
    // Memoized; the launcher on the next line receives this same use case instance.
    this.provideCreateNewResumeDataUseCaseProvider = DoubleCheck.provider(new ProcedureOverviewPresenterModule_ProvideCreateNewResumeDataUseCaseFactory(builder.procedureOverviewPresenterModule, getUserResumeRepositoryProvider, getUserRepositoryProvider, getSchedulerProvider));
    // Receives mcqWidgetMapperProvider a second time, apart from its use inside the widget tree.
    this.provideSimulationLauncherProvider = DoubleCheck.provider(new ProcedureOverviewPresenterModule_ProvideSimulationLauncherFactory(builder.procedureOverviewPresenterModule, getApiDataSourceProvider, getAssetProvider, connectionManagerProvider, getSchedulerProvider, simPhaseMapperProvider, mcqWidgetMapperProvider, studioConfigurationSharedPrefsManagerProvider, provideCreateNewResumeDataUseCaseProvider));
  }

  @Override
  public final void inject(ProcedureOverviewActivity activity) {
    injectProcedureOverviewActivity(activity);
  }

  private ProcedureOverviewActivity injectProcedureOverviewActivity(ProcedureOverviewActivity instance) {
    // The presenter builds its own ConnectionManager instead of using connectionManagerProvider.
    // Each application dependency passes through checkNotNull, which throws NullPointerException
    // with the shown message if the component returns null. The view, EULA view and resume use
    // case come from memoized providers.
    instance.presenter = new ProcedureOverviewPresenter(provideProcedureOverviewViewProvider.get(), new ConnectionManager(checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method")), checkNotNull(applicationComponent.getLibraryRepository(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"), provideEulaFlowViewProvider.get(), new ViewModelFactory(), provideGetResumeDataUseCaseProvider.get(), checkNotNull(applicationComponent.scenariosSharedPrefsManager(), "Cannot return null from a non-@Nullable component method"));
    instance.simulationLauncher = provideSimulationLauncherProvider.get();
    // Built here rather than taken from getAssetProvider, so the activity gets a new asset
    // provider with its own AssetCache over a new CacheFileHandler.
    instance.assetProvider = AssetProvider_Factory.newAssetProvider(checkNotNull(applicationComponent.getApiDataSource(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getAssetDataSource(), "Cannot return null from a non-@Nullable component method"), AssetCache_Factory.newAssetCache(checkNotNull(applicationComponent.getAssetCacheInfoDataSource(), "Cannot return null from a non-@Nullable component method"), new CacheFileHandler(checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"))), checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each adapter below forwards get to one ApplicationComponent method; the null check runs on
   * every call, not once.
   */
  private static final class ApplicationUserResumeRepositoryProvider implements Provider<IUserResumeRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationUserResumeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserResumeRepository get() {
      return checkNotNull(applicationComponent.getUserResumeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationApiDataSourceProvider implements Provider<IApiDataSource> {
    private final ApplicationComponent applicationComponent;

    ApplicationApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IApiDataSource get() {
      return checkNotNull(applicationComponent.getApiDataSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationAssetProviderProvider implements Provider<IAssetProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationAssetProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IAssetProvider get() {
      return checkNotNull(applicationComponent.getAssetProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ApplicationContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationSchedulerProviderProvider implements Provider<ISchedulerProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationSchedulerProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISchedulerProvider get() {
      return checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationStudioConfigurationSharedPrefsManagerProvider implements Provider<StudioConfigurationSharedPrefsManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationStudioConfigurationSharedPrefsManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public StudioConfigurationSharedPrefsManager get() {
      return checkNotNull(applicationComponent.studioConfigurationSharedPrefsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApplicationUserRepositoryProvider implements Provider<IUserRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserRepository get() {
      return checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The fields are package-private and set directly from this package before the component is
   * built; the component constructor reads all three without checking them.
   */
  public static final class Builder {
    ApplicationComponent applicationComponent;

    ActivityModule activityModule;

    ProcedureOverviewPresenterModule procedureOverviewPresenterModule;

    // Package-level entry point to the private constructor
    Builder(byte unused) {
      this();
    }

    private Builder() {
    }
  }
}
