/*
 * Builds the objects the library screens need and injects them into LibraryBaseFragment and
 * ProcedureFragment. Shared services come from an ApplicationComponent, and the rest come from the
 * library, deep-link, activity and specialties modules. The constructor wires a graph of providers
 * once. Those wrapped in DoubleCheck give back one cached instance for the life of this component.
 * Presenters, repositories and mappers from the private get methods are built fresh on every call,
 * and the inject methods assign these objects straight into the fragments' fields. A Builder
 * gathers the modules and the parent component before construction.
 */
package com.brilario.library;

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
import com.brilario.data.library.LibraryRepository;
import com.brilario.data.library.model.realm.mapper.AssetObjectDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.ChannelDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.DeviceDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.OverviewDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.PhaseDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.ProcedureDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.ProcedureHeaderDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.SpecialtyDbToDomainMapper;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;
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
import com.brilario.deeplink.DeepLinkLoadModule;
import com.brilario.deeplink.DeepLinkLoadModule_ProvidesDeepLinkPresenterFactory;
import com.brilario.deeplink.DeepLinkLoadPresenter_Factory;
import com.brilario.deeplink.IDeepLinkLoadContract;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.library.procedures.ProcedureFragment;
import com.brilario.library.procedures.ProcedurePresenter;
import com.brilario.library.procedures.RecyclerViewModelMapper;
import com.brilario.library.procedures.SearchDecorator;
import com.brilario.library.specialties.ISpecialtyContract;
import com.brilario.library.specialties.SpecialtiesModule;
import com.brilario.library.specialties.SpecialtiesModule_ProvideSpecialtyModelFactory;
import com.brilario.library.specialties.SpecialtiesPresenter;
import com.brilario.simulation.SimCompletableUseCaseKt;
import com.brilario.simulation.SimulationLauncher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every provider field is assigned exactly once, in the constructor, and is then only read by the
 * inject and get methods, so the fields form a fixed graph for the component's lifetime.
 */
public final class DaggerLibraryComponent implements LibraryComponent {
  /**
   * Read directly by the private get and inject methods for lookups that bypass the provider
   * wrappers; it is assigned partway through the constructor, and no constructor step before that
   * reads it.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Scoped through DoubleCheck, so every LibraryPresenter built by this component shares one EULA
   * view; it depends on eulaFlowProvider and, through that, on the activity.
   */
  private Provider<IEulaFlowContract.View> provideEulaFlowViewProvider;

  private Provider<SingleUseCase<String, ResumeProcedureDataModel>> provideGetResumeDataUseCaseProvider;

  private Provider<SimCompletableUseCaseKt<ResumeProcedureDataModel>> provideCreateNewResumeDataUseCaseProvider;

  /**
   * A wrapper that asks the parent component for the API data source on each get(), not once at
   * construction.
   */
  private ApiDataSourceProvider getApiDataSourceProvider;

  private AssetProviderProvider getAssetProvider;

  private ContextProvider getContextProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() yields a new ConnectionManager built from the
   * parent's Context.
   */
  private ConnectionManager_Factory connectionManagerProvider;

  private SchedulerProviderProvider getSchedulerProvider;

  private SimStepMapper_Factory simStepMapperProvider;

  private SimObjectiveMapper_Factory simObjectiveMapperProvider;

  private SimPhaseMapper_Factory simPhaseMapperProvider;

  private GalleryItemMapper_Factory galleryItemMapperProvider;

  private GalleryMapper_Factory galleryMapperProvider;

  private MainTextMapper_Factory mainTextMapperProvider;

  private FlipBookMapper_Factory flipBookMapperProvider;

  private LabelMapper_Factory labelMapperProvider;

  private McqWidgetMapper_Factory mcqWidgetMapperProvider;

  private PiPMapper_Factory piPMapperProvider;

  /**
   * Root of the widget mapper tree: it receives twelve widget-type mappers, some of which need
   * their own inner mapper built first.
   */
  private WidgetMapper_Factory widgetMapperProvider;

