/*
 * Wires the objects behind the specialty, library and procedures fragments, building them from an
 * app-wide AppComponent and an activity-scoped FragmentModule. The constructor sets up a chain of
 * Dagger providers once, and the presenters and filter/sort controller are wrapped in DoubleCheck
 * so every fragment injected through one component instance gets the same object. The three inject
 * methods then fill fragment fields, mixing those shared objects with ones created fresh on each
 * call, such as navigators, search controllers, asset providers, user repositories and a full
 * library repository. Constructor order matters: later providers take earlier fields as inputs, so
 * a field must be assigned before anything that reads it.
 */
package com.brilario.injection;

import android.content.Context;
import com.brilario.core.api.SwitchingProvider;
import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.utils.UrlUtilsKt;
import com.brilario.core.videoplayer.VideoSourceFactory;
import com.brilario.data.api.ApiService;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.HtmlAssetRewriter;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.asset.provider.EmptyAssetHolder;
import com.brilario.data.asset.provider.EmptyAssetMarker;
import com.brilario.data.library.LibraryRepositoryImpl;
import com.brilario.data.library.model.gson.ProcedureGsonHolder;
import com.brilario.data.library.model.room.mapper.AssetObjectDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.ChannelDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.DbToDomainMappers;
import com.brilario.data.library.model.room.mapper.DeviceDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.LabelApiToDbMapper;
import com.brilario.data.library.model.room.mapper.OverviewDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.ProcedureApiMappers;
import com.brilario.data.library.model.room.mapper.ProcedureApiToDbMapper;
import com.brilario.data.library.model.room.mapper.ProcedureHeaderDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.ProcedureHeaderToProcedureMapper;
import com.brilario.data.library.model.room.mapper.SpecialtyApiToDbMapper;
import com.brilario.data.library.model.room.mapper.SpecialtyDbToDomainMapper;
import com.brilario.data.library.model.room.mapper.SubSpecialtyApiToDbMapper;
import com.brilario.data.library.source.local.LibraryCache;
import com.brilario.data.library.source.local.LibraryLocalSource;
import com.brilario.data.library.utils.LibraryDeserializer;
import com.brilario.data.library.utils.ThumbnailsDownloader;
import com.brilario.domain.library.LibraryRepository;
import com.brilario.domain.procedure.ProcedureDownloadChecker;
import com.brilario.domain.user.UserRepository;
import com.brilario.filtersort.FilterSortController;
import com.brilario.filtersort.FilterSortCallback;
import com.brilario.filtersort.ProcedureFilterSortFactory;
import com.brilario.filtersort.ProviderFactory;
import com.brilario.library.LibraryBaseFragment;
import com.brilario.library.LibraryPresenter;
import com.brilario.library.procedures.ProcedureListPresenter;
import com.brilario.library.procedures.ProcedureSearchController;
import com.brilario.library.procedures.ProceduresFragment;
import com.brilario.library.specialties.SpecialtiesPresenter;
import com.brilario.navigation.AppNavigator;
import com.brilario.simulation.phase.PhaseProviderFactory;
import com.brilario.specialty.ProcedureSpecialtyPresenter;
import com.brilario.specialty.SpecialtyFragment;
import com.brilario.specialty.SpecialtyProvider;
import com.brilario.data.user.UserAccessChecker;
import com.brilario.data.user.UserRepositoryImpl;
import com.brilario.data.user.utils.RetryWithBackoffFactory;
import javax.inject.Provider;

/**
 * Implements ScreenComponent through its three inject methods; each one only assigns public fields
 * on the fragment it is given and returns nothing.
 */
public final class SpecialtyLibraryComponent implements ScreenComponent {

    /**
     * Source of every app-wide dependency; each lookup through it is null-checked and throws
     * NullPointerException on null.
     */
    public final AppComponent appComponent;
    /**
     * Supplies the hosting activity for navigators and is handed to the calendar and
     * phase-callback providers.
     */
    public final FragmentModule fragmentModule;

