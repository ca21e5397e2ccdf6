/*
 * Assembles and injects the objects that the video screen and the assessment screen need, taking
 * shared services from the app-level component and the host activity from the activity module. The
 * constructor stores both sources and at once builds two cached providers. Each inject call then
 * creates new collaborators. The analytics tracker and share helper instead come from the cached
 * providers, so they are shared by all injections through the same instance. Every value read from
 * either source is null-checked as it is fetched, so a missing binding throws during injection
 * instead of surfacing later in the activity.
 */
package com.brilario.video.di;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.UuidGenerator;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.share.ShareHelper;
import com.brilario.core.videoplayer.VideoPlayerController;
import com.brilario.data.api.NetworkConnectivityLiveData;
import com.brilario.data.dagger.AppComponent;
import com.brilario.data.dagger.ServiceProviderFactory;
import com.brilario.data.heartbeat.HeartbeatManager;
import com.brilario.data.library.dagger.LibraryProviderFactory;
import com.brilario.data.sharedpreferences.SubtitlePreferences;
import com.brilario.data.user.UserRepositoryImpl;
import com.brilario.data.video.VideoRepositoryImpl;
import com.brilario.data.video.assesment.source.VideoAssessmentRepositoryImpl;
import com.brilario.data.video.comments.CommentRepositoryImpl;
import com.brilario.data.video.playback.PlaybackTracker;
import com.brilario.domain.heartbeat.HeartbeatService;
import com.brilario.domain.procedure.ProcedureBookmarkManager;
import com.brilario.domain.user.VerificationActionResolver;
import com.brilario.video.OrientationController;
import com.brilario.video.VideoActivity;
import com.brilario.video.VideoNavigator;
import com.brilario.video.VideoPageController;
import com.brilario.video.VideoViewModelFactory;
import com.brilario.video.analytics.VideoProgressTracker;
import com.brilario.video.assessment.AssessmentActivity;
import com.brilario.video.assessment.AssessmentViewModelFactory;
import com.brilario.video.assessment.AssessmentViews;
import com.brilario.video.assessment.model.mapper.CoroutineScopeHolder;
import com.brilario.video.model.mapper.MapperDependencies;
import com.brilario.video.sheet.FloatingTextSheetPresenter;
import com.brilario.video.sheet.SheetDraft;
import com.brilario.video.sheet.SheetPresenterHolder;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.i0;

public final class VideoComponentImpl implements VideoComponent {
    /**
     * Read again on every injection and by both nested suppliers; nothing fetched from it is
     * cached here except through the two providers.
     */
    public final AppComponent dataComponent;
    /**
     * Source of the host activity, fetched once per consumer in the inject methods.
     */
    public final ActivityModule activityModule;

    /**
     * Null until initialize runs; afterwards it returns one tracker for the life of this
     * component, which goes to getAnalyticsTracker and to every VideoViewModelFactory.
     */
    public Provider<VideoProgressTracker> analyticsProvider;
    /**
     * Cached the same way as the tracker, so every VideoViewModelFactory built here gets the same
     * share helper.
     */
    public Provider<ShareHelper> shareProvider;

    public VideoComponentImpl(ActivityModule activityModule, AppComponent dataComponent) {
        this.dataComponent = dataComponent;
        this.activityModule = activityModule;

        // Must run in the constructor: both providers are null before it, and any getter or inject
        // call would then throw NullPointerException.
        initialize(activityModule, dataComponent);
    }

