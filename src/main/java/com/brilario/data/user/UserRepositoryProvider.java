/*
 * Builds a new UserRepositoryImpl on every get() call by resolving one object from each stored
 * provider and passing the results positionally to its constructor. The constructor takes the
 * local source, API service, scheduler, three user mappers, verification preferences, auth prefs
 * manager and heartbeat store as providers. It supplies the remaining mapper providers itself from
 * their InstanceHolder singletons. Beyond the final provider references set once in the
 * constructor, no state is kept.
 */
package com.brilario.data.user;

import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.data.api.ApiService;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.sharedpreferences.VerificationPreferences;
import com.brilario.data.user.model.gson.mapper.IconMapper;
import com.brilario.data.user.model.gson.mapper.IconMapperProvider;
import com.brilario.data.user.model.gson.mapper.InterestMapper;
import com.brilario.data.user.model.gson.mapper.InterestMapperProvider;
import com.brilario.data.user.model.gson.mapper.ProfessionMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionMapperProvider;
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper;
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapperProvider;
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper;
import com.brilario.data.user.model.gson.mapper.SpecialtyMapperProvider;
import com.brilario.data.user.model.gson.mapper.StatusMapper;
import com.brilario.data.user.model.gson.mapper.StatusMapperProvider;
import com.brilario.data.user.model.gson.mapper.TitleMapper;
import com.brilario.data.user.model.gson.mapper.TitleMapperProvider;
import com.brilario.data.user.model.gson.mapper.UserMapper;
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper;
import com.brilario.data.user.model.room.mapper.domainToDb.UserToDbMapper;
import com.brilario.data.user.source.local.UserLocalSource;
import com.brilario.data.video.model.gson.mapper.VideoGsonMapperProvider;
import com.brilario.data.video.model.gson.mapper.VideoMapper;

/**
 * Assembles a UserRepositoryImpl from seventeen collaborators: nine come from injected providers
 * and eight from mapper providers fixed to InstanceHolder instances.
 */
public final class UserRepositoryProvider implements javax.inject.Provider {

    /**
     * Each field holds a provider, not the object, so a UserRepositoryImpl gets whatever that
     * provider returns at get() time. The provider's own scoping decides whether repositories
     * share an instance.
     */
    public final javax.inject.Provider<UserLocalSource> userLocalSource;
    public final javax.inject.Provider<ApiService> apiService;
    public final javax.inject.Provider<SchedulerProvider> scheduler;
    public final javax.inject.Provider<UserMapper> gsonUserMapper;
    public final javax.inject.Provider<UserFromDbMapper> dbToDomainMapper;
    public final javax.inject.Provider<UserToDbMapper> domainToDbMapper;
    /**
     * Field names here do not name the mapper they hold: userMapper supplies InterestMapper,
     * profileMapper IconMapper, sessionMapper ProfessionVideoMapper, settingsMapper
     * SpecialtyMapper, roleMapper TitleMapper and accountMapper StatusMapper.
     */
    public final javax.inject.Provider<InterestMapper> userMapper;
    public final javax.inject.Provider<IconMapper> profileMapper;
    public final javax.inject.Provider<ProfessionVideoMapper> sessionMapper;
    public final javax.inject.Provider<SpecialtyMapper> settingsMapper;
    public final javax.inject.Provider<TitleMapper> roleMapper;
    public final javax.inject.Provider<StatusMapper> accountMapper;
    public final javax.inject.Provider<VerificationPreferences> preferences;
    /**
     * tokenMapper supplies ProfessionMapper and videoMapper supplies VideoMapper. Like the six
     * mapper fields above, both are filled only from InstanceHolder providers.
     */
    public final javax.inject.Provider<ProfessionMapper> tokenMapper;
    public final javax.inject.Provider<VideoMapper> videoMapper;
    /**
     * oauthClient provides an AuthSharedPrefsManager and heartbeatSource a
     * HeartbeatExpirationStore. Both come straight from constructor arguments.
     */
    public final javax.inject.Provider<AuthSharedPrefsManager> oauthClient;
    public final javax.inject.Provider<HeartbeatExpirationStore> heartbeatSource;