  private StudioConfigurationSharedPrefsManagerProvider
      studioConfigurationSharedPrefsManagerProvider;

  private UserResumeRepositoryProvider getUserResumeRepositoryProvider;

  private UserRepositoryProvider getUserRepositoryProvider;

  /**
   * Scoped, so all LibraryBaseFragment instances injected by the same component receive the same
   * launcher.
   */
  private Provider<SimulationLauncher> provideSimulationLauncherProvider;

  private DeepLinkSharedPrefsManagerProvider deepLinkSharedPrefsManagerProvider;

  private DeepLinkLoadPresenter_Factory deepLinkLoadPresenterProvider;

  private Provider<IDeepLinkLoadContract.Presenter> providesDeepLinkPresenterProvider;

  /**
   * Scoped, so every SpecialtiesPresenter gets the same model, even though a new presenter is
   * built on each injection.
   */
  private Provider<ISpecialtyContract.Model> provideSpecialtyModelProvider;

  /**
   * Scoped, so LibraryNavigator and EulaFlow both see the single activity held by the
   * ActivityModule.
   */
  private Provider<AppCompatActivity> getActivityContextProvider;

  private Provider<EulaFlow> eulaFlowProvider;

  /**
   * Order matters here because each factory stores the provider references it is given at
   * construction. A field passed in before it is assigned would be stored as null. For example,
   * simPhaseMapperProvider needs simObjectiveMapperProvider, which needs simStepMapperProvider,
   * which needs widgetMapperProvider, which needs the gallery, text, flip-book, label, MCQ and PiP
   * mappers, so they are created in that reverse order.
   */
  private DaggerLibraryComponent(Builder builder) {
    // These wrappers only store the parent; the constructor makes no calls into
    // ApplicationComponent, so parent lookups happen on first get().
    this.getApiDataSourceProvider =
        new ApiDataSourceProvider(builder.applicationComponent);
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.applicationComponent);
    this.getUserResumeRepositoryProvider =
        new UserResumeRepositoryProvider(builder.applicationComponent);
    this.getSchedulerProvider =
        new SchedulerProviderProvider(builder.applicationComponent);
    // DoubleCheck caches the first result, so the resume-data use case is created at most once per
    // component, on the first get() from LibraryPresenter construction.
    this.provideGetResumeDataUseCaseProvider =
        DoubleCheck.provider(
            new LibraryModule_ProvideGetResumeDataUseCaseFactory(
                builder.libraryModule,
                getUserResumeRepositoryProvider));
    // Needs the three parent-backed providers assigned just above; it is then shared between
    // LibraryPresenter's dependencies and the simulation launcher factory.
    this.provideCreateNewResumeDataUseCaseProvider =
        DoubleCheck.provider(
            new LibraryModule_ProvideCreateNewResumeDataUseCaseFactory(
                builder.libraryModule,
                getUserResumeRepositoryProvider,
                getUserRepositoryProvider,
                getSchedulerProvider));
    this.getAssetProvider = new AssetProviderProvider(builder.applicationComponent);
    this.getContextProvider = new ContextProvider(builder.applicationComponent);
    // Depends on getContextProvider, which must be assigned on the line before.
    this.connectionManagerProvider = ConnectionManager_Factory.create(getContextProvider);
    // SimAssetObjectMapper_Factory.create() and WidgetInformationMapper_Factory.create() are
    // called separately for each consumer; none is scoped, so each get() produces its own mapper.
    this.galleryItemMapperProvider = GalleryItemMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.galleryMapperProvider = GalleryMapper_Factory.create(galleryItemMapperProvider);
    this.mainTextMapperProvider = MainTextMapper_Factory.create(WidgetInformationMapper_Factory.create());
    this.flipBookMapperProvider = FlipBookMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    this.labelMapperProvider = LabelMapper_Factory.create(WidgetInformationMapper_Factory.create());
    this.mcqWidgetMapperProvider = McqWidgetMapper_Factory.create(McqChoiceMapper_Factory.create());
    this.piPMapperProvider = PiPMapper_Factory.create(SimAssetObjectMapper_Factory.create());
    // Each argument is a provider, so the widget mapper and its inner mappers are built only when
    // SimStepMapper asks for them.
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
    // Step, objective and phase mappers chain in that order, each taking the previous one's
    // provider.
    this.simStepMapperProvider = SimStepMapper_Factory.create(SimAssetObjectMapper_Factory.create(), widgetMapperProvider);
    this.simObjectiveMapperProvider = SimObjectiveMapper_Factory.create(simStepMapperProvider);
    this.simPhaseMapperProvider = SimPhaseMapper_Factory.create(SimAssetObjectMapper_Factory.create(), simObjectiveMapperProvider);
    this.studioConfigurationSharedPrefsManagerProvider = new StudioConfigurationSharedPrefsManagerProvider(builder.applicationComponent);
    // Takes the library module plus eight providers. mcqWidgetMapperProvider is the same unscoped
    // factory handed to the widget mapper tree, so the launcher and the widget mapper each get
    // their own MCQ mapper instance.
    this.provideSimulationLauncherProvider =
        DoubleCheck.provider(
            new LibraryModule_ProvideSimulationLauncherFactory(
                builder.libraryModule,
                getApiDataSourceProvider,
                getAssetProvider,
                connectionManagerProvider,
                getSchedulerProvider,
                simPhaseMapperProvider,
                mcqWidgetMapperProvider,
                studioConfigurationSharedPrefsManagerProvider,
                provideCreateNewResumeDataUseCaseProvider));
    this.deepLinkSharedPrefsManagerProvider =
        new DeepLinkSharedPrefsManagerProvider(builder.applicationComponent);
    // The concrete presenter factory is wrapped by the deep-link module's provides method below,
    // which decides what the contract type resolves to.
    this.deepLinkLoadPresenterProvider =
        new DeepLinkLoadPresenter_Factory(deepLinkSharedPrefsManagerProvider);
    // Scoped, so the deep-link presenter is built once and reused across LibraryBaseFragment
    // injections.
    this.providesDeepLinkPresenterProvider =
        DoubleCheck.provider(
            new DeepLinkLoadModule_ProvidesDeepLinkPresenterFactory(
                builder.deepLinkLoadModule, deepLinkLoadPresenterProvider));
    this.applicationComponent = builder.applicationComponent;
    // The specialties model depends only on its module, so no other provider must precede it.
    this.provideSpecialtyModelProvider =
        DoubleCheck.provider(new SpecialtiesModule_ProvideSpecialtyModelFactory(builder.specialtiesModule));
    this.getActivityContextProvider =
        DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
    // EulaFlow must be built after getActivityContextProvider, which it captures; DoubleCheck
    // keeps one EulaFlow per component.
    this.eulaFlowProvider = DoubleCheck.provider(EulaFlow_Factory.create(getActivityContextProvider));
    this.provideEulaFlowViewProvider =
        DoubleCheck.provider(new LibraryModule_ProvideEulaFlowViewFactory(builder.libraryModule, eulaFlowProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Delegates to injectLibraryBaseFragment; the return value is discarded because the fields are
   * set in place.
   */
  @Override
  public final void inject(LibraryBaseFragment libraryBaseFragment) {
    injectLibraryBaseFragment(libraryBaseFragment);
  }

  @Override
  public final void inject(ProcedureFragment procedureFragment) {
    injectProcedureFragment(procedureFragment);
  }

  /**
   * Builds a new presenter on every call, each with its own new LibraryRepository and
   * RecyclerViewModelMapper.
   */
  private ProcedurePresenter getProcedurePresenter() {
    return new ProcedurePresenter(getLibraryRepository(), new RecyclerViewModelMapper());
  }

  /**
   * Returns a new repository each call, combining the parent's Realm, API and scheduler sources
   * with freshly built mappers. Preconditions.checkNotNull throws a NullPointerException with the
   * given message if the parent returns null for any of the three.
   */
  private LibraryRepository getLibraryRepository() {
    return new LibraryRepository(
        Preconditions.checkNotNull(
            applicationComponent.getRealmDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getApiDataSource(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        getSpecialtyDbToDomainMapper(),
        getProcedureHeaderDbToDomainMapper(),
        getProcedureDbToDomainMapper());
  }

  /**
   * Static because it reads no component state; it builds a header mapper with its own asset
   * mapper each time.
   */
  private static ProcedureHeaderDbToDomainMapper getProcedureHeaderDbToDomainMapper() {
    return new ProcedureHeaderDbToDomainMapper(new AssetObjectDbToDomainMapper());
  }

  /**
   * Builds a separate header mapper from the one passed to the repository directly, so the two
   * mappers never share an instance.
   */
  private SpecialtyDbToDomainMapper getSpecialtyDbToDomainMapper() {
    return new SpecialtyDbToDomainMapper(getProcedureHeaderDbToDomainMapper());
  }

  private DeviceDbToDomainMapper getDeviceDbToDomainMapper() {
    return new DeviceDbToDomainMapper();
  }

  /**
   * Three separate AssetObjectDbToDomainMapper instances are made here: one for the procedure, one
   * inside the phase mapper and one inside the channel mapper.
   */
  private ProcedureDbToDomainMapper getProcedureDbToDomainMapper() {
    return new ProcedureDbToDomainMapper(
        new AssetObjectDbToDomainMapper(),
        getChannelDbToDomainMapper(),
        getDeviceDbToDomainMapper(),
        new OverviewDbToDomainMapper(),
        new PhaseDbToDomainMapper(new AssetObjectDbToDomainMapper()));
  }

  private ChannelDbToDomainMapper getChannelDbToDomainMapper() {
    return new ChannelDbToDomainMapper(new AssetObjectDbToDomainMapper());
  }

  /**
   * Scoped objects (launcher, deep-link presenter) are shared across injections; the three
   * presenters and the navigator are new each time. The procedure and specialties presenters each
   * build their own LibraryRepository, so one injection creates two repositories. The library
   * presenter instead takes the parent's repository.
   */
  private LibraryBaseFragment injectLibraryBaseFragment(
      LibraryBaseFragment instance) {
    instance.simulationLauncher = provideSimulationLauncherProvider.get();
    instance.deepLinkPresenter = providesDeepLinkPresenterProvider.get();
    instance.procedurePresenter = getProcedurePresenter();
    instance.specialtiesPresenter = getSpecialtiesPresenter();
    instance.libraryPresenter = getLibraryPresenter();
    instance.navigator = getLibraryNavigator();
    return instance;
  }

  private SpecialtiesPresenter getSpecialtiesPresenter() {
    // The repository is new per call but the specialty model comes from the scoped provider and is
    // shared.
    return new SpecialtiesPresenter(getLibraryRepository(), provideSpecialtyModelProvider.get());
  }

  private LibraryNavigator getLibraryNavigator() {
    // Uses the scoped activity, so every navigator built by this component points at the activity
    // held by the ActivityModule.
    return new LibraryNavigator(getActivityContextProvider.get());
  }

  /**
   * Builds a new asset provider on every injection from the parent's API, asset and cache-info
   * data sources plus a CacheFileHandler over the parent Context. It does not reuse the parent's
   * IAssetProvider, which only the simulation launcher receives. Any null from the parent throws a
   * NullPointerException before a field is set.
   */
  private ProcedureFragment injectProcedureFragment(ProcedureFragment instance) {
    instance.assetProvider = AssetProvider_Factory.newAssetProvider(Preconditions.checkNotNull(applicationComponent.getApiDataSource(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getAssetDataSource(),
        "Cannot return null from a non-@Nullable component method"), AssetCache_Factory.newAssetCache(Preconditions.checkNotNull(applicationComponent.getAssetCacheInfoDataSource(),
        "Cannot return null from a non-@Nullable component method"), new CacheFileHandler(Preconditions.checkNotNull(applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"))), Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(),
        "Cannot return null from a non-@Nullable component method"));
    instance.searchDecorator = new SearchDecorator();
    return instance;
  }

  /**
   * Unlike getProcedurePresenter, this takes the repository and user repository from the parent
   * component. It builds a ConnectionManager directly instead of through
   * connectionManagerProvider, and pulls the EULA view and resume use case from scoped providers,
   * so the last two are shared across calls.
   */
  private LibraryPresenter getLibraryPresenter() {
    return new LibraryPresenter(
        Preconditions.checkNotNull(
            applicationComponent.getLibraryRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        new ConnectionManager(
            Preconditions.checkNotNull(
                applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method")),
        provideEulaFlowViewProvider.get(),
        provideGetResumeDataUseCaseProvider.get());
  }

  /**
   * The wrapper classes below share one pattern: they hold the parent component and, on each
   * get(), call one of its accessors and reject a null result with NullPointerException. They
   * cache nothing themselves; caching only comes from an outer DoubleCheck.
   */
  private static final class StudioConfigurationSharedPrefsManagerProvider implements Provider<StudioConfigurationSharedPrefsManager> {
    private final ApplicationComponent applicationComponent;

    StudioConfigurationSharedPrefsManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public StudioConfigurationSharedPrefsManager get() {
      return Preconditions.checkNotNull(applicationComponent.studioConfigurationSharedPrefsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the simulation launcher factory; ProcedureFragment builds its own asset provider
   * instead.
   */
  private static final class AssetProviderProvider implements Provider<IAssetProvider> {
    private final ApplicationComponent applicationComponent;

    AssetProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IAssetProvider get() {
      return Preconditions.checkNotNull(applicationComponent.getAssetProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class UserResumeRepositoryProvider implements Provider<IUserResumeRepository> {
    private final ApplicationComponent applicationComponent;

    UserResumeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserResumeRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUserResumeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApiDataSourceProvider implements Provider<IApiDataSource> {
    private final ApplicationComponent applicationComponent;

    ApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IApiDataSource get() {
      return Preconditions.checkNotNull(applicationComponent.getApiDataSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class SchedulerProviderProvider implements Provider<ISchedulerProvider> {
    private final ApplicationComponent applicationComponent;

    SchedulerProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISchedulerProvider get() {
      return Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the create-new-resume-data use case factory.
   */
  private static final class UserRepositoryProvider implements Provider<IUserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the deep-link presenter factory.
   */
  private static final class DeepLinkSharedPrefsManagerProvider implements Provider<DeepLinkSharedPrefsManager> {
    private final ApplicationComponent applicationComponent;

    DeepLinkSharedPrefsManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DeepLinkSharedPrefsManager get() {
      return Preconditions.checkNotNull(applicationComponent.deepLinkSharedPrefsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Setters reject null at once via checkNotNull, so a field is either unset or non-null. The
   * fields are package-private so the component constructor can read them directly.
   */
  public static final class Builder {
    DeepLinkLoadModule deepLinkLoadModule;

    LibraryModule libraryModule;

    ActivityModule activityModule;

    SpecialtiesModule specialtiesModule;

    ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder libraryModule(LibraryModule libraryModule) {
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }

    public Builder deepLinkLoadModule(DeepLinkLoadModule deepLinkLoadModule) {
      this.deepLinkLoadModule = Preconditions.checkNotNull(deepLinkLoadModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder specialtiesModule(SpecialtiesModule specialtiesModule) {
      this.specialtiesModule = Preconditions.checkNotNull(specialtiesModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Only libraryModule has a default; the other four must be set or build() throws
     * IllegalStateException naming the missing type. For example, omitting activityModule gives
     * the message "com.brilario.ActivityModule must be set". The checks run in a fixed order, so
     * only the first missing module is reported.
     */
    public LibraryComponent build() {
      if (libraryModule == null) {
        this.libraryModule = new LibraryModule();
      }
      if (deepLinkLoadModule == null) {
        throw new IllegalStateException(DeepLinkLoadModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (specialtiesModule == null) {
        throw new IllegalStateException(SpecialtiesModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Handing over the whole builder lets the constructor read every module and the parent
      // component in one place.
      return new DaggerLibraryComponent(this);
    }
  }
}
