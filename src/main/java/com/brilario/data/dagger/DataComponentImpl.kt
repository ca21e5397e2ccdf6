/*
 * Builds the data layer's object graph and hands out its repositories, DAOs, HTTP services and
 * platform objects. The constructor only wires providers, in dependency order: the Aead and Room
 * database first, then the user and library sources, several OkHttp clients with their Retrofit
 * instances, and finally the home, asset, offline, video and stream-room providers. Providers
 * wrapped by `scoped` build their object on the first `get()` and return that same object
 * afterwards; the interface methods either read one of those shared objects or construct a new
 * object graph on every call. Two `DelegateFactory` placeholders, one for `ApiService` and one for
 * a `Retrofit`, let providers be wired before the real source exists. Each placeholder gets its
 * real source later in the constructor, and nothing may call `get()` through one before then.
 */
package com.brilario.data.dagger

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.Analytics
import androidx.activity.u
import androidx.appcompat.app.f0
import androidx.compose.foundation.text.BffPageMapper
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.brilario.analytics.preferences.PreferenceStore
import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.api.SwitchingProvider
import com.brilario.core.date.DateFactory
import com.brilario.core.date.DateHelper
import com.brilario.core.lifecycle.LifecycleFactory
import com.brilario.core.scheduler.DispatcherFactory
import com.brilario.core.scheduler.SchedulerFactory
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.core.utils.NotificationFactory
import com.brilario.core.utils.NotificationHelper
import com.brilario.core.utils.ProviderFactory
import com.brilario.core.utils.UrlUtilsKt
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.core.videoplayer.VideoPlayerFactory
import com.brilario.core.videoplayer.VideoSourceFactory
import com.brilario.data.api.ApiModule_ProvidesUserServiceFactory
import com.brilario.data.api.ApiService
import com.brilario.data.api.ApiServiceFactory
import com.brilario.data.api.SwitchingProvider as ApiSwitchingProvider
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.api.TokenAuthenticator
import com.brilario.data.api.di.ApiHttpClientProvider
import com.brilario.data.api.di.ApiModule
import com.brilario.data.api.di.AuthHttpClientProvider
import com.brilario.data.api.di.CachingOkHttpClientProvider
import com.brilario.data.api.di.ModuleValueProvider
import com.brilario.data.api.di.OkHttpClientProvider
import com.brilario.data.api.di.RetrofitProvider
import com.brilario.data.api.di.GsonRetrofitProvider
import com.brilario.data.api.di.RetrofitServiceProvider
import com.brilario.data.api.di.SecondaryRetrofitProvider
import com.brilario.data.api.di.ServiceApiProvider
import com.brilario.data.api.di.ServicesProvider
import com.brilario.data.api.di.StreamApiServiceProvider
import com.brilario.data.api.interceptor.ApiInterceptorProvider
import com.brilario.data.api.interceptor.DomainServiceProvider
import com.brilario.data.api.interceptor.MiscServiceProvider
import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.data.asset.provider.AssetDownloader
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.asset.provider.AssetRepositoryProvider
import com.brilario.data.asset.provider.AssetServiceProvider
import com.brilario.data.asset.provider.EmptyAssetHolder
import com.brilario.data.asset.provider.EmptyAssetMarker
import com.brilario.data.asset.provider.HtmlAssetRewriter
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import com.brilario.data.bff.BffDao
import com.brilario.data.bff.BffLocalDataStore
import com.brilario.data.bff.BffRepository
import com.brilario.data.bff.GenericBffApi
import com.brilario.data.bff.GenericBffRemoteDataStore
import com.brilario.data.bff.mapper.BffResponseMapper
import com.brilario.data.cpd.CpdApi
import com.brilario.data.cpd.CpdRepository
import com.brilario.data.database.AssetLibraryResumeDaoFactory
import com.brilario.data.database.DatabaseModule
import com.brilario.data.database.DatabaseProviderFactory
import com.brilario.data.database.HomeLibraryUserDaoFactory
import com.brilario.data.database.TsRoomDatabase
import com.brilario.data.deeplink.DeepLinkStore
import com.brilario.data.heartbeat.HeartbeatApi
import com.brilario.data.heartbeat.HeartbeatExpirationStore
import com.brilario.data.heartbeat.HeartbeatManager
import com.brilario.data.home.HomeDependencyProvider
import com.brilario.data.home.local.HomeDao
import com.brilario.data.home.local.HomeDataProviderFactory
import com.brilario.data.home.local.model.mapper.HomeTileMapperCFactory
import com.brilario.data.home.local.model.mapper.HomeTileMapperFactory
import com.brilario.data.home.remote.HomeService
import com.brilario.data.library.LibraryDataFactory
import com.brilario.data.library.dagger.LibraryProviderFactory
import com.brilario.data.library.model.room.mapper.DeepLinkMapperFactory
import com.brilario.data.library.model.room.mapper.ResultMapperFactory
import com.brilario.data.library.model.room.mapper.RoomMapperFactory
import com.brilario.data.library.source.dao.DownloadDao
import com.brilario.data.library.source.dao.LibraryDao
import com.brilario.data.library.source.dao.ProcedureDao
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.library.source.local.LibraryLocalSource
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.data.offline.AssetDownloadWorker
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.offline.OfflineManagerFactory
import com.brilario.data.offline.OfflineManagerProvider
import com.brilario.data.oauth.AeadEncryption
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.resume.model.mapper.ResumeEntityMapperProvider
import com.brilario.data.resume.model.mapper.ResumeMapperProvider
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.data.sharedpreferences.CreditsPreferences
import com.brilario.data.sharedpreferences.DeepLinkPreferences
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.data.sharedpreferences.ScenariosPreferences
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.data.sharing.SharingRepositoryImpl
import com.brilario.data.sharing.remote.UserSharingSettingsApi
import com.brilario.data.sharing.remote.model.mapper.DateMapper
import com.brilario.data.simulation.model.gson.mapper.GsonMapperProvider
import com.brilario.data.simulation.model.gson.widgets.WidgetModelProvider
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetListMapperProvider
import com.brilario.data.simulation.model.gson.widgets.mapper.WidgetViewMapperProvider
import com.brilario.data.streamroom.model.mapper.StreamRoomMapperProvider
import com.brilario.data.streamroom.repository.StreamRoomRepository
import com.brilario.data.streamroom.repository.StreamRoomRepositoryImpl
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.data.user.UserRepositoryProvider
import com.brilario.data.user.model.gson.mapper.UserMapperImplProvider
import com.brilario.data.user.model.gson.mapper.IconMapper
import com.brilario.data.user.model.gson.mapper.InterestMapper
import com.brilario.data.user.model.gson.mapper.ProfessionMapper
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper
import com.brilario.data.user.model.gson.mapper.StatusMapper
import com.brilario.data.user.model.gson.mapper.TitleMapper
import com.brilario.data.user.model.gson.mapper.UserMapperImpl
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAccountFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAvatarFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserDistributionGroupFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserHospitalFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionStatusFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSubSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.DomainToDbCompositeMapperProvider
import com.brilario.data.user.model.room.mapper.domainToDb.UserAccountToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserAvatarToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserDistributionGroupToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserHospitalToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionStatusToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserSpecialtiesToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserSubSpecialtiesToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserToDbMapper
import com.brilario.data.user.source.local.UserLocalSource
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.data.user.utils.UtilsProvider
import com.brilario.data.video.VideoRepositoryImpl
import com.brilario.data.video.assesment.source.VideoAssessmentApi
import com.brilario.data.video.assesment.source.VideoAssessmentRepositoryImpl
import com.brilario.data.video.comments.CommentApi
import com.brilario.data.video.comments.CommentRepositoryImpl
import com.brilario.data.video.insights.model.gson.mapper.VideoInsightsCameraMapper
import com.brilario.data.video.insights.model.gson.mapper.VideoInsightsMapper
import com.brilario.data.video.insights.model.gson.mapper.VideoInsightsObjectiveMapper
import com.brilario.data.video.insights.source.VideoInsightsApi
import com.brilario.data.video.insights.source.VideoInsightsRepositoryImpl
import com.brilario.data.video.model.gson.mapper.MapUtils
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.data.video.playback.PlaybackTracker
import com.brilario.data.video.source.InstrumentationService
import com.brilario.data.video.source.VideoService
import com.brilario.domain.home.HomeContract
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.procedure.ProcedureBookmarkManager
import com.brilario.domain.resume.UserResumeRepository
import com.brilario.domain.user.UserLogout
import com.brilario.domain.user.VerificationActionResolver
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.i0
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Only appModule, databaseModule, apiModule, userModule, bookmarkModule and the two coroutine
 * scopes are kept as properties. libraryModule, analytics, homeModule and resumeModule are read
 * only while the init block wires providers, so no method can reach them afterwards.
 */
