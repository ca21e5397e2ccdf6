/*
 * Builds activity-level objects by taking shared dependencies from an AppComponent and
 * constructing everything else with new on each call. Every create method and the last three
 * factories return fresh instances and nothing is cached. So inject, createNavigator,
 * oAuthTokenUseCase and deepLinkDependency each end up with their own UserRepositoryImpl. The
 * factories compose one another: createLibraryRepository uses createAssetRepository and
 * createUseCases, and createConfigurationRepository uses createApiClient. Most values read from
 * the AppComponent go through a Dagger null check, so a missing dependency throws a
 * NullPointerException while the object graph is being built rather than later when it is used.
 */
package com.brilario.injection;

import android.content.Context;

import androidx.appcompat.app.f0;

import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.date.DateHelper;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.scheduler.SchedulerProviderImpl;
import com.brilario.core.utils.UrlUtilsKt;
import com.brilario.data.api.ApiService;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.asset.provider.EmptyAssetHolder;
import com.brilario.data.asset.provider.EmptyAssetMarker;
import com.brilario.data.asset.provider.HtmlAssetRewriter;
import com.brilario.data.configuration.ConfigurationDependencies;
import com.brilario.data.configuration.ConfigurationRepository;
import com.brilario.data.configuration.local.LocalConfigurationStore;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.offline.OfflineDownloader;
import com.brilario.data.sharedpreferences.DownloadPreferences;
import com.brilario.data.sharedpreferences.VerificationPreferences;
import com.brilario.data.user.UserAccessChecker;
import com.brilario.data.user.UserRepositoryImpl;
import com.brilario.data.user.model.gson.mapper.IconMapper;
import com.brilario.data.user.model.gson.mapper.InterestMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper;
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper;
import com.brilario.data.user.model.gson.mapper.StatusMapper;
import com.brilario.data.user.model.gson.mapper.TitleMapper;
import com.brilario.data.user.model.gson.mapper.UserMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAccountFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAvatarFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserDistributionGroupFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserHospitalFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionStatusFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSpecialtyFromDbMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSubSpecialtyFromDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserAccountToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserAvatarToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserDistributionGroupToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserHospitalToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionStatusToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserSpecialtiesToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserSubSpecialtiesToDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserToDbMapper;
import com.brilario.data.user.source.local.UserLocalSource;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.data.video.model.gson.mapper.VideoMapper;
import com.brilario.domain.home.HomeContract;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.resume.UserResumeRepository;
import com.brilario.library.LibraryActivity;
import com.brilario.navigation.AppNavigator;

/**
 * Builds the activity-scoped dependencies from the {@link AppComponent}.
 */
public final class ActivityComponent implements LibraryInjector {

    /**
     * The source every factory reads its shared dependencies from. The constructor stores it
     * without a check, so a null here shows up as a NullPointerException on the first factory
     * call, not at construction.
     */
    public final AppComponent dataComponent;
    /**
     * Read only by createNavigator and deepLinkDependency, the two factories that need the
     * activity itself rather than the application context.
     */
    public final ActivityContextModule activityContextModule;

    /**
     * Only stores the two modules. No object is built until a factory or inject method is called.
     */
    public ActivityComponent(
            ActivityContextModule activityContextModule,
            AppComponent dataComponent) {
        this.dataComponent = dataComponent;
        this.activityContextModule = activityContextModule;
    }

    /**
     * The application component this one was built from, for callers that read app-wide
     * dependencies through the activity component.
     */
    public final AppComponent getAppComponent() {
        return dataComponent;
    }

    /**
     * Overwrites the activity's enterpriseUserPresenter with a UserAccessChecker over a newly
     * built user repository. If a null check inside createUserRepository throws, the assignment
     * never happens and the field keeps its previous value.
     */
    @Override
    public final void inject(LibraryActivity target) {
        target.enterpriseUserPresenter = new UserAccessChecker(createUserRepository());
    }

