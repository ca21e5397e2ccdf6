/*
 * Assembles object graphs by hand from an AppComponent, which supplies shared services, and a
 * BffModule, which supplies the activity. inject builds a BffPresenter and a UserAccessChecker and
 * stores them on the activity's fields. createNavigator, createAssetDownloader, createAssetManager
 * and createBffRepository each build one piece from scratch. Every object created here with new is
 * fresh on each call, so repeated calls share only what the component and the module return. Each
 * of those results passes through a Dagger null check, so a null dependency stops construction
 * with an exception instead of being wired in.
 */
package com.brilario.bff.di;

import android.content.Context;

import androidx.compose.foundation.text.BffPageMapper;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;
import com.brilario.bff.BffActivity;
import com.brilario.bff.BffPresenter;
import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.browser.ActivityHolder;
import com.brilario.core.date.DateHelper;
import com.brilario.core.lifecycle.SingleEventLiveData;
import com.brilario.core.navigation.UrlNavigator;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.utils.UrlUtilsKt;
import com.brilario.data.api.ApiService;
import com.brilario.data.api.CoroutineDispatchers;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.asset.provider.HtmlAssetRewriter;
import com.brilario.data.asset.provider.EmptyAssetHolder;
import com.brilario.data.asset.provider.EmptyAssetMarker;
import com.brilario.data.bff.BffDao;
import com.brilario.data.bff.BffLocalDataStore;
import com.brilario.data.bff.BffRepository;
import com.brilario.data.bff.GenericBffApi;
import com.brilario.data.bff.GenericBffRemoteDataStore;
import com.brilario.data.bff.mapper.BffResponseMapper;
import com.brilario.data.dagger.AppComponent;
import com.brilario.data.deeplink.DeepLinkStore;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.home.HomeRepository;
import com.brilario.data.home.local.HomeDao;
import com.brilario.data.home.local.HomeLocalDataStore;
import com.brilario.data.home.local.model.mapper.HomeTileDbMapper;
import com.brilario.data.home.local.model.mapper.HomeTileDbToDomainMapper;
import com.brilario.data.home.remote.HomeRemoteDataStore;
import com.brilario.data.home.remote.HomeService;
import com.brilario.data.library.utils.ThumbnailsDownloader;
import com.brilario.data.oauth.AeadEncryption;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.sharedpreferences.DeepLinkPreferences;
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
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import com.brilario.data.video.model.gson.mapper.VideoMapper;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.user.UserLogout;

public final class BffActivityInjector implements BffComponent {
    /**
     * Source of every shared dependency here. No result is cached, so a getter is called again
     * wherever its value is needed.
     */
    public final AppComponent appComponent;
    /**
     * Used only by createNavigator, to obtain the activity.
     */
    public final BffModule bffModule;

    /**
     * Only stores both dependencies; nothing is built until a method is called.
     */
    public BffActivityInjector(BffModule bffModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.bffModule = bffModule;
    }

