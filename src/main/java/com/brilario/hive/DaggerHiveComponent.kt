/*
 * Builds each screen's presenter together with everything the presenter depends on, then assigns
 * it to the screen passed to the matching inject call. A Builder collects the required HiveModule,
 * supplies default repository modules, and hands all three to the private constructor. Each
 * program-based screen calls getIProgramRepository, and VideoActivity builds its VideoRepository
 * inline. In both cases the code creates new data sources, an API service built from hiveModule's
 * Retrofit, mappers and scheduler providers on every call, and caches nothing. The overview, cards
 * and full-screen screens get presenters built with no arguments.
 */
package com.brilario.hive

import android.content.Context

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.ConnectionManager
import com.brilario.data.program.ProgramRepository
import com.brilario.data.program.ProgramRepositoryModule
import com.brilario.data.program.model.gson.mapper.CategoryDetailMapper
import com.brilario.data.program.model.gson.mapper.CategoryMapper
import com.brilario.data.program.model.gson.mapper.ChannelMapper
import com.brilario.data.program.model.gson.mapper.ProcedureDetailMapper
import com.brilario.data.program.model.gson.mapper.ProcedureMapper
import com.brilario.data.program.model.gson.mapper.VideoMapper
import com.brilario.data.program.source.local.IProgramDataSource
import com.brilario.data.program.source.local.ProgramDbDataSource
import com.brilario.data.program.source.remote.IProgramApiService
import com.brilario.data.video.VideoRepository
import com.brilario.data.video.VideoRepositoryModule
import com.brilario.data.video.model.gson.mapper.VideoTagMapper
import com.brilario.data.video.source.local.IVideoDataSource
import com.brilario.data.video.source.local.VideoDbDataSource
import com.brilario.data.video.source.remote.IVideoApiService
import com.brilario.domain.program.repository.IProgramRepository
import com.brilario.domain.video.repository.IVideoRepository
import com.brilario.hive.overview.VideoOverviewActivity
import com.brilario.hive.overview.VideoOverviewPresenter
import com.brilario.hive.overview.cards.VideoOverviewCardsFragment
import com.brilario.hive.overview.cards.VideoOverviewCardsPresenter
import com.brilario.hive.procedures.ProceduresFragment
import com.brilario.hive.procedures.ProceduresPresenter
import com.brilario.hive.program.MyProgramFragment
import com.brilario.hive.program.MyProgramPresenter
import com.brilario.hive.program_tablet.categories.CategoriesTabletFragment
import com.brilario.hive.program_tablet.categories.CategoriesTabletPresenter
import com.brilario.hive.video.VideoActivity
import com.brilario.hive.video.VideoPresenter
import com.brilario.hive.video.analytics.HiveAnalyticsHelper
import com.brilario.hive.video.fullscreen.FullScreenVideoActivity
import com.brilario.hive.video.fullscreen.FullScreenVideoPresenter
import com.brilario.hive.videos.VideosFragment
import com.brilario.hive.videos.VideosPresenter

import dagger.internal.Preconditions

class DaggerHiveComponent private constructor(builder: DaggerHiveComponent.Builder) : HiveComponent {

    private val programRepositoryModule: ProgramRepositoryModule
    /**
     * Of the three modules, only hiveModule is read by the shown methods: it supplies the Retrofit
     * instance and the application context.
     */
    private val hiveModule: HiveModule
    private val videoRepositoryModule: VideoRepositoryModule

    /**
     * build() fills every builder field before it calls this constructor, so these non-null
     * assertions cannot fail on that path.
     */
    init {
        this.programRepositoryModule = builder.programRepositoryModule!!
        this.hiveModule = builder.hiveModule!!
        this.videoRepositoryModule = builder.videoRepositoryModule!!
    }

