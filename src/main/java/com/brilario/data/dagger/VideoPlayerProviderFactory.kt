/*
 * Builds one of two objects, chosen by the constructor that created the factory. The six-argument
 * constructor sets id 0, and get() assembles a VideoPlayerController. The no-argument constructor
 * sets id 1, and get() assembles a UserFromDbMapper from eight mapper providers. Both modes share
 * seven generic provider slots plus one dependency field, each filled by position, and get() casts
 * each slot's output to the type that mode expects. Every get() call asks the providers again and
 * constructs a new object.
 */
package com.brilario.data.dagger

import com.brilario.core.api.ApiUrlResolver
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.ProviderFactory
import com.brilario.core.utils.UrlUtilsKt
import com.brilario.core.videoplayer.ContextHolder
import com.brilario.core.videoplayer.ExoUserAgent
import com.brilario.core.videoplayer.PlayerEventsHolder
import com.brilario.core.videoplayer.VideoCacheProvider
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.core.videoplayer.VideoPlayerHelperFactory
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAccountFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAccountFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAvatarFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAvatarFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserDistributionGroupFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserDistributionGroupFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserHospitalFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserHospitalFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionStatusFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionStatusFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSpecialtyFromDbMapperProvider
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSubSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSubSpecialtyFromDbMapperProvider
import javax.inject.Provider

class VideoPlayerProviderFactory : Provider<Any> {
    private val id: Int
    /**
     * The seven slots mean different things in the two modes. The order in which each constructor
     * fills them must match the casts in get(), or get() fails with ClassCastException.
     */
    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>
    private val thirdProvider: Provider<*>
    private val fourthProvider: Provider<*>
    private val fifthProvider: Provider<*>
    private val sixthProvider: Provider<*>
    private val seventhProvider: Provider<*>
    /**
     * In mode 0 this holds the AppModule, which get() never reads. In mode 1 it holds the account
     * mapper provider, which get() casts back to Provider before calling it.
     */
    private val dependency: Any

    constructor() {
        id = 1
        // Every slot here is taken from an InstanceHolder.INSTANCE field, so this mode needs no
        // arguments from the caller.
        firstProvider = UserProfessionFromDbMapperProvider.InstanceHolder.INSTANCE
        secondProvider = UserProfessionStatusFromDbMapperProvider.InstanceHolder.INSTANCE
        thirdProvider = UserSpecialtyFromDbMapperProvider.InstanceHolder.INSTANCE
        fourthProvider = UserSubSpecialtyFromDbMapperProvider.InstanceHolder.INSTANCE
        fifthProvider = UserDistributionGroupFromDbMapperProvider.InstanceHolder.INSTANCE
        sixthProvider = UserAvatarFromDbMapperProvider.InstanceHolder.INSTANCE
        seventhProvider = UserHospitalFromDbMapperProvider.InstanceHolder.INSTANCE
        dependency = UserAccountFromDbMapperProvider.InstanceHolder.INSTANCE
    }

    /**
     * Five slots come from the arguments in parameter order. Slots six and seven get fixed
     * InstanceHolder instances for PlayerEventsHolder and UrlUtilsKt. module is kept only as
     * dependency.
     */
    constructor(
        module: AppModule,
        cookieMonster: Provider<*>,
        videoCache: Provider<*>,
        exoPlayerProvider: Provider<*>,
        agentProvider: Provider<*>,
        schedulerProvider: Provider<*>,
    ) {
        this.id = 0
        this.dependency = module
        this.firstProvider = cookieMonster
        this.secondProvider = videoCache
        this.thirdProvider = exoPlayerProvider
        this.fourthProvider = agentProvider
        this.fifthProvider = schedulerProvider
        sixthProvider = VideoPlayerHelperFactory.InstanceHolder.INSTANCE
        seventhProvider = ProviderFactory.InstanceHolder.INSTANCE
    }

    /**
     * Any id other than 0 takes the mapper branch. Only the constructors set id, so in practice
     * that branch means id 1.
     */
    override fun get(): Any = when (id) {
        0 -> {
            // A provider returning the wrong type fails here at call time, not when the factory is
            // constructed.
            val cookieMonster = firstProvider.get() as ApiUrlResolver
            val videoCache = secondProvider.get() as VideoCacheProvider
            val exoPlayerProvider = thirdProvider.get() as ContextHolder
            val agentProvider = fourthProvider.get() as ExoUserAgent
            val schedulerProvider = fifthProvider.get() as SchedulerProvider
            val videoErrorHandler = sixthProvider.get() as PlayerEventsHolder
            val uriWrapper = seventhProvider.get() as UrlUtilsKt
            // The argument order differs from the slot order. For example, the scheduler from slot
            // five goes second and the url utils from slot seven goes third, so any reordering
            // must follow VideoPlayerController's parameter list, not the fields.
            VideoPlayerController(
                cookieMonster,
                schedulerProvider,
                uriWrapper,
                exoPlayerProvider,
                videoCache,
                videoErrorHandler,
                agentProvider,
            )
        }
        else -> UserFromDbMapper(
            firstProvider.get() as UserProfessionFromDbMapper,
            secondProvider.get() as UserProfessionStatusFromDbMapper,
            thirdProvider.get() as UserSpecialtyFromDbMapper,
            fourthProvider.get() as UserSubSpecialtyFromDbMapper,
            fifthProvider.get() as UserDistributionGroupFromDbMapper,
            sixthProvider.get() as UserAvatarFromDbMapper,
            seventhProvider.get() as UserHospitalFromDbMapper,
            (dependency as Provider<*>).get() as UserAccountFromDbMapper,
        )
    }
}