    /**
     * Fills two activity fields, bffPresenter first and then enterpriseUserPresenter. The activity
     * object must already exist, and the module's activity reaches the presenter through
     * createNavigator.
     */
    @Override
    public final void inject(BffActivity activity) {
        AppComponent appComponent = this.appComponent;
        // Gson is fetched and checked first, so a null Gson stops inject before either field is
        // assigned.
        Gson gson = appComponent.getGson();
        dagger.internal.Preconditions.checkNotNullFromComponent(gson);
        // Built through createNavigator, so the navigator carries the module's activity and a
        // browser helper bound to the module's activity.
        UrlNavigator urlNavigator = createNavigator();
        Context context = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // This DeepLinkStore is built here on new DeepLinkPreferences. It is a different object
        // from appDeepLinkStore below, so the presenter and downloadLibraryUseCase never hold the same
        // store instance.
        DeepLinkPreferences deepLinkPreferences = new DeepLinkPreferences(context);
        DeepLinkStore deepLinkStore = new DeepLinkStore(deepLinkPreferences);
        // Each getContext call is checked on its own; this result goes only to the
        // ConnectivityChecker.
        Context connectivityContext = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(connectivityContext);
        ConnectivityChecker connectivityChecker = new ConnectivityChecker(connectivityContext);
        SchedulerProvider schedulerProvider = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider);
        UserRepositoryImpl userRepositoryImpl = appComponent.getUserRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepositoryImpl);
        LibraryRepository libraryRepository = appComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(libraryRepository);
        // getScheduler is called once for the presenter and once for downloadLibraryUseCase. Whether
        // the two results are the same object depends on AppComponent, not on this code.
        SchedulerProvider schedulerProvider2 = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider2);
        DeepLinkStore appDeepLinkStore = appComponent.getDeeplinkRouter();
        dagger.internal.Preconditions.checkNotNullFromComponent(appDeepLinkStore);
        // The object built here becomes the presenter's downloadLibraryUseCase argument. It
        // receives the second scheduler and the component's deep-link store, not the locally built
        // DeepLinkStore.
        androidx.coordinatorlayout.widget.a downloadLibraryUseCase = new androidx.coordinatorlayout.widget.a(userRepositoryImpl, libraryRepository, schedulerProvider2, appDeepLinkStore);
        // A second getUserRepository call. The presenter gets this result rather than the one
        // given to downloadLibraryUseCase, though the component may return the same object for
        // both.
        UserRepositoryImpl presenterUserRepository = appComponent.getUserRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(presenterUserRepository);
        HomeService homeService = appComponent.getHomeService();
        dagger.internal.Preconditions.checkNotNullFromComponent(homeService);
        // Home data comes from two stores. HomeRemoteDataStore wraps the component's HomeService,
        // and HomeLocalDataStore wraps its HomeDao with two new mappers and new
        // CoroutineDispatchers. HomeRepository then joins them with a new SingleEventLiveData and
        // a thumbnail downloader.
        HomeRemoteDataStore homeRemoteDataStore = new HomeRemoteDataStore(homeService);
        HomeDao homeLocalSource = appComponent.getHomeLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(homeLocalSource);
        HomeTileDbMapper homeTileDbMapper = new HomeTileDbMapper();
        HomeTileDbToDomainMapper homeTileDbToDomainMapper = new HomeTileDbToDomainMapper();
        CoroutineDispatchers coroutineDispatchers = new CoroutineDispatchers();
        HomeLocalDataStore homeLocalDataStore = new HomeLocalDataStore(homeLocalSource, homeTileDbMapper, homeTileDbToDomainMapper, coroutineDispatchers);
        SingleEventLiveData singleEventLiveData = new SingleEventLiveData();
        // createAssetManager builds a whole new AssetFileProvider chain, including two
        // AssetDownloaders, for this one ThumbnailsDownloader.
        AssetFileProvider assetFileProvider = createAssetManager();
        WorkManagerImpl workManager = appComponent.getWorkManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(workManager);
        ThumbnailsDownloader thumbnailsDownloader = new ThumbnailsDownloader(assetFileProvider, workManager);
        HomeRepository homeRepository = new HomeRepository(homeRemoteDataStore, homeLocalDataStore, singleEventLiveData, thumbnailsDownloader);
        UserLogout userLogout = appComponent.getUserDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(userLogout);
        AuthSharedPrefsManager authSharedPrefsManager = appComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(authSharedPrefsManager);
        // The presenter is assigned before the user-repository graph below is built. If a later
        // null check throws, the presenter stays set and enterpriseUserPresenter does not.
        activity.bffPresenter = new BffPresenter(gson, urlNavigator, deepLinkStore, connectivityChecker, schedulerProvider, downloadLibraryUseCase, presenterUserRepository, homeRepository, userLogout, authSharedPrefsManager);
        // From here on a second UserRepositoryImpl is assembled from parts. It is not the one
        // getUserRepository returned above, and only the UserAccessChecker receives it.
        UserLocalSource dbDataSource = appComponent.getUserLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(dbDataSource);
        ApiService apiService = appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        // A third getScheduler call in this method, used only by the new UserRepositoryImpl.
        SchedulerProvider scheduler = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        UserMapperImpl userMapperImpl = appComponent.getUserMapper();
        dagger.internal.Preconditions.checkNotNullFromComponent(userMapperImpl);
        UserProfessionFromDbMapper userProfDbMapper = new UserProfessionFromDbMapper();
        UserProfessionStatusFromDbMapper userProfStatusDbMapper = new UserProfessionStatusFromDbMapper();
        UserSpecialtyFromDbMapper userSpecialtyDbMapper = new UserSpecialtyFromDbMapper();
        UserSubSpecialtyFromDbMapper userSubSpecialtyDbMapper = new UserSubSpecialtyFromDbMapper();
        UserDistributionGroupFromDbMapper userDistributionGroupDbMapper = new UserDistributionGroupFromDbMapper();
        UserAvatarFromDbMapper userAvatarDbMapper = new UserAvatarFromDbMapper();
        UserHospitalFromDbMapper userHospitalDbMapper = new UserHospitalFromDbMapper();
        UserAccountFromDbMapper userAccountDbMapper = new UserAccountFromDbMapper();
        // UserFromDbMapper combines eight per-field mappers for reading rows, and UserToDbMapper
        // below takes the eight matching mappers for writing. Each mapper is created here and
        // passed to one constructor only.
        UserFromDbMapper userFromDbMapper = new UserFromDbMapper(userProfDbMapper, userProfStatusDbMapper, userSpecialtyDbMapper, userSubSpecialtyDbMapper, userDistributionGroupDbMapper, userAvatarDbMapper, userHospitalDbMapper, userAccountDbMapper);
        UserProfessionToDbMapper userProfessionToDbMapper = new UserProfessionToDbMapper();
        UserProfessionStatusToDbMapper userProfessionStatusToDbMapper = new UserProfessionStatusToDbMapper();
        UserSpecialtiesToDbMapper userSpecialitiesToDatabaseMapper = new UserSpecialtiesToDbMapper();
        UserSubSpecialtiesToDbMapper userSubspecialitiesToDatabaseMapper = new UserSubSpecialtiesToDbMapper();
        UserDistributionGroupToDbMapper userDistributionGroupToDatabaseMapper = new UserDistributionGroupToDbMapper();
        UserAvatarToDbMapper userAvatarToDatabaseMapper = new UserAvatarToDbMapper();
        UserHospitalToDbMapper userHospitalToDatabaseMapper = new UserHospitalToDbMapper();
        UserAccountToDbMapper userAccountToDatabaseMapper = new UserAccountToDbMapper();
        UserToDbMapper userToDbMapper = new UserToDbMapper(userProfessionToDbMapper, userProfessionStatusToDbMapper, userSpecialitiesToDatabaseMapper, userSubspecialitiesToDatabaseMapper, userDistributionGroupToDatabaseMapper, userAvatarToDatabaseMapper, userHospitalToDatabaseMapper, userAccountToDatabaseMapper);
        InterestMapper interestMapper = new InterestMapper();
        IconMapper iconMapper = new IconMapper();
        ProfessionVideoMapper professionVideoMapper = new ProfessionVideoMapper();
        SpecialtyMapper specialtyMapper = new SpecialtyMapper();
        TitleMapper titleMapper = new TitleMapper();
        StatusMapper statusMapper = new StatusMapper();
        Context verificationContext = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(verificationContext);
        VerificationPreferences verificationPreferences = new VerificationPreferences(verificationContext);
        ProfessionMapper professionMapper = new ProfessionMapper();
        VideoMapper videoMapper = new VideoMapper();
        // A second getOauthClient call, separate from the one passed to the presenter; only the
        // new UserRepositoryImpl uses it.
        AuthSharedPrefsManager authSharedPrefsManager2 = appComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(authSharedPrefsManager2);
        Context heartbeatContext = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatContext);
        DateHelper dateHelper = new DateHelper();
        HeartbeatExpirationStore heartbeatExpirationStore = new HeartbeatExpirationStore(heartbeatContext, dateHelper);
        // Seventeen arguments, passed by position. The mappers, VerificationPreferences and
        // HeartbeatExpirationStore built above are used only here.
        UserRepositoryImpl userRepository = new UserRepositoryImpl(dbDataSource, apiService, scheduler, userMapperImpl, userFromDbMapper, userToDbMapper, interestMapper, iconMapper, professionVideoMapper, specialtyMapper, titleMapper, statusMapper, verificationPreferences, professionMapper, videoMapper, authSharedPrefsManager2, heartbeatExpirationStore);
        // Wraps the repository assembled just above, which is a different instance from any
        // getUserRepository result.
        activity.enterpriseUserPresenter = new UserAccessChecker(userRepository);
    }

    /**
     * Each call returns a new AssetDownloader with a new RetryWithBackoffFactory. The API service,
     * scheduler and cache manager come from the component.
     */
    public final AssetDownloader createAssetDownloader() {
        AppComponent appComponent = this.appComponent;
        ApiService apiService = appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider schedulerProvider = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider);
        AssetCacheManager assetCacheManager = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCacheManager);
        RetryWithBackoffFactory retryWithBackoffFactory = new RetryWithBackoffFactory();
        return new AssetDownloader(apiService, schedulerProvider, assetCacheManager, retryWithBackoffFactory);
    }

    /**
     * The AssetFileProvider and its HtmlAssetRewriter each receive their own AssetDownloader and
     * their own getAssetProvider result. AssetFileStore and the two empty-asset helpers are new on
     * every call.
     */
    public final AssetFileProvider createAssetManager() {
        AppComponent appComponent = this.appComponent;
        AssetCacheManager assetCacheManager = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCacheManager);
        AssetDownloader assetDownloader = createAssetDownloader();
        Object cssUrlPattern = HtmlAssetRewriter.Companion;
        Context context = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // AssetFileStore is built on the component's context, not on the module's activity.
        AssetFileStore assetFileStore = new AssetFileStore(context);
        AssetCacheManager dataSourceCacheManager = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(dataSourceCacheManager);
        AssetDownloader dataSourceDownloader = createAssetDownloader();
        SchedulerProvider schedulerProvider = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider);
        EmptyAssetHolder emptyAssetHolder = new EmptyAssetHolder();
        EmptyAssetMarker emptyAssetMarker = new EmptyAssetMarker();
        HtmlAssetRewriter dataSource = new HtmlAssetRewriter(assetFileStore, dataSourceCacheManager, dataSourceDownloader, schedulerProvider, emptyAssetHolder, emptyAssetMarker);
        UrlUtilsKt urlUtilsKt = new UrlUtilsKt();
        return new AssetFileProvider(assetCacheManager, assetDownloader, dataSource, urlUtilsKt);
    }

    /**
     * Builds a new BffRepository on every call. Remote pages come from the component's
     * GenericBffApi through a new BffPageMapper, local data from its BffDao through
     * BffLocalDataStore, and thumbnails through a fresh createAssetManager chain.
     */
    public final BffRepository createBffRepository() {
        AppComponent appComponent = this.appComponent;
        GenericBffApi genericBffApi = appComponent.getBffService();
        dagger.internal.Preconditions.checkNotNullFromComponent(genericBffApi);
        BffPageMapper pageMapper = new BffPageMapper(0);
        GenericBffRemoteDataStore genericBffRemoteDataStore = new GenericBffRemoteDataStore(genericBffApi, pageMapper);
        BffDao bffLocalSource = appComponent.getBffRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(bffLocalSource);
        Gson gson = appComponent.getGson();
        dagger.internal.Preconditions.checkNotNullFromComponent(gson);
        BffResponseMapper bffResponseMapper = BffResponseMapper.INSTANCE;
        com.google.crypto.tink.Aead aead = appComponent.getAead();
        dagger.internal.Preconditions.checkNotNullFromComponent(aead);
        // BffLocalDataStore gets the component's Aead wrapped in a new AeadEncryption, together
        // with the component's Gson and the BffResponseMapper.INSTANCE object.
        AeadEncryption aeadEncryption = new AeadEncryption(aead);
        BffLocalDataStore bffLocalDataStore = new BffLocalDataStore(bffLocalSource, gson, bffResponseMapper, aeadEncryption);
        CoroutineDispatchers coroutineDispatchers = new CoroutineDispatchers();
        // As in inject, this builds a separate AssetFileProvider with its own downloaders rather
        // than reusing one.
        AssetFileProvider assetFileProvider = createAssetManager();
        WorkManagerImpl workManager = appComponent.getWorkManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(workManager);
        ThumbnailsDownloader thumbnailsDownloader = new ThumbnailsDownloader(assetFileProvider, workManager);
        // Nothing built here is kept on the injector, so two calls yield two independent
        // repositories over the same component services.
        return new BffRepository(genericBffRemoteDataStore, bffLocalDataStore, coroutineDispatchers, thumbnailsDownloader);
    }

    /**
     * Both UrlNavigator and its ActivityHolder are built from the module's activityContext. browserHelper is
     * assigned through the field rather than the constructor, so the navigator has it set only by
     * the time this method returns.
     */
    public final UrlNavigator createNavigator() {
        BffModule module = this.bffModule;
        androidx.appcompat.app.AppCompatActivity activity = module.getActivityContext();
        // checkNotNullFromProvides throws if the module returns null, so no navigator is built
        // without an activity.
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        UrlNavigator urlNavigator = new UrlNavigator(activity);
        androidx.appcompat.app.AppCompatActivity browserActivity = module.getActivityContext();
        dagger.internal.Preconditions.checkNotNullFromProvides(browserActivity);
        urlNavigator.browserHelper = new ActivityHolder(browserActivity);
        return urlNavigator;
    }
}
