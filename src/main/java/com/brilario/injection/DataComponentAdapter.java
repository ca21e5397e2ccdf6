/*
 * Adapts the data module's component to the AppComponent interface. Most getters forward to a
 * getter on the wrapped component, sometimes under another name, such as getOfflineManager behind
 * getOfflineStore, and reject a null result with Dagger's NullPointerException check. The
 * exceptions are getSharedPreferences, which builds a new DownloadPreferences per call, and the
 * two inject methods, which construct objects and write them into their target's fields. The
 * wrapped component is the only state and nothing is cached here. Whether repeated calls return
 * the same object is decided by the wrapped component.
 */
package com.brilario.injection;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.brilario.MainApplication;
import com.brilario.core.date.DateHelper;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.api.ApiService;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.configuration.local.LocalConfigurationStore;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.library.source.local.LibraryCache;
import com.brilario.data.library.source.local.LibraryLocalSource;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.offline.OfflineDownloader;
import com.brilario.data.sharedpreferences.DownloadPreferences;
import com.brilario.data.sharedpreferences.EnvironmentPreferences;
import com.brilario.data.sharedpreferences.VerificationPreferences;
import com.brilario.data.user.UserRepositoryImpl;
import com.brilario.data.user.model.gson.mapper.IconMapper;
import com.brilario.data.user.model.gson.mapper.InterestMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper;
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper;
import com.brilario.data.user.model.gson.mapper.StatusMapper;
import com.brilario.data.user.model.gson.mapper.TitleMapper;
import com.brilario.data.user.model.gson.mapper.UserMapper;
import com.brilario.data.user.model.gson.mapper.UserMapperImpl;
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
import com.brilario.data.video.model.gson.mapper.VideoMapper;
import com.brilario.domain.home.HomeContract;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.resume.UserResumeRepository;
import com.brilario.domain.user.UserRepository;

/**
 * Exposes the dependencies of {@link com.brilario.data.dagger.AppComponent}
 * through the {@link AppComponent} interface.
 */
public final class DataComponentAdapter implements AppComponent {

    /**
     * Every method reads from this. The constructor does not check it, so a null passed in fails
     * with a NullPointerException on the first call.
     */
    public final com.brilario.data.dagger.AppComponent dataComponent;

    public DataComponentAdapter(com.brilario.data.dagger.AppComponent dataComponent) {
        this.dataComponent = dataComponent;
    }

    /**
     * Forwarding getters like this one return exactly what the wrapped component gives. A null is
     * never returned; the Dagger check throws instead.
     */
    @Override
    public final AssetCacheManager getAssetProvider() {
        AssetCacheManager provider = dataComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(provider);
        return provider;
    }

    /**
     * Forwards to the wrapped getOfflineManager.
     */
    @Override
    public final OfflineDownloader getOfflineStore() {
        OfflineDownloader store = dataComponent.getOfflineManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(store);
        return store;
    }

    /**
     * The wrapped component hands back the concrete WorkManagerImpl, which is widened to
     * WorkManager here.
     */
    @Override
    public final WorkManager getWorkManager() {
        WorkManagerImpl workManager = dataComponent.getWorkManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(workManager);
        return workManager;
    }

    @Override
    public final LibraryRepository getLibraryDomain() {
        LibraryRepository repository = dataComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(repository);
        return repository;
    }

    /**
     * Forwards to getLibraryLocalSource. The locale receiver injection below calls that same
     * wrapped getter directly, without going through this check.
     */
    @Override
    public final LibraryLocalSource getLocalLibrarySource() {
        LibraryLocalSource source = dataComponent.getLibraryLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(source);
        return source;
    }

    /**
     * Forwards to the wrapped getUserLocalSource.
     */
    @Override
    public final UserLocalSource getLocalUserSource() {
        UserLocalSource source = dataComponent.getUserLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(source);
        return source;
    }

    @Override
    public final SchedulerProvider getScheduler() {
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        return scheduler;
    }

    @Override
    public final Context getContext() {
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return context;
    }

    /**
     * Forwards to the wrapped getHomeRepository.
     */
    @Override
    public final HomeContract getHomeDomain() {
        HomeContract repository = dataComponent.getHomeRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(repository);
        return repository;
    }

    /**
     * Forwards to the wrapped getLibrarySource.
     */
    @Override
    public final LibraryCache getLibraryCache() {
        LibraryCache cache = dataComponent.getLibrarySource();
        dagger.internal.Preconditions.checkNotNullFromComponent(cache);
        return cache;
    }

    /**
     * Forwards to the wrapped getPreferencesManager.
     */
    @Override
    public final EnvironmentPreferences getPreferences() {
        EnvironmentPreferences prefs = dataComponent.getPreferencesManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(prefs);
        return prefs;
    }

