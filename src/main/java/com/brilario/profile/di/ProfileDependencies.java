/*
 * Assembles the profile feature's objects by hand from services exposed by an AppComponent and an
 * ActivityModule. Each provider reads what it needs from the component and passes every value
 * through Dagger's Preconditions, so a null fails at once with a NullPointerException. It then
 * wraps the values in newly built feature objects. provideAssetRepository gets its downloaders
 * through provideAssetDataSource, and provideUserRepository nests many freshly made mappers and
 * two preference stores into the repository. Only provideProfileFactory reads the activity holder.
 * The providers keep no state besides the two fields set in the constructor, so they can be called
 * in any order and any number of times.
 */
package com.brilario.profile.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.brilario.core.api.ConnectivityChecker;
import com.brilario.core.date.DateHelper;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.core.utils.UrlUtilsKt;
import com.brilario.data.api.ApiService;
import com.brilario.data.asset.provider.AssetCacheManager;
import com.brilario.data.asset.provider.AssetDownloader;
import com.brilario.data.asset.provider.AssetFileProvider;
import com.brilario.data.asset.provider.AssetFileStore;
import com.brilario.data.asset.provider.EmptyAssetHolder;
import com.brilario.data.asset.provider.EmptyAssetMarker;
import com.brilario.data.asset.provider.HtmlAssetRewriter;
import com.brilario.data.dagger.AppComponent;
import com.brilario.data.heartbeat.HeartbeatExpirationStore;
import com.brilario.data.oauth.AuthSharedPrefsManager;
import com.brilario.data.sharedpreferences.VerificationPreferences;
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
import com.brilario.profile.ProfileNavigator;

// Factories without singleton semantics: every call builds new instances.
public final class ProfileDependencies {


    /**
     * Source of the app-wide services. Every value taken from it goes through
     * checkNotNullFromComponent before use, so a null surfaces in the provider rather than later
     * inside a built object.
     */
    public final AppComponent appComponent;
    /**
     * Read only by provideProfileFactory, which needs the current AppCompatActivity from it.
     */
    public final ActivityModule activityHolder;

    /**
     * Stores both collaborators without checking them. A null argument shows up as a
     * NullPointerException at the first provider call that dereferences it.
     */
    public ProfileDependencies(ActivityModule activityHolder, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.activityHolder = activityHolder;
    }

