/*
 * Wires the specialty screen with Dagger. The constructor runs initialize once, which builds a
 * graph of providers from the builder's application component and specialty module. inject then
 * draws on that graph to fill a SpecialtyActivity's presenter, simulation launcher and asset
 * provider. Values owned by the application component are fetched through small adapter providers
 * that null-check each result. The use cases, the EULA flow and the simulation launcher are
 * memoized per component, so every inject on one component shares them, while the presenter is
 * built anew on each call.
 */
package com.brilario.specialty;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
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
import com.brilario.simulation.SimCompletableUseCaseKt;
import com.brilario.simulation.SimulationLauncher;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One component binds one activity, because the activity provider wraps the single view held by
 * the builder's module.
 */
public final class DaggerSpecialtyComponent implements SpecialtyComponent {
  /**
   * Kept so inject can query it directly for the presenter's repositories, scheduler, context and
   * asset provider.
   */
  private ApplicationComponent applicationComponent;

  /**
   * InstanceFactory wraps an existing object, so every get returns that same activity.
   */
  private Provider<AppCompatActivity> getActivityContextProvider;

  /**
   * Kept so inject can pass the module's view to the presenter.
   */
  private SpecialtyModule specialtyModule;

  private UserResumeRepositoryProvider getUserResumeRepositoryProvider;

  /**
   * Memoized through DoubleCheck, so each presenter built by this component receives one shared
   * use case.
   */
  private Provider<SingleUseCase<String, ResumeProcedureDataModel>>
      provideGetResumeDataUseCaseProvider;

  private Provider<EulaFlow> eulaFlowProvider;

  private Provider<IEulaFlowContract.View> provideEulaFlowViewProvider;

  private ApiDataSourceProvider getApiDataSourceProvider;

  private AssetProviderProvider getAssetProvider;

  private ContextProvider getContextProvider;

  /**
   * Not memoized: following Dagger factory behaviour, each get builds a new ConnectionManager from
   * the context provider.
   */
  private ConnectionManager_Factory connectionManagerProvider;

  private SchedulerProviderProvider getSchedulerProvider;

  private GalleryItemMapper_Factory galleryItemMapperProvider;

  private GalleryMapper_Factory galleryMapperProvider;

  private MainTextMapper_Factory mainTextMapperProvider;

  private FlipBookMapper_Factory flipBookMapperProvider;

  private LabelMapper_Factory labelMapperProvider;

  private McqWidgetMapper_Factory mcqWidgetMapperProvider;

  private PiPMapper_Factory piPMapperProvider;

  /**
   * Gathers the per-widget mappers; the launcher reaches it only through the step, objective and
   * phase mappers.
   */
  private WidgetMapper_Factory widgetMapperProvider;

  private SimStepMapper_Factory simStepMapperProvider;

  private SimObjectiveMapper_Factory simObjectiveMapperProvider;

  private SimPhaseMapper_Factory simPhaseMapperProvider;

  private StudioConfigurationSharedPrefsManagerProvider
      studioConfigurationSharedPrefsManagerProvider;

  private UserRepositoryProvider getUserRepositoryProvider;

  private Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>>
      provideCreateNewResumeDataUseCaseProvider;

  /**
   * Memoized, so each activity injected by this component gets the same launcher.
   */
  private Provider<SimulationLauncher> provideSimulationLauncherProvider;