    /**
     * DoubleCheck makes each factory's get run at most once and hands back that first result
     * afterwards. The inner suppliers are not cached themselves, but they are only consulted
     * during that single call. The unchecked warning comes from the raw Provider casts.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModule, final AppComponent dataComponent) {
        // The trailing 4 selects the binding inside the shared factory classes.
        analyticsProvider = DoubleCheck.provider(
                (Provider) new LibraryProviderFactory(
                        activityModule,
                        new SchedulerSupplier(dataComponent),
                        4
                )
        );

        shareProvider = DoubleCheck.provider(
                (Provider) new ServiceProviderFactory(
                        activityModule,
                        new ContextProvider(dataComponent),
                        4
                )
        );
    }

    @Override
    public final VideoProgressTracker getAnalyticsTracker() {
        // The first call may build the tracker through LibraryProviderFactory; later calls return
        // that same object.
        return analyticsProvider.get();
    }

    @Override
    public final void injectVideoActivity(VideoActivity activity) {
        // Sets six fields on the activity, in order: viewModelFactory, portraitHeaderDecorator,
        // fullScreenDecorator, floatingSheetDecorator, videoPlayer and playbackReporter. If a null
        // check throws, the fields assigned before it keep their values.
        CommentRepositoryImpl commentsRepository = dataComponent.getCommentsRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(commentsRepository);
        VideoRepositoryImpl videoRepository = dataComponent.getVideoRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(videoRepository);
        // A new MapperDependencies, with its own UuidGenerator, is created on each injection and
        // is never shared between activities.
        MapperDependencies mapperDependencies = new MapperDependencies(new i0(), new UuidGenerator());
        VideoProgressTracker analyticsTracker = analyticsProvider.get();
        SchedulerProvider scheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        UserRepositoryImpl userRepository = dataComponent.getUserRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository);
        ShareHelper shareHelper = shareProvider.get();
        ProcedureBookmarkManager procedureRepository = dataComponent.getProcedureRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(procedureRepository);
        VerificationActionResolver userUseCase = dataComponent.getUserUseCase();
        dagger.internal.Preconditions.checkNotNullFromComponent(userUseCase);
        Context context = dataComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // Built from the app component's context, a new instance per injection.
        SubtitlePreferences subtitlePreferences = new SubtitlePreferences(context);
        HeartbeatManager heartbeatRepository = dataComponent.getHeartbeatRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatRepository);
        // The scheduler is read a second time for the heartbeat service; whether it matches the
        // one above depends on the app component's binding.
        SchedulerProvider heartbeatScheduler = dataComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatScheduler);
        // Each injection gets its own HeartbeatService around the shared heartbeat repository.
        HeartbeatService heartbeatService = new HeartbeatService(heartbeatRepository, heartbeatScheduler);
        ConnectivityManager connectivityManager = dataComponent.getConnectivityManager();
        dagger.internal.Preconditions.checkNotNullFromComponent(connectivityManager);
        NetworkConnectivityLiveData connectivity = new NetworkConnectivityLiveData(connectivityManager);
        // The twelve arguments are positional, so their order must match the VideoViewModelFactory
        // constructor exactly; swapping two of the same type would not fail to compile.
        activity.viewModelFactory = new VideoViewModelFactory(
                commentsRepository,
                videoRepository,
                mapperDependencies,
                analyticsTracker,
                scheduler,
                userRepository,
                shareHelper,
                procedureRepository,
                userUseCase,
                subtitlePreferences,
                heartbeatService,
                connectivity
        );

        // The activity is fetched and checked separately for each consumer.
        // checkNotNullFromProvides is used because the value comes from a module method rather
        // than from the app component.
        AppCompatActivity navigatorActivity = activityModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(navigatorActivity);
        VideoNavigator navigator = new VideoNavigator(navigatorActivity);
        // The player is requested from the app component four times: for the page controller, the
        // orientation controller, the sheet presenter and the activity field. Whether these are
        // one object depends on that component's binding.
        VideoPlayerController pagePlayer = dataComponent.getVideoPlayerFactory();
        dagger.internal.Preconditions.checkNotNullFromComponent(pagePlayer);
        AppCompatActivity pageActivity = activityModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(pageActivity);
        activity.portraitHeaderDecorator = new VideoPageController(
                navigator,
                pagePlayer,
                pageActivity
        );

        AppCompatActivity orientationActivity = activityModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(orientationActivity);
        VideoPlayerController orientationPlayer = dataComponent.getVideoPlayerFactory();
        dagger.internal.Preconditions.checkNotNullFromComponent(orientationPlayer);
        activity.fullScreenDecorator = new OrientationController(
                orientationActivity,
                orientationPlayer
        );

        // The holder and draft are created fresh and reach only the sheet presenter, so each
        // injected activity has its own sheet state.
        SheetPresenterHolder holder = new SheetPresenterHolder();
        SheetDraft draft = new SheetDraft();
        VideoPlayerController sheetPlayer = dataComponent.getVideoPlayerFactory();
        dagger.internal.Preconditions.checkNotNullFromComponent(sheetPlayer);
        activity.floatingSheetDecorator = new FloatingTextSheetPresenter(
                holder, draft,
                sheetPlayer, new UuidGenerator()
        );
        VideoPlayerController videoPlayer = dataComponent.getVideoPlayerFactory();
        dagger.internal.Preconditions.checkNotNullFromComponent(videoPlayer);
        activity.videoPlayer = videoPlayer;

        PlaybackTracker playbackRepository = dataComponent.getPlaybackRepository();
        dagger.internal.Preconditions.checkNotNullFromComponent(playbackRepository);
        // The playback repository is assigned directly, with no wrapper, as the activity's
        // reporter.
        activity.playbackReporter = playbackRepository;
    }

    @Override
    public final void injectAssessmentActivity(AssessmentActivity activity) {
        AppCompatActivity hostActivity = activityModule.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(hostActivity);
        activity.decorator = new AssessmentViews(
                hostActivity
        );
        VideoAssessmentRepositoryImpl assessmentSource = dataComponent.getAssessmentSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(assessmentSource);
        // The scope holder wraps a new i0, so each assessment factory gets its own.
        activity.factory = new AssessmentViewModelFactory(
                assessmentSource,
                new CoroutineScopeHolder(new i0())
        );
    }

    /**
     * Adapts the app component's scheduler into the Provider that LibraryProviderFactory expects;
     * each get re-reads the scheduler and null-checks it.
     */
    public static final class SchedulerSupplier implements Provider<SchedulerProvider> {

        public final AppComponent dataComponent;

        public SchedulerSupplier(AppComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public final SchedulerProvider get() {
            SchedulerProvider scheduler = dataComponent.getScheduler();
            dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
            return scheduler;
        }
    }

    /**
     * Supplies the app context to ServiceProviderFactory, fetching and null-checking it on each
     * get.
     */
    public static final class ContextProvider implements Provider<Context> {
        public final AppComponent dataComponent;

        public ContextProvider(AppComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public final Context get() {
            Context context = dataComponent.getContext();
            dagger.internal.Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }
}