    /**
     * The interest, icon, profession-video, specialty, title, status, profession and video mappers
     * are not parameters. Their providers are always the InstanceHolder instances, so neither a
     * module nor a test can swap them through this constructor.
     */
    public UserRepositoryProvider( javax.inject.Provider<UserLocalSource> userLocalSource,  javax.inject.Provider<ApiService> apiService,  javax.inject.Provider<SchedulerProvider> scheduler,  javax.inject.Provider<UserMapper> gsonUserMapper,  javax.inject.Provider<UserFromDbMapper> dbToDomainMapper,  javax.inject.Provider<UserToDbMapper> domainToDbMapper,  javax.inject.Provider<VerificationPreferences> preferences, javax.inject.Provider<AuthSharedPrefsManager> oauthClient, javax.inject.Provider<HeartbeatExpirationStore> heartbeatSource) {
        // Reading each INSTANCE field initializes its holder class on first use, so each shared
        // provider object is created once per class loader and reused by every
        // UserRepositoryProvider.
        javax.inject.Provider<InterestMapper> interestMapperProvider = InterestMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<IconMapper> iconMapperProvider = IconMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<ProfessionVideoMapper> professionVideoMapperProvider = ProfessionVideoMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<SpecialtyMapper> specialtyMapperProvider = SpecialtyMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<TitleMapper> titleMapperProvider = TitleMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<StatusMapper> statusMapperProvider = StatusMapperProvider.InstanceHolder.INSTANCE;
        javax.inject.Provider<ProfessionMapper> professionMapperProvider = ProfessionMapperProvider.InstanceHolder.INSTANCE;
        // The video mapper provider comes from the video package's VideoGsonMapperProvider, not
        // from the user mapper package.
        javax.inject.Provider<VideoMapper> videoMapperProvider = VideoGsonMapperProvider.InstanceHolder.INSTANCE;

        this.userLocalSource = userLocalSource;
        this.apiService = apiService;
        this.scheduler = scheduler;
        this.gsonUserMapper = gsonUserMapper;
        this.dbToDomainMapper = dbToDomainMapper;
        this.domainToDbMapper = domainToDbMapper;
        // Assignments follow field order, not parameter order. preferences, oauthClient and
        // heartbeatSource sit among the holder-backed mappers, matching the argument order of
        // UserRepositoryImpl.
        this.userMapper = interestMapperProvider;
        this.profileMapper = iconMapperProvider;
        this.sessionMapper = professionVideoMapperProvider;
        this.settingsMapper = specialtyMapperProvider;
        this.roleMapper = titleMapperProvider;
        this.accountMapper = statusMapperProvider;
        this.preferences = preferences;
        this.tokenMapper = professionMapperProvider;
        this.videoMapper = videoMapperProvider;
        this.oauthClient = oauthClient;
        this.heartbeatSource = heartbeatSource;
    }

    @Override
    public final Object get() {
        // Providers are called one at a time in field order. If any get() throws, later providers
        // are never called and no repository is built.
        UserLocalSource localSource = this.userLocalSource.get();
        ApiService api = this.apiService.get();
        SchedulerProvider schedulerProvider = this.scheduler.get();
        UserMapper userGsonMapper = this.gsonUserMapper.get();
        UserFromDbMapper userFromDbMapper = this.dbToDomainMapper.get();
        UserToDbMapper userToDbMapper = this.domainToDbMapper.get();
        InterestMapper interestMapper = this.userMapper.get();
        IconMapper iconMapper = this.profileMapper.get();
        ProfessionVideoMapper professionVideoMapper = this.sessionMapper.get();
        SpecialtyMapper specialtyMapper = this.settingsMapper.get();
        TitleMapper titleMapper = this.roleMapper.get();
        StatusMapper statusMapper = this.accountMapper.get();
        // verificationPreferences is resolved between statusMapper and professionMapper so the
        // locals line up with UserRepositoryImpl's parameter list.
        VerificationPreferences verificationPreferences = this.preferences.get();
        ProfessionMapper professionMapper = this.tokenMapper.get();
        VideoMapper video = this.videoMapper.get();
        AuthSharedPrefsManager authSharedPrefsManager = this.oauthClient.get();
        HeartbeatExpirationStore heartbeatExpirationStore = this.heartbeatSource.get();
        // Seventeen positional arguments: changing UserRepositoryImpl's parameter order means
        // reordering this call together with the locals above it.
        return new UserRepositoryImpl(localSource, api, schedulerProvider, userGsonMapper, userFromDbMapper, userToDbMapper, interestMapper, iconMapper, professionVideoMapper, specialtyMapper, titleMapper, statusMapper, verificationPreferences, professionMapper, video, authSharedPrefsManager, heartbeatExpirationStore);
    }
}
