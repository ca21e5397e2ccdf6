/*
 * Wires the object graph for the hospital selection screen. initialize builds a chain of
 * providers, several of which forward to ApplicationComponent getters, and feeds them into the
 * factories for the hospital and user repositories and their mappers, ending in a presenter
 * provider. inject then fills the activity's presenter and scheduler fields. The Builder fields
 * are read once, during construction, and the presenter is wrapped in DoubleCheck, so one
 * component instance hands out a single presenter.
 */
package com.brilario.profile.hospitals.di;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.core.scheduler.SchedulerProvider_Factory;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.data.api.ConnectionManager_Factory;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.hospitals.HospitalsRepository_Factory;
import com.brilario.data.user.IUserRepository;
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
import com.brilario.profile.hospitals.ISelectHospitalContract;
import com.brilario.profile.hospitals.SelectHospitalActivity;
import com.brilario.profile.hospitals.SelectHospitalPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelectHospitalComponent implements SelectHospitalComponent {
  private HospitalsRepository_Factory hospitalsRepositoryProvider;

  private UserRepository_Factory userRepositoryProvider;

  private SelectHospitalPresenter_Factory selectHospitalPresenterProvider;

  /**
   * Wrapped in DoubleCheck, so every inject call on this component receives the same presenter
   * instance.
   */
  private Provider<ISelectHospitalContract.Presenter>
      providesSelectHospitalPresenterProvider;

  private Provider<AppCompatActivity> getActivityContextProvider;

  private ComponentContextProvider getContextProvider;

  private ComponentApiDataSourceProvider getApiDataSourceProvider;

  private ComponentUserRepositoryProvider getUserRepositoryProvider;

  private ComponentSchedulerProvider getSchedulerProvider;

  private ComponentUserDataSourceProvider getUserDataSourceProvider;

  private ComponentUserMapperProvider getUserMapperProvider;

  private ComponentSharedCredentialsDataSourceProvider getSharedCredentialsDataSourceProvider;

  private UserDbToDomainMapper_Factory userDbToDomainMapperProvider;

  private UserDomainToDbMapper_Factory userDomainToDbMapperProvider;

  private OnBoardingApiToDomainMapper_Factory onBoardingApiToDomainMapperProvider;

  private ConnectionManager_Factory connectionManagerProvider;

  /**
   * Kept so that inject can ask it for the scheduler provider directly.
   */
  private ApplicationComponent applicationComponent;

  /**
   * The byte parameter is ignored; this constructor only forwards the Builder to the private
   * constructor.
   */
  public DaggerSelectHospitalComponent(Builder builder, byte b) {
    this(builder);
  }

  private DaggerSelectHospitalComponent(Builder builder) {
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first activity returned by the ActivityModule factory for the life of
    // this component.
    this.getActivityContextProvider =
        DoubleCheck.provider(
            ActivityModule_GetActivityContextFactory.create(builder.activityModule));

    // The Component*Provider fields do not call the application component yet; they call its
    // getter on each get(), and fail if the getter returns null.
    this.getApiDataSourceProvider = new ComponentApiDataSourceProvider(builder.applicationComponent);

    this.getUserRepositoryProvider = new ComponentUserRepositoryProvider(builder.applicationComponent);

    this.getSchedulerProvider = new ComponentSchedulerProvider(builder.applicationComponent);

    // Order matters, because the factory receives the current field values: if this line moved
    // above the api, user repository or scheduler assignments, it would capture nulls.
    this.hospitalsRepositoryProvider =
        new HospitalsRepository_Factory(
            getApiDataSourceProvider, getUserRepositoryProvider, getSchedulerProvider);

    this.getUserDataSourceProvider = new ComponentUserDataSourceProvider(builder.applicationComponent);

    this.getUserMapperProvider = new ComponentUserMapperProvider(builder.applicationComponent);

    this.getSharedCredentialsDataSourceProvider =
        new ComponentSharedCredentialsDataSourceProvider(builder.applicationComponent);

    // All nine nested mapper factories are created without inputs and passed in the order that
    // UserDbToDomainMapper_Factory.create takes them.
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

    // Mirrors the block above in the opposite direction, with the same nine kinds of mapper in the
    // same order.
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

    // Context comes from the application component, not from the activity provider above, and is
    // used only by ConnectionManager.
    this.getContextProvider = new ComponentContextProvider(builder.applicationComponent);

    this.connectionManagerProvider = ConnectionManager_Factory.create(getContextProvider);

    // Takes ten inputs, so every provider named here must already be assigned.
    // OnBoardingDomainToApiMapper is created inline because nothing else in this component uses
    // it.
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

    // The scheduler argument is a new SchedulerProvider_Factory, not getSchedulerProvider, so the
    // presenter's scheduler does not come from the application component the way the repositories'
    // scheduler does.
    this.selectHospitalPresenterProvider =
        new SelectHospitalPresenter_Factory(
            hospitalsRepositoryProvider, userRepositoryProvider, SchedulerProvider_Factory.create());

    // The module factory returns whatever selectHospitalPresenterProvider builds, and DoubleCheck
    // keeps the first result.
    this.providesSelectHospitalPresenterProvider =
        DoubleCheck.provider(
            new SelectHospitalModule_ProvidesSelectHospitalPresenterFactory(
                builder.selectHospitalModule, selectHospitalPresenterProvider));

    // Assigned last; only inject reads it.
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(SelectHospitalActivity selectHospitalActivity) {

    // Repeated inject calls on the same component receive the cached presenter.
    selectHospitalActivity.presenter =
        providesSelectHospitalPresenterProvider.get();

    // Read from the application component on every inject and rejected with a NullPointerException
    // if it is null.
    selectHospitalActivity.schedulerProvider =
        Preconditions.checkNotNull(
            applicationComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Holds the three inputs that initialize reads once; initialize uses them as they are, so all
   * three must be set before the component is constructed.
   */
  public static final class Builder {
    public ActivityModule activityModule;

    public SelectHospitalModule selectHospitalModule;

    public ApplicationComponent applicationComponent;

    /**
     * The byte parameter is ignored; this constructor only delegates to the private no-argument
     * constructor.
     */
    public Builder(byte b) {
      this();
    }

    private Builder() {}
  }

  /**
   * Each of the seven nested providers follows this shape: it holds the application component and
   * forwards get() to one getter, throwing a NullPointerException if the result is null.
   */
  private static final class ComponentApiDataSourceProvider implements Provider<IApiDataSource> {
    private final ApplicationComponent applicationComponent;

    ComponentApiDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IApiDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getApiDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the hospitals repository factory.
   */
  private static final class ComponentUserRepositoryProvider implements Provider<IUserRepository> {
    private final ApplicationComponent applicationComponent;

    ComponentUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the hospitals and user repository factories, but not by the presenter.
   */
  private static final class ComponentSchedulerProvider implements Provider<ISchedulerProvider> {
    private final ApplicationComponent applicationComponent;

    ComponentSchedulerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISchedulerProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSchedulerProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the user repository factory.
   */
  private static final class ComponentUserDataSourceProvider implements Provider<IUserDataSource> {
    private final ApplicationComponent applicationComponent;

    ComponentUserDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the user repository factory.
   */
  private static final class ComponentUserMapperProvider implements Provider<IUserMapper> {
    private final ApplicationComponent applicationComponent;

    ComponentUserMapperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IUserMapper get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserMapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the user repository factory.
   */
  private static final class ComponentSharedCredentialsDataSourceProvider
      implements Provider<ISharedCredentialsDataSource> {
    private final ApplicationComponent applicationComponent;

    ComponentSharedCredentialsDataSourceProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ISharedCredentialsDataSource get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSharedCredentialsDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the ConnectionManager factory.
   */
  private static final class ComponentContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ComponentContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