    /**
     * Builds an AssetDownloader from the component's API service, scheduler and asset cache, plus
     * a new RetryWithBackoffFactory. All three component values are checked before the constructor
     * runs, so a null one throws before any downloader exists.
     */
    public final AssetDownloader provideAssetDataSource() {
        ApiService apiService = appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        AssetCacheManager assetProvider = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetProvider);
        AssetDownloader assetDownloader =
                new AssetDownloader(
                        apiService,
                        scheduler,
                        assetProvider,
                        new RetryWithBackoffFactory()
                );
        return assetDownloader;
    }


    /**
     * Builds an AssetFileProvider whose HtmlAssetRewriter gets its own file store, asset cache
     * reference, downloader and scheduler. The rewriter also gets fresh EmptyAssetHolder and
     * EmptyAssetMarker objects, and the provider gets a new UrlUtilsKt instance.
     */
    public final AssetFileProvider provideAssetRepository() {
        AssetCacheManager assetProvider = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(assetProvider);
        // provideAssetDataSource is called twice in this method, here and again for the rewriter
        // below. The provider and its rewriter therefore each hold a separate AssetDownloader with
        // a separate retry factory.
        AssetDownloader assetDataSource = provideAssetDataSource();
        // Touches the rewriter's companion before it is constructed
        Object companion = HtmlAssetRewriter.Companion;
        Context context = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // The file store is created per call on the component Context and is handed only to the
        // rewriter.
        AssetFileStore assetFileStore = new AssetFileStore(context);
        // The asset cache is fetched and checked a second time for the rewriter; whether both
        // reads return the same object is up to the component.
        AssetCacheManager rewriterAssetProvider = appComponent.getAssetProvider();
        dagger.internal.Preconditions.checkNotNullFromComponent(rewriterAssetProvider);
        AssetDownloader rewriterDataSource = provideAssetDataSource();
        SchedulerProvider scheduler = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);

        // Argument order matters here: the cache and downloader fetched first go to
        // AssetFileProvider itself, and the second pair goes to the rewriter.
        return new AssetFileProvider(
                assetProvider,
                assetDataSource,
                new HtmlAssetRewriter(
                        assetFileStore,
                        rewriterAssetProvider,
                        rewriterDataSource,
                        scheduler,
                        new EmptyAssetHolder(),
                        new EmptyAssetMarker()
                ),
                new UrlUtilsKt()
        );
    }

    /**
     * Returns a new ConnectivityChecker over the component Context on each call, after the Context
     * is checked for null.
     */
    public final ConnectivityChecker provideCoreApi() {
        Context context = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        return new ConnectivityChecker(context);
    }

    /**
     * Wraps the activity held by activityHolder in a ProfileNavigator. checkNotNullFromProvides
     * throws a NullPointerException when getActivity returns null, so this must be called while
     * the holder still has an activity.
     */
    public final ProfileNavigator provideProfileFactory() {
        AppCompatActivity activity = activityHolder.getActivity();
        dagger.internal.Preconditions.checkNotNullFromProvides(activity);
        return new ProfileNavigator(activity);
    }

    /**
     * Builds the user repository from component-supplied sources, scheduler, user mapper and OAuth
     * store, plus mappers and preference stores created here. Component values are checked as they
     * are read, so a null userLocalSource fails before anything else is built.
     */
    public final UserRepositoryImpl provideUserRepository() {
        UserLocalSource userLocalSource = appComponent.getUserLocalSource();
        dagger.internal.Preconditions.checkNotNullFromComponent(userLocalSource);
        ApiService apiService = appComponent.getApiService();
        dagger.internal.Preconditions.checkNotNullFromComponent(apiService);
        SchedulerProvider scheduler = appComponent.getScheduler();
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler);
        UserMapperImpl userMapper = appComponent.getUserMapper();
        dagger.internal.Preconditions.checkNotNullFromComponent(userMapper);
        // Read-side mapper composed of one new sub-mapper per part of a user record; each
        // sub-mapper is created here and used only by this UserFromDbMapper.
        UserFromDbMapper userFromDbMapper = new UserFromDbMapper(
                new UserProfessionFromDbMapper(),
                new UserProfessionStatusFromDbMapper(),
                new UserSpecialtyFromDbMapper(),
                new UserSubSpecialtyFromDbMapper(),
                new UserDistributionGroupFromDbMapper(),
                new UserAvatarFromDbMapper(),
                new UserHospitalFromDbMapper(),
                new UserAccountFromDbMapper()
        );
        // Write-side counterpart of the mapper above, with one new sub-mapper per part, listed in
        // the same order.
        UserToDbMapper userToDbMapper = new UserToDbMapper(
                new UserProfessionToDbMapper(),
                new UserProfessionStatusToDbMapper(),
                new UserSpecialtiesToDbMapper(),
                new UserSubSpecialtiesToDbMapper(),
                new UserDistributionGroupToDbMapper(),
                new UserAvatarToDbMapper(),
                new UserHospitalToDbMapper(),
                new UserAccountToDbMapper()
        );
        InterestMapper interestMapper = new InterestMapper();
        IconMapper iconMapper = new IconMapper();
        ProfessionVideoMapper professionVideoMapper = new ProfessionVideoMapper();
        SpecialtyMapper specialtyMapper = new SpecialtyMapper();
        TitleMapper titleMapper = new TitleMapper();
        StatusMapper statusMapper = new StatusMapper();
        Context context = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(context);
        // VerificationPreferences and the HeartbeatExpirationStore below are both built on the
        // component Context, which is fetched and checked once for each of them.
        VerificationPreferences verificationPreferences = new VerificationPreferences(context);
        ProfessionMapper professionMapper = new ProfessionMapper();
        VideoMapper videoMapper = new VideoMapper();
        AuthSharedPrefsManager oauthClient = appComponent.getOauthClient();
        dagger.internal.Preconditions.checkNotNullFromComponent(oauthClient);
        Context heartbeatContext = appComponent.getContext();
        dagger.internal.Preconditions.checkNotNullFromComponent(heartbeatContext);
        // The expiration store gets its own DateHelper instance, built here.
        HeartbeatExpirationStore heartbeatExpirationStore =
                new HeartbeatExpirationStore(heartbeatContext, new DateHelper());
        // Arguments are positional and several of them are mappers, so any change to this list
        // must follow UserRepositoryImpl's parameter order exactly.
        return new UserRepositoryImpl(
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
                oauthClient,
                heartbeatExpirationStore
        );
    }
}
