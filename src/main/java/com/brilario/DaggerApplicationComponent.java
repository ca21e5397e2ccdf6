package com.brilario;

import android.app.Application;
import android.content.Context;

import com.brilario.asset.provider.AssetCacheModule;
import com.brilario.asset.provider.AssetCacheModule_ProvideAssetCacheInfoDataSourceFactory;
import com.brilario.asset.provider.AssetCache_Factory;
import com.brilario.asset.provider.AssetProviderModule;
import com.brilario.asset.provider.AssetProviderModule_ProvideAssetDataSourceFactory;
import com.brilario.asset.provider.AssetProviderModule_ProvideAssetProviderFactory;
import com.brilario.asset.provider.AssetProvider_Factory;
import com.brilario.asset.provider.CacheFileHandler_Factory;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.cleanup.CleanUpAllFilesCompletableUseCase;
import com.brilario.cleanup.CleanUpCacheCompletableUseCase;
import com.brilario.cleanup.CleanUpModule;
import com.brilario.cleanup.CleanUpModule_ProvidesCacheCleanUpUseCaseFactory;
import com.brilario.cleanup.CleanUpModule_ProvidesCleanUpUseCaseFactory;
import com.brilario.cleanup.CleanUpModule_ProvidesFilesCleanerFactory;
import com.brilario.cleanup.CleanUpModule_ProvidesVersionCodeDataSourceFactory;
import com.brilario.cleanup.CleanUpModule_ProvidesVersionCodeSharedPrefsFactory;
import com.brilario.cleanup.VersionCodeDataSource_Factory;
import com.brilario.common.FilesCleaner_Factory;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.credentials.SharedCredentialsModule;
import com.brilario.credentials.SharedCredentialsModule_ProvideSharedCredentialsFactory;
import com.brilario.credentials.SharedCredentialsModule_ProvidesSharedPreferencesFactory;
import com.brilario.asset.downloader.MediaFileService;
import com.brilario.data.api.ApiDataSource;
import com.brilario.data.api.di.ApiModule;
import com.brilario.data.api.ApiModule_ProvidesOkHttpClientFactory;
import com.brilario.data.api.ApiModule_ProvidesPhaseServiceFactory;
import com.brilario.data.api.ApiModule_ProvidesProcedureAuthRequirementsAPIServiceFactory;
import com.brilario.data.api.ApiModule_ProvidesProcedureServiceFactory;
import com.brilario.data.api.ApiModule_ProvidesRetrofitFactory;
import com.brilario.data.api.ApiModule_ProvidesRetrofitGsonFactory;
import com.brilario.data.api.ApiModule_ProvidesRxJava2CallAdapterFactory;
import com.brilario.data.api.ApiModule_ProvidesSpecialtyServiceFactory;
import com.brilario.data.api.ApiModule_ProvidesUserPhaseAttemptsInterfaceFactory;
import com.brilario.data.api.ApiModule_ProvidesUserResumeApiServiceFactory;
import com.brilario.data.api.ApiModule_ProvidesUserServiceFactory;
import com.brilario.data.api.ConnectionManager_Factory;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.api.responsehandling.SessionInterceptor_Factory;
import com.brilario.data.asset.source.cache.AssetCacheInfoDataSource_Factory;
import com.brilario.data.dagger.DataComponentImpl;
import com.brilario.data.hospitals.source.remote.IHospitalsApiService;
import com.brilario.data.asset.source.cache.IAssetCacheInfoDataSource;
import com.brilario.data.asset.source.local.AssetDataSource_Factory;
import com.brilario.data.asset.source.local.IAssetDataSource;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.library.LibraryRepositoryModule;
import com.brilario.data.library.LibraryRepositoryModule_ProvideLibraryRepositoryFactory;
import com.brilario.data.library.LibraryRepositoryModule_ProvideRealmDataSourceFactory;
import com.brilario.data.library.LibraryRepository_Factory;
import com.brilario.data.library.model.realm.mapper.AssetObjectDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.ChannelDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.DeviceDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.OverviewDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.PhaseDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.ProcedureDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.ProcedureHeaderDbToDomainMapper_Factory;
import com.brilario.data.library.model.realm.mapper.SpecialtyDbToDomainMapper_Factory;
import com.brilario.data.library.source.local.IRealmLibraryDataSource;
import com.brilario.data.library.source.local.RealmLibraryDataSource_Factory;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.resume.UserResumeRepositoryModule;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserRepository$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserResumeDataDbToDomainMapper$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserResumeDataDomainToApi$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserResumeDataDomainToDbMapper$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserResumeRealmDataSource$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepositoryModule_ProvideUserResumeRepository$app_distributionReleaseFactory;
import com.brilario.data.resume.UserResumeRepository_Factory;
import com.brilario.data.resume.model.mapper.dbToDomain.ResumeProcedureDataDbToDomainMapper_Factory;
import com.brilario.data.resume.model.mapper.domainToApi.ResumeProcedureDataDomainToApiMapper_Factory;
import com.brilario.data.resume.model.mapper.domainToDb.ResumeProcedureDataDomainToDbMapper_Factory;
import com.brilario.data.resume.source.local.UserResumeRealmDataSource_Factory;
import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;
import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager_Factory;
import com.brilario.data.sharedpreferences.ScenariosSharedPrefsManager;
import com.brilario.data.sharedpreferences.ScenariosSharedPrefsManager_Factory;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsModule;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsModule_ProvideStudioConfigurationSharedPreferencesManagerFactory;
import com.brilario.data.user.IUserRepository;
import com.brilario.data.user.UserRepositoryModule;
import com.brilario.data.user.UserRepositoryModule_ProvideUserMapperFactory;
import com.brilario.data.user.UserRepositoryModule_ProvideUserRealmDataSourceFactory;
import com.brilario.data.user.UserRepository_Factory;
import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingApiToDomainMapper_Factory;
import com.brilario.data.user.model.gson.mapper.OnBoardingDomainToApiMapper_Factory;
import com.brilario.data.user.model.gson.mapper.OnBoardingIconApiToDomainMapper_Factory;
import com.brilario.data.user.model.gson.mapper.UserApiToDomainMapper;
import com.brilario.data.user.model.gson.mapper.UserApiToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserAvatarDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDistributionGroupDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserFeatureFlagDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHiveGroupDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHospitalDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionStatusDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSpecialtiesDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSubSpecialtiesDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserAvatarDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDistributionGroupDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserFeatureFlagDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHiveGroupDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHospitalDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionStatusDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSpecialtiesDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSubSpecialtiesDomainToDbMapper_Factory;
import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.data.user.source.local.UserRealmDataSource;
import com.brilario.data.user.source.local.UserRealmDataSource_Factory;
import com.brilario.data.simulation.remote.IObjectiveQuestionsAPIService;
import com.brilario.domain.HiveApiComponents;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wires the application-wide object graph. Fields wrapped with DoubleCheck hold one instance per
 * component. The bare factory fields build a new object on every get(), so a value is shared only
 * where a scoped provider sits above it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<ISchedulerProvider> provideSchedulerProvider;

  private UserRealmDataSource_Factory userRealmDataSourceProvider;

  private UserRepositoryModule_ProvideUserRealmDataSourceFactory provideUserRealmDataSourceProvider;

  private ApiModule apiModule;

  private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

  private Provider<IUserRepository> provideUserRepository$app_distributionReleaseProvider;

  private SessionInterceptor_Factory sessionInterceptorProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private ApiModule_ProvidesRxJava2CallAdapterFactory providesRxJava2CallAdapterProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<MediaFileService> providesMediaFileServiceProvider;

  private Provider<Retrofit> providesCachedRetrofitProvider;

  private ApiModule_ProvidesUserPhaseAttemptsInterfaceFactory
      providesUserPhaseAttemptsInterfaceProvider;

  private Provider<IObjectiveQuestionsAPIService> providesObjectiveQuestionsServiceProvider;

  private ApiModule_ProvidesPhaseServiceFactory providesPhaseServiceProvider;

  private ApiModule_ProvidesProcedureServiceFactory providesProcedureServiceProvider;

  private Provider<GsonConverterFactory> providesConverterFactoryProvider;

  private Provider<Retrofit> providesRetrofitGsonProvider;

  private ApiModule_ProvidesProcedureAuthRequirementsAPIServiceFactory
      providesProcedureAuthRequirementsAPIServiceProvider;

  private ApiModule_ProvidesSpecialtyServiceFactory providesSpecialtyServiceProvider;

  private ApiModule_ProvidesUserServiceFactory providesUserServiceProvider;

  private ApiModule_ProvidesUserResumeApiServiceFactory providesUserResumeApiServiceProvider;

  private Provider<IHospitalsApiService> providesHospitalsServiceProvider;

  private Provider<IApiDataSource> providesApiClientProvider;

  private UserRepositoryModule_ProvideUserMapperFactory provideUserMapperProvider;

  private SharedCredentialsModule_ProvidesSharedPreferencesFactory providesSharedPreferencesProvider;

  private Provider<ISharedCredentialsDataSource> provideSharedCredentialsProvider;

  private UserDbToDomainMapper_Factory userDbToDomainMapperProvider;

  private UserDomainToDbMapper_Factory userDomainToDbMapperProvider;

  private OnBoardingApiToDomainMapper_Factory onBoardingApiToDomainMapperProvider;

  private ConnectionManager_Factory connectionManagerProvider;

  private UserRepository_Factory userRepositoryProvider;

  private CleanUpModule_ProvidesFilesCleanerFactory providesFilesCleanerProvider;

  private CleanUpModule_ProvidesVersionCodeSharedPrefsFactory providesVersionCodeSharedPrefsProvider;

  private VersionCodeDataSource_Factory versionCodeDataSourceProvider;

  private CleanUpModule_ProvidesVersionCodeDataSourceFactory providesVersionCodeDataSourceProvider;

  private Provider<CleanUpAllFilesCompletableUseCase> providesCleanUpUseCaseProvider;

  private Provider<IAssetDataSource> provideAssetDataSourceProvider;

  private Provider<IAssetCacheInfoDataSource> provideAssetCacheInfoDataSourceProvider;

  private CacheFileHandler_Factory cacheFileHandlerProvider;

  private AssetCache_Factory assetCacheProvider;

  private AssetProvider_Factory assetProvider;

  private Provider<IAssetProvider> provideAssetProvider;

  private Provider<CleanUpCacheCompletableUseCase> providesCacheCleanUpUseCaseProvider;

  private Provider<Application> provideApplicationProvider;

  private UserResumeRepositoryModule_ProvideUserResumeRealmDataSource$app_distributionReleaseFactory
      provideUserResumeRealmDataSource$app_distributionReleaseProvider;

  private UserResumeRepositoryModule_ProvideUserResumeDataDbToDomainMapper$app_distributionReleaseFactory
      provideUserResumeDataDbToDomainMapper$app_distributionReleaseProvider;

  private UserResumeRepositoryModule_ProvideUserResumeDataDomainToDbMapper$app_distributionReleaseFactory
      provideUserResumeDataDomainToDbMapper$app_distributionReleaseProvider;

  private UserResumeRepositoryModule_ProvideUserResumeDataDomainToApi$app_distributionReleaseFactory
      provideUserResumeDataDomainToApi$app_distributionReleaseProvider;

  private UserResumeRepository_Factory userResumeRepositoryProvider;

  private Provider<IUserResumeRepository> provideUserResumeRepository$app_distributionReleaseProvider;

  private UserRepositoryModule userRepositoryModule;

  private Provider<IRealmLibraryDataSource> provideRealmDataSourceProvider;

  private ProcedureHeaderDbToDomainMapper_Factory procedureHeaderDbToDomainMapperProvider;

  private SpecialtyDbToDomainMapper_Factory specialtyDbToDomainMapperProvider;

  private ChannelDbToDomainMapper_Factory channelDbToDomainMapperProvider;

  private PhaseDbToDomainMapper_Factory phaseDbToDomainMapperProvider;

  private ProcedureDbToDomainMapper_Factory procedureDbToDomainMapperProvider;

  private LibraryRepository_Factory libraryRepositoryProvider;

  private Provider<ILibraryRepository> provideLibraryRepositoryProvider;

  private Provider<DeepLinkSharedPrefsManager> deepLinkSharedPrefsManagerProvider;

  private Provider<StudioConfigurationSharedPrefsManager>
      provideStudioConfigurationSharedPreferencesManagerProvider;

  private Provider<ScenariosSharedPrefsManager> scenariosSharedPrefsManagerProvider;

  /**
   * The byte parameter only gives this package-visible path to the private constructor a distinct
   * signature; its value is ignored.
   */
  DaggerApplicationComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * All wiring happens once, here. Providers build their objects lazily on first get().
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The byte argument only selects the package-visible Builder constructor; zero carries no
   * meaning.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  /**
   * The unchecked cast of the user-repository delegate further down is what needs this
   * suppression.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignment order matters. Each factory stores the Provider references it is given when it is
    // constructed. Anything that takes a provider must therefore come after that provider's field
    // is set, or it would hold null. The user repository is the one exception, and it goes through
    // a DelegateFactory.
    // The context, the scheduler, the cached HTTP client and Retrofit, and the API module are the
    // data component's own.
    this.provideApplicationContextProvider = builder.dataComponent::getContext;
    // One scheduler provider is shared by the user, resume, library and asset code, and by the
    // cache clean-up use case.
    this.provideSchedulerProvider = () -> (ISchedulerProvider) builder.dataComponent.getScheduler();
    // This is unscoped, so each user repository or resume repository built from it gets its own
    // realm data source.
    this.userRealmDataSourceProvider =
        new UserRealmDataSource_Factory(provideSchedulerProvider);
    this.provideUserRealmDataSourceProvider =
        new UserRepositoryModule_ProvideUserRealmDataSourceFactory(
            builder.userRepositoryModule, userRealmDataSourceProvider);
    // This is unscoped, so each plain HTTP client built receives its own logging interceptor.
    this.providesLoggingInterceptorProvider = ApiModule.Companion::createHttpLoggingInterceptor;
    // The session interceptor needs the user repository, which itself depends on the HTTP stack,
    // so the repository is wired through a delegate that is filled in further below.
    this.provideUserRepository$app_distributionReleaseProvider = new DelegateFactory<>();
    // This holds the delegate, not the scoped repository, because the real repository does not
    // exist yet at this point. It is also unscoped, so each HTTP client gets its own session
    // interceptor, and both reach the same repository.
    this.sessionInterceptorProvider =
        new SessionInterceptor_Factory(provideUserRepository$app_distributionReleaseProvider);
    // This plain client backs both the Rx Retrofit and the Gson Retrofit, so a change here affects
    // every service built on either of them.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            new ApiModule_ProvidesOkHttpClientFactory(
                builder.apiModule, providesLoggingInterceptorProvider, sessionInterceptorProvider));
    this.providesRxJava2CallAdapterProvider =
        new ApiModule_ProvidesRxJava2CallAdapterFactory(builder.apiModule);
    // Only the media-file and objective-questions services are built on this Retrofit. Moving a
    // service to another Retrofit changes the client, the cache and the converter it uses.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            new ApiModule_ProvidesRetrofitFactory(
                builder.apiModule, providesOkHttpClientProvider, providesRxJava2CallAdapterProvider,
                builder.dataComponent::getPreferencesManager));
    this.providesMediaFileServiceProvider =
        () -> providesRetrofitProvider.get().create(MediaFileService.class);
    // The data component's Retrofit on its caching client. Phase attempts, phase, procedure,
    // specialty and user-resume calls go through it.
    this.providesCachedRetrofitProvider = builder.dataComponent.getSecondaryRetrofitProvider();
    // The service factories are unscoped, but each one is only read once, by the scoped API
    // client, so in practice there is one instance of each service.
    this.providesUserPhaseAttemptsInterfaceProvider =
        new ApiModule_ProvidesUserPhaseAttemptsInterfaceFactory(
            builder.apiModule, providesCachedRetrofitProvider);
    this.providesObjectiveQuestionsServiceProvider =
        () -> providesRetrofitProvider.get().create(IObjectiveQuestionsAPIService.class);
    this.providesPhaseServiceProvider =
        new ApiModule_ProvidesPhaseServiceFactory(
            builder.apiModule, providesCachedRetrofitProvider);
    this.providesProcedureServiceProvider =
        new ApiModule_ProvidesProcedureServiceFactory(
            builder.apiModule, providesCachedRetrofitProvider);
    this.providesConverterFactoryProvider = builder.apiModule::getGsonConverterFactory;
    // This shares the plain client but adds the converter from the module. The
    // procedure-auth-requirements, user and hospitals services, and the hive components, are built
    // on it.
    this.providesRetrofitGsonProvider =
        DoubleCheck.provider(
            new ApiModule_ProvidesRetrofitGsonFactory(
                builder.apiModule,
                providesOkHttpClientProvider,
                providesRxJava2CallAdapterProvider,
                providesConverterFactoryProvider,
                builder.dataComponent::getPreferencesManager));
    this.providesProcedureAuthRequirementsAPIServiceProvider =
        new ApiModule_ProvidesProcedureAuthRequirementsAPIServiceFactory(
            builder.apiModule, providesRetrofitGsonProvider);
    this.providesSpecialtyServiceProvider =
        new ApiModule_ProvidesSpecialtyServiceFactory(
            builder.apiModule, providesCachedRetrofitProvider);
    this.providesUserServiceProvider =
        new ApiModule_ProvidesUserServiceFactory(
            builder.apiModule, providesRetrofitGsonProvider);
    this.providesUserResumeApiServiceProvider =
        new ApiModule_ProvidesUserResumeApiServiceFactory(
            builder.apiModule, providesCachedRetrofitProvider);
    this.providesHospitalsServiceProvider =
        () -> providesRetrofitGsonProvider.get().create(IHospitalsApiService.class);
    // The single API client, which brings all ten services together. Getting it the first time
    // builds the whole HTTP stack. That stack includes the session interceptors, which need the
    // user-repository delegate to be set by then.
    this.providesApiClientProvider =
        DoubleCheck.provider(
            () -> new ApiDataSource(
                providesMediaFileServiceProvider.get(),
                providesUserPhaseAttemptsInterfaceProvider.get(),
                providesObjectiveQuestionsServiceProvider.get(),
                providesPhaseServiceProvider.get(),
                providesProcedureServiceProvider.get(),
                providesProcedureAuthRequirementsAPIServiceProvider.get(),
                providesSpecialtyServiceProvider.get(),
                providesUserServiceProvider.get(),
                providesUserResumeApiServiceProvider.get(),
                providesHospitalsServiceProvider.get()));
    // A fresh mapper is built on every get(), but the scoped user repository reads it only once.
    this.provideUserMapperProvider =
        new UserRepositoryModule_ProvideUserMapperFactory(
            builder.userRepositoryModule, UserApiToDomainMapper_Factory.create());
    this.providesSharedPreferencesProvider =
        new SharedCredentialsModule_ProvidesSharedPreferencesFactory(
            builder.sharedCredentialsModule, provideApplicationContextProvider);
    this.provideSharedCredentialsProvider =
        DoubleCheck.provider(
            new SharedCredentialsModule_ProvideSharedCredentialsFactory(
                builder.sharedCredentialsModule, providesSharedPreferencesProvider));
    // The nested sub-mappers are all created here in one place. Any new field mapper has to be
    // added to both this constructor call and the domain-to-db one below, in matching order.
    this.userDbToDomainMapperProvider =
        UserDbToDomainMapper_Factory.create(
            UserProfessionDbToDomainMapper_Factory.create(),
            UserProfessionStatusDbToDomainMapper_Factory.create(),
            UserSpecialtiesDbToDomainMapper_Factory.create(),
            UserSubSpecialtiesDbToDomainMapper_Factory.create(),
            UserDistributionGroupDbToDomainMapper_Factory.create(),
            UserAvatarDbToDomainMapper_Factory.create(),
            UserHospitalDbToDomainMapper_Factory.create(),
            UserHiveGroupDbToDomainMapper_Factory.create(),
            UserFeatureFlagDbToDomainMapper_Factory.create());
    this.userDomainToDbMapperProvider =
        UserDomainToDbMapper_Factory.create(
            UserProfessionDomainToDbMapper_Factory.create(),
            UserProfessionStatusDomainToDbMapper_Factory.create(),
            UserSpecialtiesDomainToDbMapper_Factory.create(),
            UserSubSpecialtiesDomainToDbMapper_Factory.create(),
            UserDistributionGroupDomainToDbMapper_Factory.create(),
            UserAvatarDomainToDbMapper_Factory.create(),
            UserHospitalDomainToDbMapper_Factory.create(),
            UserHiveGroupDomainToDbMapper_Factory.create(),
            UserFeatureFlagDomainToDbMapper_Factory.create());
    this.onBoardingApiToDomainMapperProvider =
        OnBoardingApiToDomainMapper_Factory.create(
            OnBoardingIconApiToDomainMapper_Factory.create());
    this.connectionManagerProvider =
        ConnectionManager_Factory.create(provideApplicationContextProvider);
    // The concrete user repository. It depends on the API client, and through it on the session
    // interceptors, which is what closes the cycle resolved below.
    this.userRepositoryProvider =
        UserRepository_Factory.create(
            provideUserRealmDataSourceProvider,
            providesApiClientProvider,
            provideUserMapperProvider,
            provideSchedulerProvider,
            provideSharedCredentialsProvider,
            userDbToDomainMapperProvider,
            userDomainToDbMapperProvider,
            onBoardingApiToDomainMapperProvider,
            OnBoardingDomainToApiMapper_Factory.create(),
            connectionManagerProvider);
    // The delegate has to be captured before the field is overwritten. After the next statement
    // the field no longer points at it.
    DelegateFactory<IUserRepository> userRepositoryDelegate =
        (DelegateFactory<IUserRepository>) provideUserRepository$app_distributionReleaseProvider;
    // From here on, the field holds the scoped provider, so the clean-up use case and
    // getUserRepository() read it directly. The session interceptors still go through the
    // delegate, but it forwards to this same provider, so everyone shares one repository.
    this.provideUserRepository$app_distributionReleaseProvider =
        DoubleCheck.provider(
            new UserResumeRepositoryModule_ProvideUserRepository$app_distributionReleaseFactory(
                builder.userResumeRepositoryModule, userRepositoryProvider));
    // setDelegate follows DelegateFactory's own rules. The delegate must not be null, and it may be
    // set only once; a second assignment fails with IllegalStateException. Any get() on the
    // delegate before this line would fail. Nothing in initialize calls get(), so the first real
    // lookup happens only after wiring is done.
    DelegateFactory.setDelegate(userRepositoryDelegate, provideUserRepository$app_distributionReleaseProvider);
    this.providesFilesCleanerProvider =
        new CleanUpModule_ProvidesFilesCleanerFactory(
            builder.cleanUpModule, FilesCleaner_Factory.create());
    this.providesVersionCodeSharedPrefsProvider =
        new CleanUpModule_ProvidesVersionCodeSharedPrefsFactory(
            builder.cleanUpModule, provideApplicationContextProvider);
    this.versionCodeDataSourceProvider =
        new VersionCodeDataSource_Factory(providesVersionCodeSharedPrefsProvider);
    this.providesVersionCodeDataSourceProvider =
        new CleanUpModule_ProvidesVersionCodeDataSourceFactory(
            builder.cleanUpModule, versionCodeDataSourceProvider);
    // Getting this in inject() is what first builds the user repository, and with it the API
    // client and the HTTP clients.
    this.providesCleanUpUseCaseProvider =
        DoubleCheck.provider(
            new CleanUpModule_ProvidesCleanUpUseCaseFactory(
                builder.cleanUpModule,
                provideApplicationContextProvider,
                provideUserRepository$app_distributionReleaseProvider,
                providesFilesCleanerProvider,
                providesVersionCodeDataSourceProvider));
    this.provideAssetDataSourceProvider =
        DoubleCheck.provider(
            new AssetProviderModule_ProvideAssetDataSourceFactory(
                builder.assetProviderModule, AssetDataSource_Factory.create()));
    this.provideAssetCacheInfoDataSourceProvider =
        DoubleCheck.provider(
            new AssetCacheModule_ProvideAssetCacheInfoDataSourceFactory(
                builder.assetCacheModule, AssetCacheInfoDataSource_Factory.create()));
    this.cacheFileHandlerProvider = new CacheFileHandler_Factory(provideApplicationContextProvider);
    // This is unscoped, so a new cache object is built only when the scoped asset provider first
    // asks for one.
    this.assetCacheProvider =
        new AssetCache_Factory(provideAssetCacheInfoDataSourceProvider, cacheFileHandlerProvider);
    this.assetProvider =
        new AssetProvider_Factory(
            providesApiClientProvider,
            provideAssetDataSourceProvider,
            assetCacheProvider,
            provideSchedulerProvider);
    // The one asset provider that both getAssetProvider() and the cache clean-up use case receive.
    this.provideAssetProvider =
        DoubleCheck.provider(
            new AssetProviderModule_ProvideAssetProviderFactory(
                builder.assetProviderModule, assetProvider));
    this.providesCacheCleanUpUseCaseProvider =
        DoubleCheck.provider(
            new CleanUpModule_ProvidesCacheCleanUpUseCaseFactory(
                builder.cleanUpModule, provideSchedulerProvider, provideAssetProvider));
    this.provideApplicationProvider =
        DoubleCheck.provider(
            new MainApplicationModule_ProvideApplicationFactory(builder.mainApplicationModule));
    this.provideUserResumeRealmDataSource$app_distributionReleaseProvider =
        new UserResumeRepositoryModule_ProvideUserResumeRealmDataSource$app_distributionReleaseFactory(
            builder.userResumeRepositoryModule, UserResumeRealmDataSource_Factory.create());
    this.provideUserResumeDataDbToDomainMapper$app_distributionReleaseProvider =
        new UserResumeRepositoryModule_ProvideUserResumeDataDbToDomainMapper$app_distributionReleaseFactory(
            builder.userResumeRepositoryModule,
            ResumeProcedureDataDbToDomainMapper_Factory.create());
    this.provideUserResumeDataDomainToDbMapper$app_distributionReleaseProvider =
        new UserResumeRepositoryModule_ProvideUserResumeDataDomainToDbMapper$app_distributionReleaseFactory(
            builder.userResumeRepositoryModule,
            ResumeProcedureDataDomainToDbMapper_Factory.create());
    this.provideUserResumeDataDomainToApi$app_distributionReleaseProvider =
        new UserResumeRepositoryModule_ProvideUserResumeDataDomainToApi$app_distributionReleaseFactory(
            builder.userResumeRepositoryModule,
            ResumeProcedureDataDomainToApiMapper_Factory.create());
    // The resume repository shares the scheduler and API client singletons. It gets its own realm
    // user data source and its own mappers.
    this.userResumeRepositoryProvider =
        new UserResumeRepository_Factory(
            provideSchedulerProvider,
            provideUserRealmDataSourceProvider,
            provideUserResumeRealmDataSource$app_distributionReleaseProvider,
            provideUserResumeDataDbToDomainMapper$app_distributionReleaseProvider,
            provideUserResumeDataDomainToDbMapper$app_distributionReleaseProvider,
            provideUserResumeDataDomainToApi$app_distributionReleaseProvider,
            providesApiClientProvider);
    this.provideUserResumeRepository$app_distributionReleaseProvider =
        DoubleCheck.provider(
            new UserResumeRepositoryModule_ProvideUserResumeRepository$app_distributionReleaseFactory(
                builder.userResumeRepositoryModule, userResumeRepositoryProvider));
    this.userRepositoryModule = builder.userRepositoryModule;
    // This is scoped, so the library repository and getRealmDataSource() return the same realm
    // library data source.
    this.provideRealmDataSourceProvider =
        DoubleCheck.provider(
            new LibraryRepositoryModule_ProvideRealmDataSourceFactory(
                builder.libraryRepositoryModule, RealmLibraryDataSource_Factory.create()));
    // The specialty mapper and the library repository each pull a separate header mapper from this
    // unscoped factory.
    this.procedureHeaderDbToDomainMapperProvider =
        new ProcedureHeaderDbToDomainMapper_Factory(
            AssetObjectDbToDomainMapper_Factory.create());
    this.specialtyDbToDomainMapperProvider =
        new SpecialtyDbToDomainMapper_Factory(procedureHeaderDbToDomainMapperProvider);
    this.channelDbToDomainMapperProvider =
        new ChannelDbToDomainMapper_Factory(AssetObjectDbToDomainMapper_Factory.create());
    this.phaseDbToDomainMapperProvider =
        new PhaseDbToDomainMapper_Factory(AssetObjectDbToDomainMapper_Factory.create());
    this.procedureDbToDomainMapperProvider =
        new ProcedureDbToDomainMapper_Factory(
            AssetObjectDbToDomainMapper_Factory.create(),
            channelDbToDomainMapperProvider,
            DeviceDbToDomainMapper_Factory.create(),
            OverviewDbToDomainMapper_Factory.create(),
            phaseDbToDomainMapperProvider);
    // All the mappers here are unscoped, but the repository itself is created only once, through
    // the scoped provider below.
    this.libraryRepositoryProvider =
        new LibraryRepository_Factory(
            provideRealmDataSourceProvider,
            providesApiClientProvider,
            provideSchedulerProvider,
            specialtyDbToDomainMapperProvider,
            procedureHeaderDbToDomainMapperProvider,
            procedureDbToDomainMapperProvider);
    this.provideLibraryRepositoryProvider =
        DoubleCheck.provider(
            new LibraryRepositoryModule_ProvideLibraryRepositoryFactory(
                builder.libraryRepositoryModule, libraryRepositoryProvider));
    this.apiModule = builder.apiModule;
    // The three shared-preference managers below are singletons built lazily from the application
    // context.
    this.deepLinkSharedPrefsManagerProvider =
        DoubleCheck.provider(
            new DeepLinkSharedPrefsManager_Factory(provideApplicationContextProvider));
    this.provideStudioConfigurationSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            new StudioConfigurationSharedPrefsModule_ProvideStudioConfigurationSharedPreferencesManagerFactory(
                builder.studioConfigurationSharedPrefsModule,
                provideApplicationContextProvider));
    this.scenariosSharedPrefsManagerProvider =
        DoubleCheck.provider(
            new ScenariosSharedPrefsManager_Factory(provideApplicationContextProvider));
  }

  @Override
  public Context getContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public ISchedulerProvider getSchedulerProvider() {
    return provideSchedulerProvider.get();
  }

  @Override
  public IApiDataSource getApiDataSource() {
    return providesApiClientProvider.get();
  }

  @Override
  public IAssetProvider getAssetProvider() {
    return provideAssetProvider.get();
  }

  @Override
  public IAssetDataSource getAssetDataSource() {
    return provideAssetDataSourceProvider.get();
  }

  @Override
  public IAssetCacheInfoDataSource getAssetCacheInfoDataSource() {
    return provideAssetCacheInfoDataSourceProvider.get();
  }

  @Override
  public IUserRepository getUserRepository() {
    return provideUserRepository$app_distributionReleaseProvider.get();
  }

  @Override
  public IUserResumeRepository getUserResumeRepository() {
    return provideUserResumeRepository$app_distributionReleaseProvider.get();
  }

  @Override
  public IUserDataSource getUserDataSource() {
    // A new data source is built on every call. It is separate from the ones inside the user and
    // resume repositories; only the scheduler is shared.
    return Preconditions.checkNotNull(
        new UserRealmDataSource(provideSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IRealmLibraryDataSource getRealmDataSource() {
    return provideRealmDataSourceProvider.get();
  }

  @Override
  public IUserMapper getUserMapper() {
    // Each call returns a new mapper instance.
    return Preconditions.checkNotNull(
        new UserApiToDomainMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ILibraryRepository getLibraryRepository() {
    return provideLibraryRepositoryProvider.get();
  }

  @Override
  public ISharedCredentialsDataSource getSharedCredentialsDataSource() {
    return provideSharedCredentialsProvider.get();
  }

  @Override
  public HiveApiComponents hiveApiComponents() {
    // Each call wraps the single Gson Retrofit in a new HiveApiComponents, so every caller gets
    // the same client, converter and session handling.
    Retrofit retrofit = providesRetrofitGsonProvider.get();
    return Preconditions.checkNotNull(
        new HiveApiComponents(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeepLinkSharedPrefsManager deepLinkSharedPrefsManager() {
    return deepLinkSharedPrefsManagerProvider.get();
  }

  @Override
  public StudioConfigurationSharedPrefsManager studioConfigurationSharedPrefsManager() {
    return provideStudioConfigurationSharedPreferencesManagerProvider.get();
  }

  @Override
  public ScenariosSharedPrefsManager scenariosSharedPrefsManager() {
    return scenariosSharedPrefsManagerProvider.get();
  }

  @Override
  public void inject(MainApplication mainApplication) {
    // Both values come from scoped providers, so injecting twice sets the same instances again.
    // Getting the first one builds the user repository and the HTTP stack.
    mainApplication.cleanUpAllFilesUseCase = providesCleanUpUseCaseProvider.get();
    mainApplication.cleanUpCacheUseCase = providesCacheCleanUpUseCaseProvider.get();
  }

  /**
   * The module fields are package-private and read directly by initialize(). Each one is passed
   * into its factories at wiring time.
   */
  public static final class Builder {
    MainApplicationModule mainApplicationModule;

    /** The current data graph, whose bindings this graph shares. */
    DataComponentImpl dataComponent;

    UserRepositoryModule userRepositoryModule = new UserRepositoryModule();

    ApiModule apiModule;

    UserResumeRepositoryModule userResumeRepositoryModule = new UserResumeRepositoryModule();

    LibraryRepositoryModule libraryRepositoryModule = new LibraryRepositoryModule();

    SharedCredentialsModule sharedCredentialsModule = new SharedCredentialsModule();

    CleanUpModule cleanUpModule = new CleanUpModule();

    AssetProviderModule assetProviderModule = new AssetProviderModule();

    AssetCacheModule assetCacheModule = new AssetCacheModule();

    StudioConfigurationSharedPrefsModule studioConfigurationSharedPrefsModule =
        new StudioConfigurationSharedPrefsModule();

    /**
     * This is a package-visible route to the private no-argument constructor, matched with the
     * byte passed by builder().
     */
    Builder(byte unused) {
      this();
    }

    private Builder() {}
  }
}