    /**
     * Assembles a new ProgramRepository on every call, so the procedures, program, categories and
     * videos screens never share a repository instance. It also calls proxyProvideRetrofit again
     * on every call.
     */
    private fun getIProgramRepository(): IProgramRepository {
        // The messaged checkNotNull throws NullPointerException when a provider returns null, so a
        // broken provider fails here instead of inside the repository.
        val programDataSource = Preconditions.checkNotNull<IProgramDataSource>(
                ProgramDbDataSource(),
                "Cannot return null from a non-@Nullable @Provides method"
        )
        val programApiService = Preconditions.checkNotNull<IProgramApiService>(
                HiveModule.provideProgramApiService(HiveModule_ProvideRetrofitFactory.proxyProvideRetrofit(hiveModule)),
                "Cannot return null from a non-@Nullable @Provides method"
        )
        val categoryMapper = CategoryMapper()
        val channelMapper = ChannelMapper()
        val videoMapper = VideoMapper()
        // The detail mappers wrap the item mappers: procedure details map their videos through
        // videoMapper, and category details map their procedures through procedureMapper.
        val procedureDetailMapper = ProcedureDetailMapper(videoMapper)
        val procedureMapper = ProcedureMapper()
        val categoryDetailMapper = CategoryDetailMapper(procedureMapper)
        val schedulerProvider = getISchedulerProvider()
        // A null applicationContext on hiveModule throws here, before the ConnectionManager or the
        // repository is constructed.
        val context = Preconditions.checkNotNull<Context>(
                hiveModule.applicationContext,
                "Cannot return null from a non-@Nullable @Provides method"
        )
        val connectionManager = ConnectionManager(context)
        // Arguments are passed by position, so their order must match the ProgramRepository
        // constructor parameters exactly.
        val programRepository = ProgramRepository(programDataSource, programApiService, categoryMapper, channelMapper,
                procedureDetailMapper, categoryDetailMapper, schedulerProvider, connectionManager)
        return Preconditions.checkNotNull<IProgramRepository>(
                programRepository,
                "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun inject(videoOverviewActivity: VideoOverviewActivity) {
        videoOverviewActivity.presenter = VideoOverviewPresenter()
    }

    override fun inject(videoOverviewCardsFragment: VideoOverviewCardsFragment) {
        videoOverviewCardsFragment.presenter = VideoOverviewCardsPresenter()
    }

    override fun inject(proceduresFragment: ProceduresFragment) {
        // The fully qualified mappers come from the hive presentation packages, not the imported
        // data-layer mappers of the same simple names. They convert repository results for the
        // presenter.
        proceduresFragment.presenter = ProceduresPresenter(getIProgramRepository(), com.brilario.hive.program.model.mapper.CategoryDetailMapper(com.brilario.hive.procedures.model.mapper.ProcedureMapper()))
    }

    override fun inject(myProgramFragment: MyProgramFragment) {
        myProgramFragment.presenter = MyProgramPresenter(getIProgramRepository(), com.brilario.hive.program.model.mapper.CategoryMapper(), com.brilario.hive.program.model.mapper.ChannelMapper())
    }

    override fun inject(categoriesTabletFragment: CategoriesTabletFragment) {
        categoriesTabletFragment.presenter = CategoriesTabletPresenter(getIProgramRepository(), com.brilario.hive.program.model.mapper.CategoryMapper(), com.brilario.hive.program.model.mapper.ChannelMapper())
    }

    override fun inject(videoActivity: VideoActivity) {
        // Unlike the program screens, the video repository graph is built inline, and a new one is
        // built each time this overload is injected.
        val videoDataSource = Preconditions.checkNotNull<IVideoDataSource>(
                VideoDbDataSource(),
                "Cannot return null from a non-@Nullable @Provides method"
        )
        val videoApiService = Preconditions.checkNotNull<IVideoApiService>(
                HiveModule.provideVideoApiService(HiveModule_ProvideRetrofitFactory.proxyProvideRetrofit(hiveModule)),
                "Cannot return null from a non-@Nullable @Provides method"
        )
        // This is fully qualified because the imported VideoMapper belongs to the program data
        // package.
        val videoMapper = com.brilario.data.video.model.gson.mapper.VideoMapper()
        val videoTagMapper = VideoTagMapper()
        val repositorySchedulerProvider = getISchedulerProvider()
        val videoRepository = VideoRepository(videoDataSource, videoApiService, videoMapper, videoTagMapper, repositorySchedulerProvider)
        val iVideoRepository = Preconditions.checkNotNull<IVideoRepository>(
                videoRepository,
                "Cannot return null from a non-@Nullable @Provides method"
        )
        // The presentation-side mappers are distinct from the data-layer videoMapper and
        // videoTagMapper above, which belong to the repository.
        val presenterVideoMapper = com.brilario.hive.video.model.mapper.VideoMapper()
        val presenterVideoTagMapper = com.brilario.hive.video.model.mapper.VideoTagMapper()
        // The analytics helper, the repository and the presenter each get their own
        // getISchedulerProvider call, and each call passes in a new SchedulerProviderImpl.
        val analyticsHelper = HiveAnalyticsHelper(getISchedulerProvider())
        val presenterSchedulerProvider = getISchedulerProvider()
        videoActivity.presenter = VideoPresenter(iVideoRepository, presenterVideoMapper, presenterVideoTagMapper, analyticsHelper, presenterSchedulerProvider)
    }

    override fun inject(fullScreenVideoActivity: FullScreenVideoActivity) {
        fullScreenVideoActivity.presenter = FullScreenVideoPresenter()
    }

    override fun inject(videosFragment: VideosFragment) {
        // VideosPresenter reads from the program repository and maps procedure details through a
        // ProcedureDetailMapper that wraps the videos screen's own VideoMapper.
        videosFragment.presenter = VideosPresenter(getIProgramRepository(), com.brilario.hive.procedures.model.mapper.ProcedureDetailMapper(com.brilario.hive.videos.model.mapper.VideoMapper()))
    }

    /**
     * Obtained through builder(). The internal constructor keeps callers outside the module from
     * creating one directly.
     */
    class Builder internal constructor() {

        /**
         * Setters are private, so only Builder code assigns these. Only hiveModule has a public
         * setter; the two repository modules are filled in only by build().
         */
        internal var hiveModule: HiveModule? = null
            private set
        internal var programRepositoryModule: ProgramRepositoryModule? = null
            private set
        internal var videoRepositoryModule: VideoRepositoryModule? = null
            private set

        /**
         * Throws NullPointerException on null and returns the same builder, so calls can be
         * chained before build().
         */
        fun hiveModule(hiveModule: HiveModule): DaggerHiveComponent.Builder {
            this.hiveModule = Preconditions.checkNotNull<HiveModule>(hiveModule)
            return this
        }

        /**
         * Fails with IllegalStateException naming HiveModule if hiveModule was never set, and
         * creates default repository modules when absent. Each call returns a new component that
         * shares the same hiveModule.
         */
        fun build(): HiveComponent {
            if (this.programRepositoryModule == null) {
                this.programRepositoryModule = ProgramRepositoryModule()
            }
            if (this.hiveModule == null) {
                throw IllegalStateException(HiveModule::class.java.canonicalName + " must be set")
            }
            if (this.videoRepositoryModule == null) {
                this.videoRepositoryModule = VideoRepositoryModule()
            }
            return DaggerHiveComponent(this)
        }
    }

    companion object {

        @JvmStatic
        fun builder(): DaggerHiveComponent.Builder {
            return DaggerHiveComponent.Builder()
        }

        /**
         * Lives in the companion because it reads no component state. It wraps a new
         * SchedulerProviderImpl on every call.
         */
        private fun getISchedulerProvider(): ISchedulerProvider {
            return Preconditions.checkNotNull<ISchedulerProvider>(
                    HiveModule.providesSchedulerProvider(SchedulerProviderImpl()),
                    "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