  /**
   * The byte parameter only selects this overload and is ignored.
   */
  DaggerSpecialtyComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerSpecialtyComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Throws at construction if builder.specialtyModule is null, since its view is read and cast at
   * once, and throws ClassCastException if that view is not an AppCompatActivity; a null
   * application component shows up only when some provider's get runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The activity is the module's view; the EULA flow built from it shows its dialogs there.
    this.getActivityContextProvider =
        InstanceFactory.create((AppCompatActivity) builder.specialtyModule.view);
    this.applicationComponent = builder.applicationComponent;
    this.specialtyModule = builder.specialtyModule;
    // Order matters here: each factory captures the provider references it is given when it is
    // created, so every dependency must be assigned before the factory that takes it, or that
    // factory would capture null.
    this.getUserResumeRepositoryProvider =
        new UserResumeRepositoryProvider(builder.applicationComponent);
    // DoubleCheck makes the first get create the use case and later gets return that same
    // instance.
    this.provideGetResumeDataUseCaseProvider =
        DoubleCheck.provider(
            new SpecialtyModule_ProvideGetResumeDataUseCaseFactory(
                builder.specialtyModule, getUserResumeRepositoryProvider));
    // Memoized so that the EULA view provider below and repeated inject calls all share one flow
    // bound to the activity.
    this.eulaFlowProvider =
        DoubleCheck.provider(EulaFlow_Factory.create(getActivityContextProvider));
    // Must follow eulaFlowProvider, which it captures.
    this.provideEulaFlowViewProvider =
        DoubleCheck.provider(
            new SpecialtyModule_ProvideEulaFlowViewFactory(
                builder.specialtyModule, eulaFlowProvider));
    // These adapters ask the application component again on every get instead of caching the
    // result.
    this.getApiDataSourceProvider = new ApiDataSourceProvider(builder.applicationComponent);
    this.getAssetProvider = new AssetProviderProvider(builder.applicationComponent);
    this.getContextProvider = new ContextProvider(builder.applicationComponent);
    // Built on getContextProvider, so it needs the line above it.
    this.connectionManagerProvider = ConnectionManager_Factory.create(getContextProvider);
    this.getSchedulerProvider = new SchedulerProviderProvider(builder.applicationComponent);
    // The mapper graph is built leaf first: asset and widget-information mappers feed the
    // widget-type mappers, which feed widgetMapperProvider, then the step, objective and phase
    // mappers.
    this.galleryItemMapperProvider =
        GalleryItemMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.galleryMapperProvider = GalleryMapper_Factory.create(galleryItemMapperProvider);
    this.mainTextMapperProvider =
        MainTextMapper_Factory.create(WidgetInformationMapper_Factory.create());
    this.flipBookMapperProvider =
        FlipBookMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.labelMapperProvider = LabelMapper_Factory.create(WidgetInformationMapper_Factory.create());
    // Kept in a field because it is passed both into widgetMapperProvider and directly to the
    // simulation launcher factory.
    this.mcqWidgetMapperProvider = McqWidgetMapper_Factory.create(McqChoiceMapper_Factory.create());
    this.piPMapperProvider = PiPMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    // Mappers with no dependencies are created inline; those built above are passed by field.
    this.widgetMapperProvider =
        WidgetMapper_Factory.create(
            galleryMapperProvider,
            mainTextMapperProvider,
            AutoCompleteMapper_Factory.create(),
            DraggerABMapper_Factory.create(),
            DraggerDirectionalMapper_Factory.create(),
            flipBookMapperProvider,
            labelMapperProvider,
            mcqWidgetMapperProvider,
            piPMapperProvider,
            SummativeWelcomeMapper_Factory.create(),
            TapWidgetMapper_Factory.create(),
            SwipeTutorialMapper_Factory.create());
    this.simStepMapperProvider =
        SimStepMapper_Factory.create(SimAssetObjectMapper_Factory.create(), widgetMapperProvider);
    this.simObjectiveMapperProvider = SimObjectiveMapper_Factory.create(simStepMapperProvider);
    // Top of the mapper chain; the launcher receives this phase mapper and the MCQ mapper, but
    // none of the others directly.
    this.simPhaseMapperProvider =
        SimPhaseMapper_Factory.create(
            SimAssetObjectMapper_Factory.create(), simObjectiveMapperProvider);
    this.studioConfigurationSharedPrefsManagerProvider =
        new StudioConfigurationSharedPrefsManagerProvider(builder.applicationComponent);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    // Memoized, and also handed to the launcher factory below, so the launcher and the rest of
    // this component share one instance.
    this.provideCreateNewResumeDataUseCaseProvider =
        DoubleCheck.provider(
            new SpecialtyModule_ProvideCreateNewResumeDataUseCaseFactory(
                builder.specialtyModule,
                getUserResumeRepositoryProvider,
                getUserRepositoryProvider,
                getSchedulerProvider));
    // Assigned last because it captures most of the providers above.
    this.provideSimulationLauncherProvider =
        DoubleCheck.provider(
            new SpecialtyModule_ProvideSimulationLauncherFactory(
                builder.specialtyModule,
                getApiDataSourceProvider,
                getAssetProvider,
                connectionManagerProvider,
                getSchedulerProvider,
                simPhaseMapperProvider,
                mcqWidgetMapperProvider,
                studioConfigurationSharedPrefsManagerProvider,
                provideCreateNewResumeDataUseCaseProvider));
  }

  /**
   * Builds a new presenter on each call and asks the application component directly rather than
   * through the adapter providers; each checkNotNull throws NullPointerException with its message
   * if a getter returns null.
   */
  @Override
  public final void inject(SpecialtyActivity specialtyActivity) {
    // The ConnectionManager here is constructed directly rather than through
    // connectionManagerProvider, while the last two arguments are memoized instances shared across
    // inject calls.
    specialtyActivity.presenter =
        new SpecialtyPresenter(
            Preconditions.checkNotNull(
                    applicationComponent.getLibraryRepository(),
                    "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                    applicationComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                    specialtyModule.view, "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                    applicationComponent.getSchedulerProvider(),
                    "Cannot return null from a non-@Nullable component method"),
            new ConnectionManager(
                Preconditions.checkNotNull(
                    applicationComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method")),
            provideGetResumeDataUseCaseProvider.get(),
            provideEulaFlowViewProvider.get());
    // The same launcher on every inject, since its provider is memoized.
    specialtyActivity.simulationLauncher = provideSimulationLauncherProvider.get();
    // Fetched straight from the application component, not through getAssetProvider.
    specialtyActivity.assetProvider =
        Preconditions.checkNotNull(
            applicationComponent.getAssetProvider(),
            "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Holds the inputs that initialize reads: specialtyModule must be set before construction, and
   * applicationComponent before any dependent provider's get runs.
   */
  public static final class Builder {
    SpecialtyModule specialtyModule;

    ActivityModule activityModule;

    ApplicationComponent applicationComponent;

    /**
     * The byte overload only delegates to the private no-argument constructor.
     */
    Builder(byte unused) {
      this();
    }

    private Builder() {}
  }

  /**
   * Adapts the application component's user repository to a Provider; each get asks the component
   * again.
   */
  private static final class UserRepositoryProvider implements Provider<IUserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserRepository get() {
      // Throws NullPointerException with this message if the component returns null.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the resume repository for both resume use-case factories; it asks the component again
   * on each get.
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
   * Adapts the studio configuration preferences manager, which only the launcher factory receives.
   */
  private static final class StudioConfigurationSharedPrefsManagerProvider
      implements Provider<StudioConfigurationSharedPrefsManager> {
    private final ApplicationComponent applicationComponent;

    StudioConfigurationSharedPrefsManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public StudioConfigurationSharedPrefsManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.studioConfigurationSharedPrefsManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the scheduler provider for the launcher and the create-new-resume factories.
   */
  private static final class SchedulerProviderProvider implements Provider<ISchedulerProvider> {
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
   * Adapts the application context, which connectionManagerProvider receives.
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
   * Adapts the asset provider for the launcher factory; inject fetches it separately.
   */
  private static final class AssetProviderProvider implements Provider<IAssetProvider> {
    private final ApplicationComponent applicationComponent;

    AssetProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IAssetProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.getAssetProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the API data source, which only the launcher factory receives.
   */
  private static final class ApiDataSourceProvider implements Provider<IApiDataSource> {
    private final ApplicationComponent applicationComponent;

    ApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IApiDataSource get() {
      // As in the other adapters, a null result throws NullPointerException rather than reaching
      // the launcher.
      return Preconditions.checkNotNull(
          applicationComponent.getApiDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