    /**
     * The wrapped component returns the concrete UserMapperImpl, which is widened to the
     * UserMapper interface here.
     */
    @Override
    public final UserMapper getUserMapper() {
        UserMapperImpl mapper = dataComponent.getUserMapper();
        dagger.internal.Preconditions.checkNotNullFromComponent(mapper);
        return mapper;
    }

    /**
     * Forwards to the wrapped getOauthClient, whose name differs only in letter case.
     */
    @Override
    public final AuthSharedPrefsManager getOAuthClient() {
        AuthSharedPrefsManager client = dataComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(client);
        return client;
    }

    /**
     * Unlike the forwarding getters, this builds a new DownloadPreferences over the application
     * context on every call. Two callers never get the same instance from this method.
     */
    @Override
    public final DownloadPreferences getSharedPreferences() {
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return new DownloadPreferences(context);
    }

    @Override
    public final ApiService getApiService() {
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        return apiService;
    }

    /**
     * Fills three fields of the application in order: a newly built user repository, a local
     * configuration store and the OAuth manager. Each dependency is null-checked just before it is
     * used. A failure partway therefore leaves earlier fields assigned; for example, a null
     * settings context leaves userRepository set and the other two untouched.
     */
    @Override
    public final void inject(MainApplication mainApplication) {
        UserLocalSource userLocalSource = dataComponent.getUserLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(userLocalSource);
        ApiService apiService = dataComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        UserMapperImpl userMapper = dataComponent.getUserMapper();
        dagger.internal.Preconditions.checkNotNullFromComponent(userMapper);
        // This repository is assembled exactly as in ActivityComponent.createUserRepository. It is
        // a new object, separate from the one getUserDomain returns from the wrapped component.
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
        InterestMapper interestMapper = new InterestMapper();
        IconMapper iconMapper = new IconMapper();
        ProfessionVideoMapper professionVideoMapper = new ProfessionVideoMapper();
        SpecialtyMapper specialtyMapper = new SpecialtyMapper();
        TitleMapper titleMapper = new TitleMapper();
        StatusMapper statusMapper = new StatusMapper();
        // The application context is looked up three times in this method, for the verification
        // preferences, the heartbeat store and the settings store, each with its own check.
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        VerificationPreferences verificationPreferences = new VerificationPreferences(context);
        ProfessionMapper professionMapper = new ProfessionMapper();
        VideoMapper videoMapper = new VideoMapper();
        AuthSharedPrefsManager userOauthClient = dataComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(userOauthClient);
        Context heartbeatContext = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatContext);
        DateHelper dateHelper = new DateHelper();
        HeartbeatExpirationStore heartbeatPreferences = new HeartbeatExpirationStore(heartbeatContext, dateHelper);

        mainApplication.userRepository = new UserRepositoryImpl(
                userLocalSource,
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
                userOauthClient,
                heartbeatPreferences);

        Object localConfigurationCompanion = LocalConfigurationStore.Companion;
        Context settingsContext = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(settingsContext);
        mainApplication.settingsPreferenceManager = new LocalConfigurationStore(settingsContext);

        // The OAuth manager is fetched again rather than reusing the lookup passed to the
        // repository. The field receives whatever the wrapped getter returns at this point.
        AuthSharedPrefsManager oauthClient = dataComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(oauthClient);
        mainApplication.secureSharedPrefsManager = oauthClient;
    }

    /**
     * Returns the wrapped component's UserRepositoryImpl widened to the UserRepository interface.
     */
    @Override
    public final UserRepository getUserDomain() {
        UserRepositoryImpl userRepository = dataComponent.getUserRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository);
        return userRepository;
    }

    /**
     * Forwards to the wrapped getResumeRepository.
     */
    @Override
    public final com.brilario.domain.resume.UserResumeRepository getResumeDomain() {
        UserResumeRepository repository = dataComponent.getResumeRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(repository);
        return repository;
    }

    /**
     * Fills the locale receiver's fields: the last known locale, the clean-up of the library and
     * the BFF pages, and the app's local broadcasts.
     */
    @Override
    public final void inject(com.brilario.locale.LocaleBroadcastReceiver receiver) {
        // The context, library local source, BFF repository and scheduler are read straight from
        // the wrapped component with no Dagger checks. Each injection builds a new
        // LocaleRepository and a new clean-up use case.
        Context context = dataComponent.getContext();
        receiver.localeRepository = new com.brilario.locale.LocaleRepository(context);
        receiver.localisedCacheUseCase = new com.brilario.data.cleanup.LocaleCleanupUseCase(
                dataComponent.getLibraryLocalSource(), dataComponent.getBffRepository(), dataComponent.getScheduler());
        // LocalBroadcastManager.getInstance returns one manager per process, so every receiver
        // injected here shares the same instance.
        receiver.localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }
}