    /**
     * Combines three shared dependencies with a new RetryWithBackoffFactory.
     * createLibraryRepository calls this twice, so the asset file provider and the HTML rewriter
     * each get their own AssetDownloader and retry factory.
     */
    public final AssetDownloader createAssetRepository() {
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        AssetCacheManager assetCacheManager = dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCacheManager);
        RetryWithBackoffFactory retryFactory = new RetryWithBackoffFactory();
        return new AssetDownloader(
                apiService,
                scheduler,
                assetCacheManager,
                retryFactory);
    }

    /**
     * Passes seventeen arguments to UserRepositoryImpl in this order: four shared values from the
     * AppComponent, two composite database mappers, nine mappers and stores built here, the OAuth
     * manager and a heartbeat store. DataComponentAdapter.inject(MainApplication) assembles the
     * same argument list, in the same order, for the application's repository.
     */
    public final UserRepositoryImpl createUserRepository() {
        UserLocalSource localUserSource = dataComponent.getLocalUserSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(localUserSource);
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        UserMapper userMapper = dataComponent.getUserMapper();
        dagger.internal.Preconditions.checkNotNullFromComponent(userMapper);
        // The read-side mapper gets eight per-part mappers. The write-side mapper below takes the
        // mirror set in the same order, profession first and account last.
        UserFromDbMapper userFromDbMapper = new UserFromDbMapper(
                new UserProfessionFromDbMapper(),
                new UserProfessionStatusFromDbMapper(),
                new UserSpecialtyFromDbMapper(),
                new UserSubSpecialtyFromDbMapper(),
                new UserDistributionGroupFromDbMapper(),
                new UserAvatarFromDbMapper(),
                new UserHospitalFromDbMapper(),
                new UserAccountFromDbMapper());
        UserToDbMapper userToDbMapper = new UserToDbMapper(
                new UserProfessionToDbMapper(),
                new UserProfessionStatusToDbMapper(),
                new UserSpecialtiesToDbMapper(),
                new UserSubSpecialtiesToDbMapper(),
                new UserDistributionGroupToDbMapper(),
                new UserAvatarToDbMapper(),
                new UserHospitalToDbMapper(),
                new UserAccountToDbMapper());
        // These six gson mappers have no dependencies and are new for every repository built here.
        InterestMapper interestMapper = new InterestMapper();
        IconMapper iconMapper = new IconMapper();
        ProfessionVideoMapper professionVideoMapper = new ProfessionVideoMapper();
        SpecialtyMapper specialtyMapper = new SpecialtyMapper();
        TitleMapper titleMapper = new TitleMapper();
        StatusMapper statusMapper = new StatusMapper();
        // The application context is read and checked again further down for the heartbeat store.
        // Verification preferences use this first lookup.
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        VerificationPreferences verificationPreferences = new VerificationPreferences(context);
        ProfessionMapper professionMapper = new ProfessionMapper();
        VideoMapper videoMapper = new VideoMapper();
        AuthSharedPrefsManager oauthClient = dataComponent.getOAuthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(oauthClient);
        Context heartbeatContext = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatContext);
        // Each repository gets its own DateHelper and heartbeat store over the application
        // context. Neither is shared with other repositories built by this class.
        DateHelper dateHelper = new DateHelper();
        HeartbeatExpirationStore heartbeatPreferences = new HeartbeatExpirationStore(heartbeatContext, dateHelper);
        return new UserRepositoryImpl(
                localUserSource,
                apiService,
                scheduler,
                userMapper,
                userFromDbMapper,
                userToDbMapper,
                interestMapper,
                iconMapper,
                professionVideoMapper,
                specialtyMapper,
                titleMapper,
                statusMapper,
                verificationPreferences,
                professionMapper,
                videoMapper,
                oauthClient, heartbeatPreferences);
    }

    /**
     * Combines the library, resume and home domains with a scheduler that is constructed locally
     * rather than read from the AppComponent. This is unlike most factories in this class. Each
     * call yields a new use-case object.
     */
    public final androidx.constraintlayout.core.CleanDataUseCase createUseCases() {
        LibraryRepository library = dataComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(library);
        UserResumeRepository resume = dataComponent.getResumeDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(resume);
        HomeContract home = dataComponent.getHomeDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(home);
        SchedulerProviderImpl schedulerProvider = new SchedulerProviderImpl();
        return new androidx.constraintlayout.core.CleanDataUseCase(
                library,
                resume,
                home,
                schedulerProvider);
    }

    /**
     * Builds in three stages. First an asset file provider over a cache, a downloader and an HTML
     * rewriter. Then an inner object from that provider, the library domain, the offline store and
     * a local scheduler. Finally the returned object, from the shared scheduler, that inner
     * object, the use cases and the download preferences. One call therefore constructs two
     * AssetDownloaders and two SchedulerProviderImpl instances, one here and one inside
     * createUseCases.
     */
    public final androidx.coordinatorlayout.widget.a createLibraryRepository() {
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        AssetCacheManager assetCacheManager = dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCacheManager);
        AssetDownloader assetDownloader = createAssetRepository();
        Object htmlRewriterCompanion = HtmlAssetRewriter.Companion;
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // The rewriter gets its own file store over the application context. It also gets its own
        // cache, downloader and scheduler lookups rather than reusing the ones fetched at the top
        // of the method.
        AssetFileStore fileStore = new AssetFileStore(context);
        AssetCacheManager rewriterCacheManager = dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(rewriterCacheManager);
        AssetDownloader rewriterDownloader = createAssetRepository();
        SchedulerProvider rewriterScheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(rewriterScheduler);
        // These two empty-asset helpers are built fresh and go to the rewriter alone.
        EmptyAssetHolder emptyAssetHolder = new EmptyAssetHolder();
        EmptyAssetMarker emptyAssetMarker = new EmptyAssetMarker();
        HtmlAssetRewriter htmlRewriter = new HtmlAssetRewriter(
                fileStore,
                rewriterCacheManager,
                rewriterDownloader,
                rewriterScheduler,
                emptyAssetHolder,
                emptyAssetMarker);
        UrlUtilsKt urlUtils = new UrlUtilsKt();
        // The asset file provider receives the downloader made first in this method, while the
        // rewriter inside it holds the second one.
        AssetFileProvider assetFileProvider = new AssetFileProvider(
                assetCacheManager,
                assetDownloader,
                htmlRewriter,
                urlUtils);
        LibraryRepository library = dataComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(library);
        OfflineDownloader offlineStore = dataComponent.getOfflineStore();
        dagger.internal.Preconditions.checkNotNullFromComponent(offlineStore);
        // The inner object takes this locally built scheduler, while the outer object returned
        // below takes the AppComponent's scheduler fetched at the top of the method.
        SchedulerProviderImpl schedulerProvider = new SchedulerProviderImpl();
        androidx.coordinatorlayout.widget.a libraryContent = new androidx.coordinatorlayout.widget.a(
                assetFileProvider,
                library,
                offlineStore,
                schedulerProvider);
        // The use cases come from a separate createUseCases call, which reads the library domain
        // from the AppComponent again.
        androidx.constraintlayout.core.CleanDataUseCase useCases = createUseCases();
        DownloadPreferences sharedPreferences = dataComponent.getSharedPreferences();
        dagger.internal.Preconditions.checkNotNullFromComponent(sharedPreferences);
        return new androidx.coordinatorlayout.widget.a(
                scheduler,
                libraryContent,
                useCases,
                sharedPreferences);
    }

    /**
     * Returns a new connectivity checker over the application context on each call. Within this
     * class, only createConfigurationRepository calls it.
     */
    public final ConnectivityChecker createApiClient() {
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return new ConnectivityChecker(context);
    }

    /**
     * Builds the repository from five parts: the application context, the shared scheduler, a
     * connectivity checker, a dependencies bundle and a local configuration store. The bundle
     * holds the API service, a second lookup of the scheduler and a provider wrapper. Any failed
     * null check aborts the build before the repository exists.
     */
    public final ConfigurationRepository createConfigurationRepository() {
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        ConnectivityChecker connectivity = createApiClient();
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler2 = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler2);
        // This wrapper chain is built anew on each call and goes only into the dependencies
        // bundle, not to the repository directly.
        com.google.firebase.b firebase = new com.google.firebase.b(12);
        f0 firebaseProvider = new f0(firebase);
        ConfigurationDependencies configurationDependencies = new ConfigurationDependencies(
                apiService,
                scheduler2,
                firebaseProvider);
        Object localConfigurationCompanion = LocalConfigurationStore.Companion;
        Context storeContext = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(storeContext);
        // The local store takes its own context lookup rather than the one passed to the
        // repository as its first argument.
        LocalConfigurationStore localConfigurationStore = new LocalConfigurationStore(storeContext);
        return new ConfigurationRepository(
                context,
                scheduler,
                connectivity,
                configurationDependencies,
                localConfigurationStore);
    }

    /**
     * The activity is checked with checkNotNullFromProvides rather than the component check, so a
     * null from the activity module throws a NullPointerException before any repository is built.
     * Each navigator is paired with its own new user repository.
     */
    public final AppNavigator createNavigator() {
        androidx.appcompat.app.AppCompatActivity activity = activityContextModule.getActivityContext();
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        UserRepositoryImpl userRepository = createUserRepository();
        return new AppNavigator(activity, userRepository);
    }

    /**
     * The identity provider's settings, for the sign-in screen.
     */
    public final com.brilario.data.oauth.IdpConfigProvider idpConfigProvider() {
        return new com.brilario.data.oauth.IdpConfigProvider();
    }

    /**
     * A new OAuth token use case over a new user repository from createUserRepository.
     */
    public final com.brilario.welcome.login.signin.usecase.OAuthTokenUseCase oAuthTokenUseCase() {
        return new com.brilario.welcome.login.signin.usecase.OAuthTokenUseCase(createUserRepository());
    }

    /**
     * What the deep-link processors need: a URL navigator on this activity, the user repository
     * and the handler that keeps a link for after sign-in.
     */
    public final com.brilario.deeplink.proccessor.DeepLinkDependency deepLinkDependency() {
        androidx.appcompat.app.AppCompatActivity activity = activityContextModule.getActivityContext();
        // The navigator and its browser helper both wrap the same activity. The helper is set
        // before the navigator is handed to DeepLinkDependency, so the dependency receives it
        // already configured.
        com.brilario.core.navigation.UrlNavigator navigator = new com.brilario.core.navigation.UrlNavigator(activity);
        navigator.setBrowserHelper(new com.brilario.core.browser.ActivityHolder(activity));
        // The deep-link handler chain is preferences over the application context, a store over
        // those preferences and a handler over the store. All of it is new on each call, alongside
        // a new user repository.
        return new com.brilario.deeplink.proccessor.DeepLinkDependency(navigator, createUserRepository(),
                new com.brilario.data.deeplink.DeepLinkHandler(new com.brilario.data.deeplink.DeepLinkStore(
                        new com.brilario.data.sharedpreferences.DeepLinkPreferences(dataComponent.getContext()))));
    }
}