class DataComponentImpl(
    val appModule: AppModule,
    val databaseModule: DatabaseModule,
    val apiModule: ApiModule,
    val userModule: com.google.firebase.b,
    libraryModule: com.google.firebase.b,
    analytics: Analytics,
    homeModule: u,
    resumeModule: u,
    val mainScope: i0,
    val backgroundScope: i0,
    val bookmarkModule: com.google.firebase.b,
) : DataComponent {
  /**
   * Scoped, so the component holds at most one Aead. aead(), oauthClient() and the BFF local store
   * in userLogout() use it directly. tinkAeadSwitch also hands it to the database chain and to
   * domainServiceProvider.
   */
  var tinkAeadProvider: Provider<com.google.crypto.tink.Aead>

  /**
   * Passed to many of the factories below as their appModule-derived input. The methods further
   * down don't use it; they call the static getApplicationContext(appModule) each time instead.
   */
  var contextModule: ContextAnalyticsProviderFactory

  /**
   * Wraps the scoped tinkAeadProvider rather than appModule. It is the input to databaseKeyFactory
   * and domainServiceProvider, so both of those chains reach the Aead through this one wrapper.
   */
  var tinkAeadSwitch: SwitchingProvider<*>

  /**
   * Scoped, so the component holds one TsRoomDatabase. Every DAO factory in init and every DAO
   * accessor method below reads it. The first DAO request anywhere therefore opens the database
   * for the whole component.
   */
  var roomDatabaseProvider: Provider<TsRoomDatabase>

  /**
   * Shared by the asset cache manager and the asset repository provider, so both receive the same
   * contextModule-based input.
   */
  var rsaProvider: VideoSourceFactory

  /**
   * Scoped cache manager. assetProvider() returns it, and assetDownloader(), assetFileProvider()
   * and the asset service and repository providers all reuse it, so every asset path sees one
   * cache.
   */
  var assetCacheProvider: Provider<AssetCacheManager>

  /**
   * The first argument of each OkHttp client provider in init: the API, plain, auth, URL and
   * caching clients.
   */
  var coreApiFactory: SwitchingProvider<*>

  var homeLibraryUserDaoFactory: HomeLibraryUserDaoFactory

  /**
   * Scoped and built from the constructor's analytics argument; this is the only place analytics
   * is read. scheduler() returns this instance, and most repositories built here take it.
   */
  var schedulerProvider: Provider<SchedulerProvider>

  /**
   * Scoped, so the user repository wired in init and the UserRepositoryImpl built by
   * userRepository() share one local user source.
   */
  var userLocalSourceProvider: Provider<UserLocalSource>

  /**
   * Placeholder for ApiService, created empty and filled by setDelegate near the end of init.
   * Providers may capture it before then, but a get() before setDelegate throws
   * IllegalStateException. Every method below runs after construction, so it sees the real
   * service.
   */
  var apiServiceDelegate: DelegateFactory<ApiService>

  var domainServiceProvider: DomainServiceProvider

  var miscServiceProvider: MiscServiceProvider

  /**
   * A ServiceProviderFactory over userRepositoryFactory, not wrapped in scoped here. The auth
   * interceptor and the token authenticator both depend on it, and through it on
   * apiServiceDelegate. That dependency is why the HTTP clients loop back to ApiService.
   */
  var userRepositoryProvider: ServiceProviderFactory

  /**
   * Combines the user repository and domainServiceProvider. It is handed to every OkHttp client
   * provider built in init.
   */
  var authInterceptorProvider: DomainServiceProvider

  /**
   * Scoped. apiClient() returns it; urlSourceFactory and the video player provider also read it,
   * so URL resolution has one shared source.
   */
  var apiUrlResolverProvider: Provider<ApiUrlResolver>

  var urlSourceFactory: VideoSourceFactory

  var miscServiceProvider2: MiscServiceProvider

  var retrofitServiceProvider: RetrofitServiceProvider

  /**
   * Scoped. It is passed to every client provider except apiHttpClientProvider. That client feeds
   * the authenticator's own Retrofit, which keeps the authenticator from depending on itself.
   */
  var tokenAuthenticatorProvider: Provider<TokenAuthenticator>

  /**
   * Placeholder for the Retrofit that retrofitSource builds. It receives its source right after
   * retrofitSource is created. heartbeatRepository() and three service providers read it.
   */
  var retrofitDelegate: DelegateFactory<Retrofit>

  /**
   * Scoped client carrying the interceptor list built from retrofitDelegate. retrofitSource,
   * retrofitProvider and sharingRetrofitProvider are each a separate Retrofit over this one
   * client.
   */
  var okHttpClientProvider: Provider<OkHttpClient>

  var streamApiServiceProvider: StreamApiServiceProvider

  var objectiveQuestionsProvider: RetrofitServiceProvider

  var phaseServiceProvider: StreamApiServiceProvider

  /**
   * Scoped okhttp Cache shared by authHttpClient and okHttpClientProvider2, so both clients write
   * to one cache.
   */
  var cacheProvider: Provider<Cache>

  var serviceApiProvider: ServiceApiProvider

  /**
   * Scoped Retrofit over okHttpClientProvider. insightsSource(), commentsRepository(),
   * assessmentRepository(), buildVideoRepository() and several ApiService parts create their APIs
   * from it.
   */
  var retrofitProvider: Provider<Retrofit>

  var procedureAuthRequirementsProvider: RetrofitServiceProvider

  /**
   * Scoped client built with cacheProvider and without the interceptor list.
   * secondaryRetrofitProvider and sharedRetrofitProvider sit on top of it.
   */
  var okHttpClientProvider2: Provider<OkHttpClient>

  var secondaryRetrofitProvider: Provider<Retrofit>

  var specialtyServiceProvider: ServiceApiProvider

  var userServiceProvider: StreamApiServiceProvider

  /**
   * Scoped holder built from resumeModule and the database. The resume repository in init is its
   * only reader.
   */
  var resumeRoomProvider: Provider<ResumePhaseDaoHolder>

  var resumeMapperFactory: VideoPlayerFactory

  var resumeEntityMapperProvider: SwitchingProvider<*>

  /**
   * Scoped; resumeRepository() returns this instance.
   */
  var userResumeRepositoryProvider: Provider<UserResumeRepository>

  var assetLibraryResumeDaoFactory: AssetLibraryResumeDaoFactory

  /**
   * Scoped; libraryLocalSource() returns the same instance that libraryDataFactory receives.
   */
  var libraryLocalSourceProvider: Provider<LibraryLocalSource>

  var roomMapperSourceFactory: VideoSourceFactory

  var apiHttpClientProvider2: ApiHttpClientProvider

  /**
   * Scoped; libraryCache() returns the same instance that libraryDataFactory receives.
   */
  var libraryCacheProvider: Provider<LibraryCache>

  var deepLinkMapperProvider: MiscServiceProvider

  var assetServiceProvider: AssetServiceProvider

  var assetProviderSwitch: ApiSwitchingProvider

  var homeDependencyProvider: HomeDependencyProvider

  var thumbnailsDownloaderProvider: DomainServiceProvider

  /**
   * Scoped. libraryRepository(), procedureBookmarkManager() and the offline downloader share this
   * one library repository.
   */
  var libraryRepositoryProvider: Provider<LibraryRepository>

  /**
   * Scoped Retrofit over the caching client. cpdRepository(), homeService(), genericBffApi() and
   * the home repository chain create their APIs from it.
   */
  var sharedRetrofitProvider: Provider<Retrofit>

  /**
   * Scoped; homeRepository() returns this instance.
   */
  var homeDomainProvider: Provider<HomeContract>

  /**
   * A Retrofit over okHttpClientProvider that is scoped separately from retrofitSource and
   * retrofitProvider. It shares their client but not their Retrofit object; sharingRepository() is
   * its only reader.
   */
  var sharingRetrofitProvider: Provider<Retrofit>

  /**
   * Scoped; getSharedPreferencesEditor() returns this ScenariosPreferences instance.
   */
  var scenariosPreferencesProvider: Provider<ScenariosPreferences>

  var contextSwitch: SwitchingProvider<*>

  var gsonMapperSwitch: SwitchingProvider<*>

  var widgetViewFactory: VideoPlayerFactory

  var gsonSourceFactory: VideoSourceFactory

  var widgetViewSourceFactory: VideoSourceFactory

  var widgetListSwitch: SwitchingProvider<*>

  /**
   * Scoped; offlineManager() returns it.
   */
  var offlineDownloaderProvider: Provider<OfflineDownloader>

  /**
   * Scoped; offerControllerFactory() returns this VideoPlayerController.
   */
  var videoPlayerProvider: Provider<VideoPlayerController>

  /**
   * Scoped; streamRepository() returns it.
   */
  var streamRoomRepositoryProvider: Provider<StreamRoomRepositoryImpl>

  /**
   * Statements run top to bottom, and each factory takes providers that must already be assigned.
   * A line cannot move above the assignment of a field it reads. Only the two DelegateFactory
   * fields are handed out before their real source exists.
   */
  init {
    // Comes first because tinkAeadSwitch, and through it the database and domainServiceProvider,
    // need this provider object.
    this.tinkAeadProvider = scoped(AeadApiProviderFactory(this.appModule, 1))
    this.contextModule = ContextAnalyticsProviderFactory(this.appModule, 0)
    this.tinkAeadSwitch = SwitchingProvider<Any>(this.tinkAeadProvider, 4)
    val databaseKeyFactory = VideoPlayerFactory(this.tinkAeadSwitch, 1)
    // Takes contextModule and databaseKeyFactory, which in turn wraps tinkAeadSwitch. The database
    // chain therefore has the Aead chain as an input.
    this.roomDatabaseProvider = scoped(DatabaseProviderFactory(this.databaseModule, this.contextModule, databaseKeyFactory, 0))
    val assetCacheDaoFactory = AssetLibraryResumeDaoFactory(this.databaseModule, this.roomDatabaseProvider, 0)
    // The same dispatcher factory instance is reused by the asset cache source here and by the
    // library local source further down.
    val dispatcherFactory = DispatcherFactory.InstanceHolder.INSTANCE
    val assetCacheSource = NotificationFactory(assetCacheDaoFactory, dispatcherFactory, 1)
    this.rsaProvider = VideoSourceFactory(this.contextModule, 2)
    // The asset cache manager's inputs are appModule, the DAO-backed assetCacheSource and
    // rsaProvider.
    this.assetCacheProvider = scoped(RetrofitProvider(this.appModule, assetCacheSource, this.rsaProvider, 3))
    this.coreApiFactory = SwitchingProvider<Any>(this.contextModule, 2)
    this.homeLibraryUserDaoFactory = HomeLibraryUserDaoFactory(this.databaseModule, this.roomDatabaseProvider, 2)
    this.schedulerProvider = scoped(SchedulerFactory(analytics, 0))
    val userDaoSource = MiscServiceProvider(this.homeLibraryUserDaoFactory, this.schedulerProvider, 6)
    // Scoped over userModule and a source built from a DAO factory and the scoped scheduler.
    this.userLocalSourceProvider = scoped(HomeDependencyProvider(this.userModule, userDaoSource, 4))
    // Created empty on purpose. The user repository wiring below needs an ApiService provider long
    // before the services themselves can be built.
    this.apiServiceDelegate = DelegateFactory()
    val userGsonMapper = UserMapperImplProvider.InstanceHolder.INSTANCE
    val userGsonMapperFactory = LibraryProviderFactory(this.userModule, userGsonMapper, 2)
    val userFromDbMapperFactory = VideoPlayerProviderFactory()
    val userToDbMapperFactory = DomainToDbCompositeMapperProvider()
    val userPreferencesFactory = VideoPlayerFactory(this.contextModule, 6)
    this.domainServiceProvider = DomainServiceProvider(this.contextModule, this.tinkAeadSwitch, 2)
    this.miscServiceProvider = MiscServiceProvider(this.contextModule, DateFactory.InstanceHolder.INSTANCE, 1)
    // Receives apiServiceDelegate while it is still empty. This is allowed because nothing in init
    // calls get(), only passes providers along.
    val userRepositoryFactory = UserRepositoryProvider(this.userLocalSourceProvider, this.apiServiceDelegate,
        this.schedulerProvider, typed(userGsonMapperFactory), typed(userFromDbMapperFactory), typed(userToDbMapperFactory),
        typed(userPreferencesFactory), typed(this.domainServiceProvider), typed(this.miscServiceProvider))
    this.userRepositoryProvider = ServiceProviderFactory(this.userModule, userRepositoryFactory, 2)
    // Its dependency on userRepositoryProvider, and through that on apiServiceDelegate, closes the
    // loop from the HTTP clients back to ApiService.
    this.authInterceptorProvider = DomainServiceProvider(this.userRepositoryProvider, this.domainServiceProvider, 0)
    this.apiUrlResolverProvider = scoped(AeadApiProviderFactory(this.appModule, 0))
    this.urlSourceFactory = VideoSourceFactory(this.apiUrlResolverProvider, 1)
    // One interceptor instance is shared by both AuthHttpClientProvider clients below.
    val interceptorFactory = ApiInterceptorProvider.ApiInterceptorHolder.instance
    // The only client built without tokenAuthenticatorProvider; its Retrofit supplies the
    // authenticator's own service.
    val apiHttpClientProvider = ApiHttpClientProvider(this.apiModule, this.coreApiFactory, this.authInterceptorProvider, this.urlSourceFactory)
    val apiSchedulerFactory = SchedulerFactory(this.apiModule, 1)
    this.miscServiceProvider2 = MiscServiceProvider(this.contextModule, apiSchedulerFactory, 4)
    // Scoped Retrofit over that authenticator-free client. retrofitServiceProvider, built from it,
    // is an input of tokenAuthenticatorProvider.
    val apiHttpRetrofit = scoped<Any>(SecondaryRetrofitProvider(this.apiModule, typed(apiHttpClientProvider), typed(this.miscServiceProvider2), 1))
    this.retrofitServiceProvider = RetrofitServiceProvider(this.apiModule, apiHttpRetrofit, 1)
    val moduleValueProvider = ModuleValueProvider(this.apiModule, 1)
    val moduleValueSource = MiscServiceProvider(this.contextModule, moduleValueProvider, 3)
    // Scoped, and built only from providers that do not reach it, so creating it cannot recurse
    // into itself.
    this.tokenAuthenticatorProvider = scoped(ApiSwitchingProvider(this.retrofitServiceProvider,
        this.domainServiceProvider, this.userRepositoryProvider, moduleValueSource, 0))
    // The second placeholder. The interceptor list below needs services from a Retrofit whose
    // client needs that same interceptor list.
    this.retrofitDelegate = DelegateFactory()
    val delegateServiceApiProvider = ServiceApiProvider(this.apiModule, this.retrofitDelegate, 0)
    val gsonProvider = ModuleValueProvider(this.apiModule, 0)
    val retrofitInterceptorSource = AssetServiceProvider(delegateServiceApiProvider, this.miscServiceProvider,
        this.domainServiceProvider, gsonProvider, 1)
    // These interceptors reach retrofitDelegate through delegateServiceApiProvider. That is why
    // retrofitDelegate must exist, though it can stay empty, before this line.
    val apiInterceptors = MiscServiceProvider(delegateServiceApiProvider, retrofitInterceptorSource, 0)
    // Scoped client combining the core input, auth interceptor, token authenticator, URL source
    // and the delegate-based interceptors.
    this.okHttpClientProvider = scoped(OkHttpClientProvider(this.apiModule, typed(this.coreApiFactory),
        typed(this.authInterceptorProvider), this.tokenAuthenticatorProvider, typed(this.urlSourceFactory), typed(apiInterceptors)))
    // Scoped Retrofit over okHttpClientProvider. It must be built before setDelegate so the
    // placeholder has something to forward to. A second setDelegate on the same placeholder throws
    // IllegalStateException.
    val retrofitSource = scoped<Any>(RetrofitProvider(this.apiModule, this.okHttpClientProvider, this.miscServiceProvider2, 1))
    // The delegates break the dependency cycles between the HTTP clients and the services using them.
    DelegateFactory.setDelegate(this.retrofitDelegate, typed(retrofitSource))
    // This and the next two service providers read retrofitDelegate, so they use exactly the
    // Retrofit from retrofitSource.
    this.streamApiServiceProvider = StreamApiServiceProvider(this.apiModule, this.retrofitDelegate, 4)
    this.objectiveQuestionsProvider = RetrofitServiceProvider(this.apiModule, this.retrofitDelegate, 4)
    this.phaseServiceProvider = StreamApiServiceProvider(this.apiModule, this.retrofitDelegate, 5)
    // Scoped so both the auth client and the caching client get one Cache object.
    this.cacheProvider = scoped(RetrofitServiceProvider(this.apiModule, this.contextModule, 2))
    // Scoped client that adds interceptorFactory and the shared cache to the core input, auth
    // interceptor and token authenticator.
    val authHttpClient = scoped<Any>(AuthHttpClientProvider(this.apiModule, this.coreApiFactory,
        this.authInterceptorProvider, this.tokenAuthenticatorProvider, interceptorFactory, this.cacheProvider, 0))
    val authRetrofit = scoped<Any>(RetrofitProvider(this.apiModule, authHttpClient, this.miscServiceProvider2, 0))
    this.serviceApiProvider = ServiceApiProvider(this.apiModule, authRetrofit, 2)
    // Shares okHttpClientProvider with retrofitSource but is its own scoped Retrofit, built by a
    // different provider class.
    this.retrofitProvider = scoped(GsonRetrofitProvider(this.apiModule, this.okHttpClientProvider, typed(this.miscServiceProvider2), 1))
    this.procedureAuthRequirementsProvider = RetrofitServiceProvider(this.apiModule, this.retrofitProvider, 5)
    // Scoped caching client. Unlike okHttpClientProvider, it is given no URL source and no
    // delegate-based interceptors.
    this.okHttpClientProvider2 = scoped(CachingOkHttpClientProvider(this.apiModule, typed(this.coreApiFactory),
        typed(this.authInterceptorProvider), this.tokenAuthenticatorProvider, this.cacheProvider))
    this.secondaryRetrofitProvider = scoped(SecondaryRetrofitProvider(this.apiModule, typed(this.okHttpClientProvider2), typed(this.miscServiceProvider2), 2))
    this.specialtyServiceProvider = ServiceApiProvider(this.apiModule, this.secondaryRetrofitProvider, 3)
    this.userServiceProvider = StreamApiServiceProvider(this.apiModule, this.retrofitProvider, 6)
    // Scoped client like authHttpClient but with urlSourceFactory instead of the cache.
    // urlRetrofit and urlRetrofitServiceProvider build on it.
    val urlHttpClient = scoped<Any>(AuthHttpClientProvider(this.apiModule, this.coreApiFactory,
        this.authInterceptorProvider, this.tokenAuthenticatorProvider, this.urlSourceFactory, interceptorFactory, 1))
    val urlRetrofit = scoped<Any>(SecondaryRetrofitProvider(this.apiModule, typed(urlHttpClient), typed(this.miscServiceProvider2), 0))
    val urlRetrofitServiceProvider = RetrofitServiceProvider(this.apiModule, urlRetrofit, 0)
    val secondaryRetrofitServiceProvider = RetrofitServiceProvider(this.apiModule, this.secondaryRetrofitProvider, 3)
    val retrofitStreamApiProvider = StreamApiServiceProvider(this.apiModule, this.retrofitProvider, 2)
    val secondaryServiceApiProvider = ServiceApiProvider(this.apiModule, this.secondaryRetrofitProvider, 1)
    val bookmarksServiceProvider = StreamApiServiceProvider(this.apiModule, this.retrofitProvider, 1)
    // Scoped. It gathers the service providers built on the Retrofit instances above into the one
    // ApiService object that all ApiService users receive.
    val apiServiceSource = scoped<Any>(ServicesProvider(this.apiModule, this.streamApiServiceProvider,
        this.objectiveQuestionsProvider, this.phaseServiceProvider, this.serviceApiProvider,
        this.procedureAuthRequirementsProvider, this.specialtyServiceProvider, this.userServiceProvider,
        urlRetrofitServiceProvider, secondaryRetrofitServiceProvider, retrofitStreamApiProvider,
        secondaryServiceApiProvider, bookmarksServiceProvider, this.retrofitServiceProvider,
        ApiModule_ProvidesUserServiceFactory(this.apiModule, this.retrofitProvider)))
    // After this, get() on any provider that reaches apiServiceDelegate works. Before it, any such
    // get() throws. No get() happens in this block.
    DelegateFactory.setDelegate(this.apiServiceDelegate, typed(apiServiceSource))
    // Scoped resume holder built from resumeModule and a DAO factory over the shared database.
    this.resumeRoomProvider = scoped(LibraryProviderFactory(resumeModule,
        AssetLibraryResumeDaoFactory(this.databaseModule, this.roomDatabaseProvider, 2), 1))
    this.resumeMapperFactory = VideoPlayerFactory(ResumeMapperProvider.InstanceHolder.INSTANCE, 4)
    this.resumeEntityMapperProvider = SwitchingProvider<Any>(ResumeEntityMapperProvider.InstanceHolder.INSTANCE, 5)
    val resumeContextFactory = VideoPlayerFactory(this.contextModule, 5)
    // The class name does not say what this builds; trace the arguments. It combines the
    // scheduler, the resume holder, the two resume mappers and a contextModule factory, and
    // becomes the resume repository.
    val userResumeRepositoryFactory = AuthHttpClientProvider(this.schedulerProvider, this.resumeRoomProvider,
        this.resumeMapperFactory, this.resumeEntityMapperProvider, resumeContextFactory)
    this.userResumeRepositoryProvider = scoped(HomeDependencyProvider(resumeModule, userResumeRepositoryFactory, 3))
    // This DAO factory and the next two differ only in class and trailing integer; all read the
    // one scoped database.
    val libraryLocalDaoFactory = HomeLibraryUserDaoFactory(this.databaseModule, this.roomDatabaseProvider, 1)
    val libraryDaoFactory = ServiceProviderFactory(this.databaseModule, this.roomDatabaseProvider, 1)
    this.assetLibraryResumeDaoFactory = AssetLibraryResumeDaoFactory(this.databaseModule, this.roomDatabaseProvider, 1)
    val libraryLocalSourceFactory = HomeDataProviderFactory(libraryLocalDaoFactory, libraryDaoFactory,
        this.assetLibraryResumeDaoFactory, dispatcherFactory, 1)
    // Scoped over libraryModule; the library local source is built from three DAO factories and
    // the shared dispatcher.
    this.libraryLocalSourceProvider = scoped(HomeDependencyProvider(libraryModule, libraryLocalSourceFactory, 1))
    val roomMapper = RoomMapperFactory.InstanceHolder.INSTANCE
    val roomMapperSwitch = SwitchingProvider<Any>(roomMapper, 3)
    this.roomMapperSourceFactory = VideoSourceFactory(roomMapper, 3)
    // Despite its class name, this is built only from the two room mapper providers.
    // libraryDataFactory is its only receiver.
    this.apiHttpClientProvider2 = ApiHttpClientProvider(roomMapperSwitch, this.roomMapperSourceFactory)
    // Scoped library cache built from libraryModule, the shared asset/library DAO factory and the
    // scheduler.
    this.libraryCacheProvider = scoped(DatabaseProviderFactory(libraryModule, this.assetLibraryResumeDaoFactory, this.schedulerProvider, 1))
    this.deepLinkMapperProvider = MiscServiceProvider(DeepLinkMapperFactory.InstanceHolder.INSTANCE, ResultMapperFactory.InstanceHolder.INSTANCE, 2)
    // Reads apiServiceDelegate, so the asset services use the same ApiService as every other
    // repository.
    this.assetServiceProvider = AssetServiceProvider(this.apiServiceDelegate, this.schedulerProvider,
        this.assetCacheProvider, UtilsProvider.InstanceHolder.INSTANCE, 0)
    val assetRepositoryProvider = AssetRepositoryProvider(this.rsaProvider, this.assetCacheProvider,
        this.assetServiceProvider, this.schedulerProvider)
    // Combines the cache manager, asset service, asset repository and a ProviderFactory singleton.
    // The thumbnails downloader and the offline downloader both take it.
    this.assetProviderSwitch = ApiSwitchingProvider(this.assetCacheProvider, this.assetServiceProvider,
        assetRepositoryProvider, ProviderFactory.InstanceHolder.INSTANCE, 1)
    // Ties the long-lived backgroundScope to contextModule. The thumbnails downloader and the
    // offline downloader receive this same provider.
    this.homeDependencyProvider = HomeDependencyProvider(this.backgroundScope, this.contextModule, 2)
    // Shared by the library data factory and the home repository factory, so both use one
    // downloader wiring.
    this.thumbnailsDownloaderProvider = DomainServiceProvider(this.assetProviderSwitch, this.homeDependencyProvider, 1)
    // Combines the local source, ApiService, scheduler, room mappers, cache, deep link mappers and
    // the thumbnails downloader into the library repository source.
    val libraryDataFactory = LibraryDataFactory(this.libraryLocalSourceProvider, this.apiServiceDelegate,
        this.schedulerProvider, typed(this.apiHttpClientProvider2), typed(this.roomMapperSourceFactory),
        this.libraryCacheProvider, typed(this.deepLinkMapperProvider), typed(this.thumbnailsDownloaderProvider))
    this.libraryRepositoryProvider = scoped(LibraryProviderFactory(libraryModule, libraryDataFactory, 0))
    // Scoped Retrofit over the caching client. It is distinct from secondaryRetrofitProvider even
    // though both use okHttpClientProvider2.
    this.sharedRetrofitProvider = scoped(GsonRetrofitProvider(this.apiModule, this.okHttpClientProvider2, typed(this.miscServiceProvider2), 0))
    val homeServiceProvider = StreamApiServiceProvider(this.apiModule, this.sharedRetrofitProvider, 3)
    val homeServiceFactory = VideoPlayerFactory(homeServiceProvider, 2)
    val homeLocalDaoFactory = HomeLibraryUserDaoFactory(this.databaseModule, this.roomDatabaseProvider, 0)
    // The home local source uses only DAO factories and singleton mappers; it does not touch the
    // database provider directly.
    val homeLocalSourceFactory = HomeDataProviderFactory(homeLocalDaoFactory, HomeTileMapperCFactory.InstanceHolder.INSTANCE,
        HomeTileMapperFactory.InstanceHolder.INSTANCE, ApiServiceFactory.InstanceHolder.instance, 0)
    val homeRepositoryFactory = ApiSwitchingProvider(homeServiceFactory, homeLocalSourceFactory,
        LifecycleFactory.InstanceHolder.INSTANCE, this.thumbnailsDownloaderProvider, 2)
    // Scoped over homeModule; the home repository reads home services from sharedRetrofitProvider.
    this.homeDomainProvider = scoped(HomeDependencyProvider(homeModule, homeRepositoryFactory, 0))
    this.sharingRetrofitProvider = scoped(RetrofitProvider(this.apiModule, this.okHttpClientProvider, this.miscServiceProvider2, 2))
    // Scoped, so getSharedPreferencesEditor() returns one ScenariosPreferences for the component's
    // life.
    this.scenariosPreferencesProvider = scoped(SwitchingProvider<Any>(this.contextModule, 6))
    this.contextSwitch = SwitchingProvider<Any>(this.contextModule, 0)
    // One mapper singleton is reused by the five wrappers built from it below.
    val simulationGsonMapper = GsonMapperProvider.SingletonHolder.INSTANCE
    this.gsonMapperSwitch = SwitchingProvider<Any>(VideoPlayerFactory(simulationGsonMapper, 8), 7)
    val widgetViewMapper = WidgetViewMapperProvider.SingletonHolder.INSTANCE
    this.widgetViewFactory = VideoPlayerFactory(widgetViewMapper, 9)
    this.gsonSourceFactory = VideoSourceFactory(simulationGsonMapper, 6)
    this.widgetViewSourceFactory = VideoSourceFactory(widgetViewMapper, 7)
    this.widgetListSwitch = SwitchingProvider<Any>(WidgetListMapperProvider.SingletonHolder.INSTANCE, 8)
    val simulationSourceFactory = VideoSourceFactory(simulationGsonMapper, 8)
    // Combines the simulation and widget mapper wrappers into the widget model used by the
    // simulation mapper chain.
    val widgetModelProvider = WidgetModelProvider(typed(this.gsonMapperSwitch), typed(this.widgetViewFactory),
        typed(this.gsonSourceFactory), typed(this.widgetViewSourceFactory), typed(this.widgetListSwitch), simulationSourceFactory)
    val simulationMapperFactory = NotificationFactory(simulationGsonMapper, widgetModelProvider, 2)
    val simulationMapperSource = VideoPlayerFactory(simulationMapperFactory, 7)
    val simulationRepositoryFactory = MiscServiceProvider(simulationGsonMapper, simulationMapperSource, 5)
    // The offline manager reads ApiService through the delegate, along with the scheduler, a
    // context wrapper and the simulation repository source.
    val offlineManagerFactory = OfflineManagerFactory(this.schedulerProvider, this.apiServiceDelegate,
        this.contextSwitch, simulationRepositoryFactory)
    val notificationBinding = ServiceProviderFactory(this.appModule, this.contextModule, 0)
    // Builds its result from contextModule and a binding over appModule; the offline downloader is
    // its only receiver.
    val notificationFactory = NotificationFactory(this.contextModule, notificationBinding, 0)
    val retryPlayerFactory = VideoPlayerFactory(this.miscServiceProvider2, 3)
    val retrySourceFactory = VideoSourceFactory(this.miscServiceProvider2, 4)
    // Scoped offline downloader that ties backgroundScope, the shared library repository, the
    // asset provider, notifications, the scheduler and the two retry factories together.
    this.offlineDownloaderProvider = scoped(OfflineManagerProvider(this.backgroundScope,
        this.libraryRepositoryProvider, typed(offlineManagerFactory), typed(this.assetProviderSwitch),
        typed(this.homeDependencyProvider), typed(notificationFactory), typed(this.miscServiceProvider2), this.schedulerProvider,
        typed(retryPlayerFactory), typed(retrySourceFactory)))
    val playerContextSwitch = SwitchingProvider<Any>(this.contextModule, 1)
    val playerFactory = VideoPlayerFactory(this.contextModule, 0)
    val playerSourceFactory = VideoSourceFactory(this.contextModule, 0)
    // Scoped; the video player takes the URL resolver, three contextModule-based inputs and the
    // scheduler.
    this.videoPlayerProvider = scoped(VideoPlayerProviderFactory(this.appModule,
        this.apiUrlResolverProvider, playerContextSwitch, playerFactory, playerSourceFactory, this.schedulerProvider))
    val streamRoomServiceProvider = StreamApiServiceProvider(this.apiModule, this.retrofitProvider, 0)
    // Scoped stream-room repository built from a service over retrofitProvider and a mapper
    // singleton.
    this.streamRoomRepositoryProvider = scoped(DomainServiceProvider(streamRoomServiceProvider,
        StreamRoomMapperProvider.InstanceHolder.INSTANCE, 3))
  }

  /**
   * Scopes [provider] to this component (built once, on first get()) and gives it the type of the
   * field or parameter it is assigned to. The switching factories are untyped, so the type is
   * taken on trust here, as the generated code did.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> scoped(provider: Provider<*>): Provider<T> = DoubleCheck.provider(provider as Provider<T>)

  /**
   * Gives an untyped switching factory the provider type its receiver expects.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> typed(provider: Provider<*>): Provider<T> = provider as Provider<T>

  /**
   * Despite the method name, it returns the scoped ScenariosPreferences, the same object on every
   * call.
   */
  override fun getSharedPreferencesEditor(): ScenariosPreferences = this.scenariosPreferencesProvider.get()

  /**
   * The string "connectivity" is the platform's connectivity service name. The lookup runs on
   * every call, and a null result makes the non-null cast throw.
   */
  override fun connectivityManager(): ConnectivityManager {
    val androidContext: Context = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)
    return androidContext.getSystemService("connectivity") as ConnectivityManager
  }

  /**
   * Builds a new CpdRepository and API proxy on each call. Retrofit.create returns a fresh proxy,
   * but the Retrofit and its caching client are shared.
   */
  override fun cpdRepository(): CpdRepository {
    val retrofit = this.sharedRetrofitProvider.get()
    val cpdApi = retrofit.create(CpdApi::class.java)
    return CpdRepository(cpdApi)
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the DAO is null, instead of passing
   * the null on. The DAO comes from the single scoped database.
   */
  override fun assetDao(): AssetCacheInfoDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.assetDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Builds new preferences and a new store on each call; any sharing between calls happens only
   * through the underlying context.
   */
  override fun deeplinkRouter(): DeepLinkStore = DeepLinkStore(DeepLinkPreferences(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)))

  /**
   * Builds a new UserRepositoryImpl, with its own mapper objects and a new AuthSharedPrefsManager,
   * on each call. The local source, ApiService and scheduler are the shared scoped instances. This
   * path is separate from the userRepositoryProvider wiring used by the HTTP clients.
   */
  override fun userRepository(): UserRepositoryImpl {
    return UserRepositoryImpl(this.userLocalSourceProvider.get(), this.apiServiceDelegate.get(),
        this.schedulerProvider.get(), this.userMapper(),
        UserFromDbMapper(UserProfessionFromDbMapper(), UserProfessionStatusFromDbMapper(),
        UserSpecialtyFromDbMapper(), UserSubSpecialtyFromDbMapper(),
        UserDistributionGroupFromDbMapper(), UserAvatarFromDbMapper(),
        UserHospitalFromDbMapper(), UserAccountFromDbMapper()),
        UserToDbMapper(UserProfessionToDbMapper(), UserProfessionStatusToDbMapper(),
        UserSpecialtiesToDbMapper(), UserSubSpecialtiesToDbMapper(),
        UserDistributionGroupToDbMapper(), UserAvatarToDbMapper(),
        UserHospitalToDbMapper(), UserAccountToDbMapper()), InterestMapper(),
        IconMapper(), ProfessionVideoMapper(), SpecialtyMapper(), TitleMapper(),
        StatusMapper(), VerificationPreferences(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)),
        ProfessionMapper(), VideoMapper(), this.oauthClient(),
        HeartbeatExpirationStore(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule),
        DateHelper()))
  }

  /**
   * Reads the delegate. It was filled during construction, so this returns the shared service.
   */
  override fun apiService(): ApiService = this.apiServiceDelegate.get()

  /**
   * Like the other DAO accessors, it uses the one scoped database and rejects a null DAO with
   * NullPointerException.
   */
  override fun libraryDao(): ProcedureDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.libraryProcedureDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  override fun resumeRepository(): UserResumeRepository = this.userResumeRepositoryProvider.get()

  /**
   * Returns a new PreferenceStore over the application context on each call.
   */
  override fun getAnalyticsPreferences(): PreferenceStore = PreferenceStore(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule))

  /**
   * Each call gets a new UserRepositoryImpl but the one scoped library repository and scheduler.
   */
  override fun procedureBookmarkManager(): ProcedureBookmarkManager {
    val scheduler = this.schedulerProvider.get()
    val userRepository = this.userRepository()
    val libraryRepository = this.libraryRepositoryProvider.get()
    return ProcedureBookmarkManager(scheduler, userRepository, libraryRepository)
  }

  override fun libraryLocalSource(): LibraryLocalSource = this.libraryLocalSourceProvider.get()

  /**
   * Builds its API from retrofitDelegate, which is the retrofitSource Retrofit with the
   * interceptor list, not from retrofitProvider. The Gson comes from apiModule, the same object
   * gson() returns.
   */
  override fun heartbeatRepository(): HeartbeatManager {
    val retrofit = this.retrofitDelegate.get()
    val heartbeatApi = retrofit.create(HeartbeatApi::class.java)
    val androidContext: Context = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)
    val expirationStore = HeartbeatExpirationStore(androidContext, DateHelper())
    return HeartbeatManager(heartbeatApi, expirationStore, this.oauthClient(), this.apiModule.gson)
  }

  override fun userLocalSource(): UserLocalSource = this.userLocalSourceProvider.get()

  /**
   * Builds a new repository and mapper graph on each call over the shared retrofitProvider and
   * scheduler. A new ConnectivityChecker is created for each instance.
   */
  override fun insightsSource(): VideoInsightsRepositoryImpl {
    val retrofit = this.retrofitProvider.get()
    val insightsApi = retrofit.create(VideoInsightsApi::class.java)
    val insightsMapper = VideoInsightsMapper(VideoInsightsObjectiveMapper(u(10, 0)), VideoInsightsCameraMapper())
    return VideoInsightsRepositoryImpl(insightsApi, insightsMapper, this.schedulerProvider.get(),
        ConnectivityChecker(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)))
  }

  /**
   * Each call builds a new repository over sharingRetrofitProvider; each date-related argument
   * gets its own DateHelper.
   */
  override fun sharingRepository(): SharingRepositoryImpl {
    val retrofit = this.sharingRetrofitProvider.get()
    val sharingApi = retrofit.create(UserSharingSettingsApi::class.java)
    return SharingRepositoryImpl(sharingApi, DateMapper(DateHelper()), f0(DateHelper()), DateHelper())
  }

  /**
   * Member injection: it overwrites the worker's assetFileProvider field with a newly built
   * provider on each call.
   */
  override fun inject(assetDownloadWorker: AssetDownloadWorker) {
    assetDownloadWorker.assetFileProvider = this.assetFileProvider()
  }

  /**
   * Returns a new proxy over the shared caching-client Retrofit on each call.
   */
  override fun homeService(): HomeService {
    val retrofit = this.sharedRetrofitProvider.get()
    return retrofit.create(HomeService::class.java)
  }

  override fun homeRepository(): HomeContract = this.homeDomainProvider.get()

  /**
   * Returns the one scoped Aead that also backs the encryption in oauthClient() and userLogout().
   */
  override fun aead(): com.google.crypto.tink.Aead = this.tinkAeadProvider.get()

  /**
   * Builds a new repository and API proxy over retrofitProvider on each call.
   */
  override fun commentsRepository(): CommentRepositoryImpl {
    val retrofit = this.retrofitProvider.get()
    val commentApi = retrofit.create(CommentApi::class.java)
    return CommentRepositoryImpl(commentApi,
        androidx.compose.runtime.collection.CommentMapperHolder(com.google.firebase.b(17)),
        com.google.firebase.b(17))
  }

  /**
   * Builds a new AssetDownloader with its own RetryWithBackoffFactory on each call; the
   * ApiService, scheduler and cache manager are shared.
   */
  fun assetDownloader(): AssetDownloader = AssetDownloader(this.apiServiceDelegate.get(),
      this.schedulerProvider.get(), this.assetCacheProvider.get(), RetryWithBackoffFactory())

  /**
   * Calls assetDownloader() twice, so the file provider and its HtmlAssetRewriter each hold their
   * own downloader. Both share the scoped cache manager and scheduler.
   */
  fun assetFileProvider(): AssetFileProvider = AssetFileProvider(this.assetCacheProvider.get(),
      this.assetDownloader(), HtmlAssetRewriter(AssetFileStore(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)),
      this.assetCacheProvider.get(), this.assetDownloader(), this.schedulerProvider.get(),
      EmptyAssetHolder(), EmptyAssetMarker()), UrlUtilsKt())

  /**
   * Both get() calls return the same scoped Retrofit, so the video and instrumentation services
   * share one Retrofit and client. The mappers and the repository are new on each call.
   */
  fun buildVideoRepository(): VideoRepositoryImpl {
    val videoRetrofit = this.retrofitProvider.get()
    val videoService = videoRetrofit.create(VideoService::class.java)
    val playbackRetrofit = this.retrofitProvider.get()
    val instrumentationService: InstrumentationService =
        playbackRetrofit.create(InstrumentationService::class.java)
    val primaryMapper = i0(0)
    val secondaryMapper = com.google.firebase.b(18)
    val textMapper = BffPageMapper(0)
    val wrappedTextMapper = f0(textMapper, 0)
    val mapUtils = MapUtils(primaryMapper, secondaryMapper, wrappedTextMapper)
    val extraMapper = com.google.firebase.b(19)
    return VideoRepositoryImpl(videoService, instrumentationService, mapUtils, extraMapper,
        this.schedulerProvider.get(),
        ConnectivityChecker(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)),
        f0(VideoMapper()), this.apiServiceDelegate.get())
  }

  /**
   * Returns the scoped cache manager shared with the asset downloader and file provider paths.
   */
  override fun assetProvider(): AssetCacheManager = this.assetCacheProvider.get()

  override fun offlineManager(): OfflineDownloader = this.offlineDownloaderProvider.get()

  /**
   * Returns WorkManager's process-wide instance for the application context; this component does
   * not scope it.
   */
  override fun workManager(): WorkManagerImpl = WorkManagerImpl.getInstance(
      ContextAnalyticsProviderFactory.getApplicationContext(this.appModule))

  override fun scheduler(): SchedulerProvider = this.schedulerProvider.get()

  /**
   * Read straight from apiModule rather than through a provider; heartbeatRepository() and
   * userLogout() pass on the same object.
   */
  override fun gson(): Gson = this.apiModule.gson

  /**
   * Returns EnvironmentPreferences built on apiModule.baseUrl. A null baseUrl throws
   * NullPointerException here instead of reaching the preferences.
   */
  override fun headsetManager(): EnvironmentPreferences {
    val androidContext: Context = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)
    val baseUrl = this.apiModule.baseUrl
    dagger.internal.Preconditions.checkNotNullFromProvides(baseUrl)
    return EnvironmentPreferences(androidContext, baseUrl)
  }

  /**
   * Delegates to buildVideoRepository(), so each call builds a new repository.
   */
  override fun videoRepository(): VideoRepositoryImpl = this.buildVideoRepository()

  /**
   * Builds a fresh graph on each call: a new user repository, a BFF repository with remote and
   * Aead-encrypted local stores, a thumbnails downloader and a notification helper. "notification"
   * is the platform notification service name.
   */
  override fun userLogout(): UserLogout {
    val userRepository = this.userRepository()
    val remoteDataStore = GenericBffRemoteDataStore(this.genericBffApi(), BffPageMapper(0))
    val localDataStore = BffLocalDataStore(this.bffDao(), this.apiModule.gson, BffResponseMapper,
        AeadEncryption(this.tinkAeadProvider.get()))
    val bffRepository = BffRepository(remoteDataStore, localDataStore, CoroutineDispatchers(),
        ThumbnailsDownloader(this.assetFileProvider(), this.workManager()))
    val androidContext: Context = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)
    val manager = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)
        .getSystemService("notification") as NotificationManager
    val notificationHelper = NotificationHelper(androidContext, manager)
    return UserLogout(userRepository, bffRepository, notificationHelper, SchedulerProviderImpl())
  }

  /**
   * Returns the scoped VideoPlayerController, the same instance on every call.
   */
  override fun offerControllerFactory(): VideoPlayerController = this.videoPlayerProvider.get()

  override fun getStudioPreferences(): StudioPreferences = StudioPreferences(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule))

  /**
   * Each call wraps a newly built UserRepositoryImpl.
   */
  override fun verificationActionResolver(): VerificationActionResolver = VerificationActionResolver(this.userRepository())

  override fun libraryRepository(): LibraryRepository = this.libraryRepositoryProvider.get()

  override fun getCredits(): CreditsPreferences = CreditsPreferences(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule))

  /**
   * Returns a new proxy over the shared caching-client Retrofit; userLogout() uses this for its
   * remote BFF store.
   */
  override fun genericBffApi(): GenericBffApi {
    val retrofit = this.sharedRetrofitProvider.get()
    return retrofit.create(GenericBffApi::class.java)
  }

  override fun apiClient(): ApiUrlResolver = this.apiUrlResolverProvider.get()

  override fun libraryCache(): LibraryCache = this.libraryCacheProvider.get()

  /**
   * Builds a new manager on each call, but its AeadEncryption always wraps the one scoped Aead.
   * userRepository() and heartbeatRepository() call this too.
   */
  override fun oauthClient(): AuthSharedPrefsManager = AuthSharedPrefsManager(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule),
      AeadEncryption(this.tinkAeadProvider.get()))

  override fun context(): Context = ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)

  override fun streamRepository(): StreamRoomRepository = this.streamRoomRepositoryProvider.get()

  /**
   * Builds a new VideoRepositoryImpl through buildVideoRepository() on each call, along with a new
   * id generator and DateHelper.
   */
  override fun playbackRepository(): PlaybackTracker = PlaybackTracker(this.buildVideoRepository(),
      androidx.collection.UuidGenerator(), DateHelper())

  /**
   * Uses the shared database's libraryPhaseDao and rejects a null result with
   * NullPointerException.
   */
  override fun libraryDatabaseDao(): DownloadDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.libraryPhaseDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Returns a new mapper on each call; userRepository() also calls this.
   */
  override fun userMapper(): UserMapperImpl = UserMapperImpl()

  /**
   * Uses the shared database's libraryDao and rejects a null result with NullPointerException.
   */
  override fun libraryItemDao(): LibraryDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.libraryDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Builds a new repository and API proxy over retrofitProvider on each call, with a new
   * ConnectivityChecker.
   */
  override fun assessmentRepository(): VideoAssessmentRepositoryImpl {
    val retrofit = this.retrofitProvider.get()
    val assessmentApi = retrofit.create(VideoAssessmentApi::class.java)
    return VideoAssessmentRepositoryImpl(assessmentApi, f0(BffPageMapper(0)), com.google.firebase.b(16),
        this.schedulerProvider.get(),
        ConnectivityChecker(ContextAnalyticsProviderFactory.getApplicationContext(this.appModule)))
  }

  /**
   * Uses the shared database's homeDao and rejects a null result with NullPointerException.
   */
  override fun homeDao(): HomeDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.homeDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Uses the shared database's bffDao and rejects a null result. userLogout() passes it to the
   * local BFF store.
   */
  override fun bffDao(): BffDao {
    val database = this.roomDatabaseProvider.get()
    val dao = database.bffDao()
    dagger.internal.Preconditions.checkNotNullFromProvides(dao)
    return dao
  }
}
