/*
 * Builds the object graph for the profile feature's settings screen. The builder requires an
 * activity module and an application component, then the constructor wires provider fields in
 * dependency order. inject then fills a SettingsActivity's presenter. Application-wide services
 * come from the application component through small nested providers that query it again on every
 * get. The activity and its Resources are fetched lazily once and then cached. The presenter made
 * by inject takes its repository, scheduler and configuration manager straight from the
 * application component, not from the provider fields.
 */
package com.brilario.profile.di;

import android.content.Context;
import android.content.res.Resources;
import androidx.appcompat.app.AppCompatActivity;

import com.brilario.ApplicationComponent;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.ConnectionManager_Factory;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.user.UserRepository_Factory;
import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingApiToDomainMapper_Factory;
import com.brilario.data.user.model.gson.mapper.OnBoardingDomainToApiMapper_Factory;
import com.brilario.data.user.model.gson.mapper.OnBoardingIconApiToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserAvatarDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDistributionGroupDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserFeatureFlagDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHiveGroupDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHospitalDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionStatusDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSpecialtiesDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSubSpecialtiesDbToDomainMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserAvatarDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDistributionGroupDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserFeatureFlagDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHiveGroupDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHospitalDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionStatusDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSpecialtiesDomainToDbMapper_Factory;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSubSpecialtiesDomainToDbMapper_Factory;
import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.profile.ProfileNavigator;
import com.brilario.profile.ProfileNavigator_Factory;
import com.brilario.profile.model.mapper.ProfileViewModelMapper_Factory;
import com.brilario.profile.settings.SettingsActivity;
import com.brilario.profile.settings.SettingsPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * Memoized with DoubleCheck: the activity module's getActivity runs only on the first get, and
   * every later get returns that same activity for the life of this component.
   */
  private Provider<AppCompatActivity> getActivityContextProvider;

  private UserDataSourceProvider getUserDataSourceProvider;

  private ApiDataSourceProvider getApiDataSourceProvider;

  private UserMapperProvider getUserMapperProvider;

  private SchedulerProvider getSchedulerProvider;

  private SharedCredentialsDataSourceProvider getSharedCredentialsDataSourceProvider;

  private UserDbToDomainMapper_Factory userDbToDomainMapperProvider;

  private UserDomainToDbMapper_Factory userDomainToDbMapperProvider;

  private OnBoardingApiToDomainMapper_Factory onBoardingApiToDomainMapperProvider;

  private ContextProvider getContextProvider;

  private ConnectionManager_Factory connectionManagerProvider;

  /**
   * Repository factory that combines the application-level sources with the locally composed
   * mappers and connection manager, so it has to be assigned after all of them.
   */
  private UserRepository_Factory userRepositoryProvider;

  private Provider<Resources> getResourceProvider;

  private ProfileModule_ProvideProfileOtherProfessionStringFactory
      provideProfileOtherProfessionStringProvider;

  private ProfileViewModelMapper_Factory profileViewModelMapperProvider;

  private ProfileNavigator_Factory profileNavigatorProvider;

  /**
   * Held so that inject can pull services directly; it is assigned last in the constructor.
   */
  private ApplicationComponent applicationComponent;

  private DaggerProfileComponent(Builder builder) {

    // The method reference evaluates builder.activityModule right here, so a null module would
    // throw at this line. build rejects null before reaching it.
    this.getActivityContextProvider =
        DoubleCheck.provider(builder.activityModule::getActivity);

    // Each nested provider only holds the application component; nothing is fetched until its get
    // is called.
    this.getUserDataSourceProvider = new UserDataSourceProvider(builder.applicationComponent);

    this.getApiDataSourceProvider = new ApiDataSourceProvider(builder.applicationComponent);

    this.getUserMapperProvider = new UserMapperProvider(builder.applicationComponent);

    this.getSchedulerProvider = new SchedulerProvider(builder.applicationComponent);

    this.getSharedCredentialsDataSourceProvider =
        new SharedCredentialsDataSourceProvider(builder.applicationComponent);

    // Both user mappers are assembled from nine part mappers passed positionally, so the argument
    // order has to match the parameter order of each create method.
    this.userDbToDomainMapperProvider =
        UserDbToDomainMapper_Factory.create(
            UserProfessionDbToDomainMapper_Factory.create(),
            UserProfessionStatusDbToDomainMapper_Factory.create(),
            UserSpecialtiesDbToDomainMapper_Factory.create(),
            UserSubSpecialtiesDbToDomainMapper_Factory.create(),
            UserDistributionGroupDbToDomainMapper_Factory.create(),
            UserAvatarDbToDomainMapper_Factory.create(),
            UserHospitalDbToDomainMapper_Factory.create(),
            UserHiveGroupDbToDomainMapper_Factory.create(),
            UserFeatureFlagDbToDomainMapper_Factory.create());

    this.userDomainToDbMapperProvider =
        UserDomainToDbMapper_Factory.create(
            UserProfessionDomainToDbMapper_Factory.create(),
            UserProfessionStatusDomainToDbMapper_Factory.create(),
            UserSpecialtiesDomainToDbMapper_Factory.create(),
            UserSubSpecialtiesDomainToDbMapper_Factory.create(),
            UserDistributionGroupDomainToDbMapper_Factory.create(),
            UserAvatarDomainToDbMapper_Factory.create(),
            UserHospitalDomainToDbMapper_Factory.create(),
            UserHiveGroupDomainToDbMapper_Factory.create(),
            UserFeatureFlagDomainToDbMapper_Factory.create());

    this.onBoardingApiToDomainMapperProvider =
        OnBoardingApiToDomainMapper_Factory.create(OnBoardingIconApiToDomainMapper_Factory.create());

    this.getContextProvider = new ContextProvider(builder.applicationComponent);

    // getContextProvider has to be assigned before this line, because the factory receives the
    // field's current value; swapping the two statements would pass null.
    this.connectionManagerProvider = ConnectionManager_Factory.create(getContextProvider);

    // Every provider passed here reads a field set earlier in this constructor, so moving this
    // statement higher would hand null providers to the repository factory.
    this.userRepositoryProvider =
        UserRepository_Factory.create(
            getUserDataSourceProvider,
            getApiDataSourceProvider,
            getUserMapperProvider,
            getSchedulerProvider,
            getSharedCredentialsDataSourceProvider,
            userDbToDomainMapperProvider,
            userDomainToDbMapperProvider,
            onBoardingApiToDomainMapperProvider,
            OnBoardingDomainToApiMapper_Factory.create(),
            connectionManagerProvider);

    // Unlike the activity provider, this lambda reads builder.activityModule only on its first
    // get. The component therefore keeps the builder reachable, and getActivity is called again
    // here, separately from getActivityContextProvider.
    this.getResourceProvider =
        DoubleCheck.provider(() -> builder.activityModule.getActivity().getResources());

    // Chain: cached Resources feed the string factory, which feeds the view-model mapper, so each
    // of these three assignments needs the one before it.
    this.provideProfileOtherProfessionStringProvider =
        new ProfileModule_ProvideProfileOtherProfessionStringFactory(
            builder.profileModule, getResourceProvider);

    this.profileViewModelMapperProvider =
        new ProfileViewModelMapper_Factory(provideProfileOtherProfessionStringProvider);

    this.profileNavigatorProvider = new ProfileNavigator_Factory(getActivityContextProvider);

    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * Each call returns a fresh builder; the activity module and application component must be set
   * on it before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SettingsActivity pActivity) {
    // Builds a new presenter on every call. If any component method returns null, checkNotNull
    // throws NullPointerException before the assignment, and the activity's presenter is left
    // unchanged.
    pActivity.presenter =
        new SettingsPresenter(
            Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.getSchedulerProvider(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.studioConfigurationSharedPrefsManager(),
                "Cannot return null from a non-@Nullable component method"),
            new ConnectionManager(
                Preconditions.checkNotNull(
                    applicationComponent.getContext(),
                    "Cannot return null from a non-@Nullable component method")),
            new ProfileNavigator(getActivityContextProvider.get()));
  }

  /**
   * Collects the two required inputs; each setter returns this for chaining, and a setter called
   * twice keeps the last value.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ProfileModule profileModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule pActivityModule) {
      // A null argument throws NullPointerException here, so bad input fails at the setter rather
      // than at build.
      this.activityModule = Preconditions.checkNotNull(pActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent pApplicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(pApplicationComponent);
      return this;
    }

    public ProfileComponent build() {
      // Required input: build throws IllegalStateException naming the module class if it was never
      // set.
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The builder has no setter for profileModule, so build always supplies a default instance
      // here.
      if (profileModule == null) {
        this.profileModule = new ProfileModule();
      }
      // Also required; checked before construction because the constructor hands this reference to
      // every nested provider.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads this builder's fields directly, so these checks have to come before
      // it.
      return new DaggerProfileComponent(this);
    }
  }

  /**
   * Adapts one application component method to a Provider; the component is held, not the value,
   * so each get sees whatever the component returns at that moment.
   */
  private static final class UserDataSourceProvider implements Provider<IUserDataSource> {
    private final ApplicationComponent applicationComponent;

    UserDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserDataSource get() {
      // No caching here: each get calls the application component again, and a null result throws
      // NullPointerException carrying the message.
      return Preconditions.checkNotNull(
          applicationComponent.getUserDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ApiDataSourceProvider implements Provider<IApiDataSource> {
    private final ApplicationComponent applicationComponent;

    ApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IApiDataSource get() {
      // Re-queried on every get; a null from the application component throws NullPointerException
      // instead of reaching callers.
      return Preconditions.checkNotNull(
          applicationComponent.getApiDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class UserMapperProvider implements Provider<IUserMapper> {
    private final ApplicationComponent applicationComponent;

    UserMapperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserMapper get() {
      // Same pattern as the other nested providers: a fresh lookup per get, and null is rejected.
      return Preconditions.checkNotNull(
          applicationComponent.getUserMapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class SchedulerProvider implements Provider<ISchedulerProvider> {
    private final ApplicationComponent applicationComponent;

    SchedulerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISchedulerProvider get() {
      // This delegates to the same component method that inject calls directly for the settings
      // presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getSchedulerProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class SharedCredentialsDataSourceProvider implements Provider<ISharedCredentialsDataSource> {
    private final ApplicationComponent applicationComponent;

    SharedCredentialsDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISharedCredentialsDataSource get() {
      // A fresh lookup on every get; a null credentials source fails fast with
      // NullPointerException.
      return Preconditions.checkNotNull(
          applicationComponent.getSharedCredentialsDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      // Supplies the context that ConnectionManager_Factory receives; a null context throws
      // NullPointerException on get.
      return Preconditions.checkNotNull(
          applicationComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