    /**
     * The four Provider fields are DoubleCheck-wrapped, so after the first get() they return that
     * same instance for the life of this component.
     */
    public Provider<ProcedureSpecialtyPresenter> specialtyPresenterProvider;
    public Provider<ProcedureListPresenter> procedureListPresenterProvider;
    public Provider<FilterSortCallback> phaseCallbackProvider;
    public Provider<FilterSortController> filterSortControllerProvider;

    /**
     * These providers are not memoized: each get() on the four nested provider classes asks
     * appComponent again.
     */
    public ProcedureFilterSortFactory filterSortFactory;
    public SchedulerProvider schedulerProvider;
    public ContextProvider contextProvider;
    public UserDomainProvider userDomainProvider;
    public LibraryDomainProvider libraryDomainProvider;

    public SwitchingProvider apiServiceFactory;

    /**
     * Assignment order is a dependency order: filterSortFactory needs the library, user and api
     * providers; the presenters need filterSortFactory and schedulerProvider;
     * phaseCallbackProvider needs both presenters; filterSortControllerProvider needs
     * phaseCallbackProvider.
     */
    public SpecialtyLibraryComponent(FragmentModule fragmentModule, AppComponent appComponent) {
        this.fragmentModule = fragmentModule;
        this.appComponent = appComponent;
        this.libraryDomainProvider = new LibraryDomainProvider(this.appComponent);
        this.userDomainProvider = new UserDomainProvider(this.appComponent);
        this.contextProvider = new ContextProvider(this.appComponent);
        this.apiServiceFactory = new SwitchingProvider(this.contextProvider, 10);
        // Memoized with DoubleCheck and kept only in a local, so its single instance reaches
        // fragments solely through filterSortFactory.
        Provider calendarProvider = dagger.internal.DoubleCheck.provider(new androidx.compose.ui.input.pointer.util.CalendarOrReceiverClassProvider(this.fragmentModule, 0));

        // Local copies of the fields just assigned; they hold the same references, so either form
        // could be passed below.
        LibraryDomainProvider libraryProvider = this.libraryDomainProvider;
        UserDomainProvider userDomainProvider = this.userDomainProvider;
        SwitchingProvider apiServiceFactoryProvider = this.apiServiceFactory;

        this.filterSortFactory = new ProcedureFilterSortFactory(
                libraryProvider,
                userDomainProvider,
                apiServiceFactoryProvider,
                calendarProvider
        );

        this.schedulerProvider = new SchedulerProvider(this.appComponent);

        // These two SwitchingProvider instances are kept only in locals and reach nothing but the
        // specialty presenter.
        SwitchingProvider contextApiFactory = new SwitchingProvider(this.contextProvider, 0);
        SwitchingProvider libraryApiFactory = new SwitchingProvider(libraryProvider, 9);
        // Memoized, so every SpecialtyFragment injected by this component shares one
        // ProcedureSpecialtyPresenter.
        this.specialtyPresenterProvider = dagger.internal.DoubleCheck.provider(new SpecialtyProvider(
                libraryProvider, this.filterSortFactory, this.schedulerProvider,
                contextApiFactory, libraryApiFactory));

        LibraryDomainProvider libraryProvider2 = this.libraryDomainProvider;
        ProcedureFilterSortFactory factory = this.filterSortFactory;
        SchedulerProvider scheduler = this.schedulerProvider;
        // Memoized like the specialty presenter; it shares filterSortFactory and schedulerProvider
        // with it.
        this.procedureListPresenterProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(libraryProvider2, factory, scheduler, 1));

        Provider<ProcedureListPresenter> libProvider = this.procedureListPresenterProvider;
        Provider<ProcedureSpecialtyPresenter> specProvider = this.specialtyPresenterProvider;
        // Needs both presenter providers already set; the raw Provider cast lets
        // PhaseProviderFactory be stored as Provider<FilterSortCallback>.
        this.phaseCallbackProvider = dagger.internal.DoubleCheck.provider((Provider) new PhaseProviderFactory(this.fragmentModule, libProvider, specProvider));

        ContextProvider contextProvider = this.contextProvider;
        // The VideoSourceFactory is wrapped in its own DoubleCheck with no field, so its one
        // instance is reachable only through this controller.
        this.filterSortControllerProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.phaseCallbackProvider,
                this.userDomainProvider, dagger.internal.DoubleCheck.provider(new VideoSourceFactory(contextProvider, 5)), 0));
    }

    @Override
    public final void injectSpecialty(SpecialtyFragment fragment) {
        // Same presenter object for every SpecialtyFragment injected through this component.
        fragment.presenter = this.specialtyPresenterProvider.get();
        // checkNotNullFromProvides throws NullPointerException if the module returns no activity,
        // before any navigator is built.
        androidx.appcompat.app.AppCompatActivity activity = this.fragmentModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        // A new, separate user repository on every injection; see createUserRepository.
        UserRepositoryImpl userRepository = createUserRepository();
        fragment.navigator = new AppNavigator(activity, userRepository);
        // Each fragment gets its own search controller; nothing here shares it.
        fragment.searchDecorator = new ProcedureSearchController();

        // The same memoized controller is also assigned to
        // LibraryBaseFragment.filterSortController, so both fragments drive one instance.
        fragment.sortPresenter = this.filterSortControllerProvider.get();
        // A fresh asset provider with its own two downloaders on each injection.
        fragment.assetProvider = createAssetRepository();
    }

    @Override
    public final void injectLibrary(LibraryBaseFragment fragment) {
        // This presenter is also the one passed into phaseCallbackProvider, so the library list
        // and the phase callback share it.
        fragment.procedurePresenter = this.procedureListPresenterProvider.get();

        // Each app-level dependency is fetched and null-checked before anything uses it, so a
        // missing one fails here with NullPointerException rather than later inside the
        // repository.
        LibraryLocalSource localLibrarySource = this.appComponent.getLocalLibrarySource();
        dagger.internal.Preconditions.checkNotNullFromComponent(localLibrarySource);
        ApiService apiService = this.appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        com.brilario.core.scheduler.SchedulerProvider repositoryScheduler = this.appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(repositoryScheduler);
        // The mapper graph is built anew on every injection; AssetObjectDbToDomainMapper is
        // created four times so each consumer holds its own instance.
        SpecialtyDbToDomainMapper specialtyDbToDomainMapper = new SpecialtyDbToDomainMapper();
        ProcedureHeaderDbToDomainMapper procedureHeaderDbToDomainMapper = new ProcedureHeaderDbToDomainMapper();
        AssetObjectDbToDomainMapper assetObjectDbToDomainMapper = new AssetObjectDbToDomainMapper();
        AssetObjectDbToDomainMapper assetObjectDbToDomainMapper2 = new AssetObjectDbToDomainMapper();
        ChannelDbToDomainMapper channelDbToDomainMapper = new ChannelDbToDomainMapper(assetObjectDbToDomainMapper2);
        DeviceDbToDomainMapper deviceDbToDomainMapper = new DeviceDbToDomainMapper();
        OverviewDbToDomainMapper overviewDbToDomainMapper = new OverviewDbToDomainMapper();
        AssetObjectDbToDomainMapper assetObjectDbToDomainMapper3 = new AssetObjectDbToDomainMapper();
        PhaseDbToDomainMapper phaseDbToDomainMapper = new PhaseDbToDomainMapper(assetObjectDbToDomainMapper3);
        // Bundles the first asset mapper with the channel, device, overview and first phase mapper
        // for the repository.
        DbToDomainMappers dbToDomainMappers = new DbToDomainMappers(assetObjectDbToDomainMapper,
                channelDbToDomainMapper, deviceDbToDomainMapper, overviewDbToDomainMapper,
                phaseDbToDomainMapper);
        // A second phase mapper, separate from the one inside dbToDomainMappers, passed to the
        // repository as its own argument.
        AssetObjectDbToDomainMapper assetObjectDbToDomainMapper4 = new AssetObjectDbToDomainMapper();
        PhaseDbToDomainMapper phaseDbToDomainMapper2 = new PhaseDbToDomainMapper(
                assetObjectDbToDomainMapper4);
        ProcedureApiToDbMapper procedureApiToDbMapper = new ProcedureApiToDbMapper();
        LibraryDeserializer jsonUtils = new LibraryDeserializer();
        ProcedureHeaderToProcedureMapper procedureHeaderToProcedureMapper = new ProcedureHeaderToProcedureMapper();
        ProcedureGsonHolder gsonHolder = new ProcedureGsonHolder();
        LibraryCache libraryCache = this.appComponent.getLibraryCache();
        dagger.internal.Preconditions.checkNotNullFromComponent(libraryCache);
        SpecialtyApiToDbMapper specialtyApiToDbMapper = new SpecialtyApiToDbMapper();
        SubSpecialtyApiToDbMapper subSpecialtyApiToDbMapper = new SubSpecialtyApiToDbMapper();
        LabelApiToDbMapper labelApiToDbMapper = new LabelApiToDbMapper();
        ProcedureApiMappers procedureApiMappers = new ProcedureApiMappers(
                subSpecialtyApiToDbMapper, labelApiToDbMapper);
        // Builds a fresh asset provider just for the thumbnail downloader, apart from any provider
        // assigned to fragments.
        AssetFileProvider assetRepository = createAssetRepository();
        androidx.work.WorkManager workManager = this.appComponent.getWorkManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(workManager);
        ThumbnailsDownloader thumbnailsDownloader = new ThumbnailsDownloader(assetRepository, workManager);
        // Constructed here on every call rather than fetched from appComponent, so each
        // LibraryBaseFragment gets its own repository for specialtiesPresenter.
        LibraryRepositoryImpl libraryRepositoryImpl = new LibraryRepositoryImpl(localLibrarySource, apiService,
                repositoryScheduler, specialtyDbToDomainMapper, procedureHeaderDbToDomainMapper,
                dbToDomainMappers, phaseDbToDomainMapper2, procedureApiToDbMapper, jsonUtils,
                procedureHeaderToProcedureMapper, gsonHolder, libraryCache, specialtyApiToDbMapper,
                procedureApiMappers, thumbnailsDownloader);

        // Another new user repository, separate from the one made later in this method for the
        // navigator.
        UserRepositoryImpl userRepository = createUserRepository();
        fragment.specialtiesPresenter = new SpecialtiesPresenter(libraryRepositoryImpl, userRepository);

        // Unlike specialtiesPresenter, libraryPresenter is fed the library and user repositories
        // that appComponent returns.
        LibraryRepository libraryDomain = this.appComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(libraryDomain);
        UserRepository userDomain = this.appComponent.getUserDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(userDomain);
        com.brilario.core.scheduler.SchedulerProvider scheduler = this.appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);

        // getLibraryDomain is called again; the download checker gets whatever this second call
        // returns.
        LibraryRepository libraryDomain2 = this.appComponent.getLibraryDomain();
        dagger.internal.Preconditions.checkNotNullFromComponent(libraryDomain2);
        ProcedureDownloadChecker downloadChecker = new ProcedureDownloadChecker(libraryDomain2);

        // The connectivity checker is built from the app context on each injection.
        Context context = this.appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        ConnectivityChecker connectivityChecker = new ConnectivityChecker(context);

        fragment.libraryPresenter = new LibraryPresenter(libraryDomain, userDomain,
                scheduler, downloadChecker, connectivityChecker);
        // Memoized, so this is the same controller that SpecialtyFragment.sortPresenter receives.
        fragment.filterSortController = this.filterSortControllerProvider.get();
        // Activity is fetched and null-checked again, paired with a third user repository built in
        // this method.
        androidx.appcompat.app.AppCompatActivity activity2 = this.fragmentModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(activity2);
        UserRepositoryImpl userRepository2 = createUserRepository();
        fragment.navigator = new AppNavigator(activity2, userRepository2);
    }

    @Override
    public final void injectProcedures(ProceduresFragment fragment) {
        // Only these two fields are set; this fragment gets no presenter from this component.
        fragment.searchDecorator = new ProcedureSearchController();
        fragment.assetProvider = createAssetRepository();
    }

    /**
     * Shares its simple name with com.brilario.core.scheduler.SchedulerProvider, which is why that
     * type is written fully qualified in this class. It does no caching: each get() calls
     * appComponent.getScheduler() and throws NullPointerException on null.
     */
    public static final class SchedulerProvider implements Provider {
        public final AppComponent appComponent;

        public SchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object get() {
            com.brilario.core.scheduler.SchedulerProvider scheduler = this.appComponent.getScheduler();
            dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
            return scheduler;
        }
    }

    /**
     * Raw Provider returning the app Context; each get() reads appComponent afresh and throws
     * NullPointerException on null.
     */
    public static final class ContextProvider implements Provider {
        public final AppComponent appComponent;

        public ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object get() {
            Context context = this.appComponent.getContext();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

    /**
     * Raw Provider returning the user repository from appComponent on each get(), with no caching;
     * a null result throws NullPointerException.
     */
    public static final class UserDomainProvider implements Provider {
        public final AppComponent appComponent;

        public UserDomainProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object get() {
            UserRepository userRepository = this.appComponent.getUserDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(userRepository);
            return userRepository;
        }
    }

    /**
     * Raw Provider returning the library repository from appComponent on each get(); this is the
     * library input to filterSortFactory and both presenters.
     */
    public static final class LibraryDomainProvider implements Provider {
        public final AppComponent appComponent;

        public LibraryDomainProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object get() {
            LibraryRepository libraryRepository = this.appComponent.getLibraryDomain();
            dagger.internal.Preconditions.checkNotNullFromComponent(libraryRepository);
            return libraryRepository;
        }
    }

    /**
     * Builds a new AssetFileProvider on every call. Two AssetDownloader instances are created: one
     * goes straight to AssetFileProvider and the other sits inside HtmlAssetRewriter. Anything
     * either downloader holds in its own fields is therefore not seen by the other.
     */
    public final AssetFileProvider createAssetRepository() {
        // This cache goes directly to AssetFileProvider; a second lookup below feeds the HTML
        // rewriter.
        AssetCacheManager assetCache = this.appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCache);
        AssetDownloader assetSource = createAssetSource();
        Object companion = HtmlAssetRewriter.Companion;
        Context context = this.appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // A new file store built from the app context, used only by the rewriter.
        AssetFileStore fileStore = new AssetFileStore(context);
        AssetCacheManager rewriterAssetProvider = this.appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(rewriterAssetProvider);
        AssetDownloader rewriterAssetSource = createAssetSource();
        com.brilario.core.scheduler.SchedulerProvider scheduler = this.appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        // The rewriter gets its own downloader, scheduler and new empty holder and marker on every
        // call, so none of them is shared between asset providers.
        HtmlAssetRewriter htmlAssetRewriter = new HtmlAssetRewriter(fileStore, rewriterAssetProvider, rewriterAssetSource,
                scheduler,
                new EmptyAssetHolder(),
                new EmptyAssetMarker());
        // Combines the direct cache and downloader with the rewriter and a new UrlUtilsKt.
        return new AssetFileProvider(assetCache, assetSource, htmlAssetRewriter, new UrlUtilsKt());
    }

    /**
     * Every call returns a new AssetDownloader with its own RetryWithBackoffFactory; only the api
     * service, scheduler and asset cache come from appComponent, each null-checked first.
     */
    public final AssetDownloader createAssetSource() {
        ApiService apiService = this.appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        com.brilario.core.scheduler.SchedulerProvider scheduler = this.appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        AssetCacheManager assetCache = this.appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetCache);
        return new AssetDownloader(
                apiService,
                scheduler,
                assetCache,
                new RetryWithBackoffFactory()
        );
    }

    /**
     * Builds a complete, independent user repository on every call with the same wiring as
     * ActivityComponent.createUserRepository. A caller that invokes it twice gets two unrelated
     * objects.
     */
    public final UserRepositoryImpl createUserRepository() {
        // Only appComponent is carried over; the ActivityComponent is created with null as its
        // first argument and exists just for this one call.
        return new ActivityComponent(null, this.appComponent).createUserRepository();
    }
}
