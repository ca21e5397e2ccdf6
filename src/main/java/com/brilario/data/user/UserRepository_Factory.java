/*
 * Builds a UserRepository from ten dependencies, each held as a provider rather than as a ready
 * object. create wraps the providers in a new factory, and it is the only way to obtain one
 * because the constructor is private. Each get call resolves all ten providers and passes the
 * results to the UserRepository constructor. Nothing is cached here, so each get yields a new
 * repository, while whether its dependencies are shared depends on the providers passed to create.
 */
package com.brilario.data.user;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingApiToDomainMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingDomainToApiMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDomainToDbMapper;
import com.brilario.data.user.source.local.IUserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  /**
   * Providers are read only inside get and never at construction, so no dependency is built until
   * a repository is requested. The IUserDataSource binding from
   * UserRepositoryModule_ProvideUserRealmDataSourceFactory can satisfy this provider.
   */
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<IApiDataSource> apiDataSourceProvider;

  /**
   * Can be satisfied by the IUserMapper binding from
   * UserRepositoryModule_ProvideUserMapperFactory.
   */
  private final Provider<IUserMapper> userApiMapperProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<ISharedCredentialsDataSource> sharedCredentialsDataSourceProvider;

  private final Provider<UserDbToDomainMapper> userDbToDomainMapperProvider;

  private final Provider<UserDomainToDbMapper> userDomainToDbMapperProvider;

  private final Provider<OnBoardingApiToDomainMapper> onBoardingApiToDomainMapperProvider;

  private final Provider<OnBoardingDomainToApiMapper> onBoardingDomainToApiMapperProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  /**
   * Stores each provider as given, without checking it for null.
   */
  private UserRepository_Factory(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<IApiDataSource> apiDataSourceProvider,
      Provider<IUserMapper> userApiMapperProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<ISharedCredentialsDataSource> sharedCredentialsDataSourceProvider,
      Provider<UserDbToDomainMapper> userDbToDomainMapperProvider,
      Provider<UserDomainToDbMapper> userDomainToDbMapperProvider,
      Provider<OnBoardingApiToDomainMapper> onBoardingApiToDomainMapperProvider,
      Provider<OnBoardingDomainToApiMapper> onBoardingDomainToApiMapperProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.apiDataSourceProvider = apiDataSourceProvider;
    this.userApiMapperProvider = userApiMapperProvider;
    this.schedulerProvider = schedulerProvider;
    this.sharedCredentialsDataSourceProvider = sharedCredentialsDataSourceProvider;
    this.userDbToDomainMapperProvider = userDbToDomainMapperProvider;
    this.userDomainToDbMapperProvider = userDomainToDbMapperProvider;
    this.onBoardingApiToDomainMapperProvider = onBoardingApiToDomainMapperProvider;
    this.onBoardingDomainToApiMapperProvider = onBoardingDomainToApiMapperProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public UserRepository get() {
    // Resolves the providers one at a time in argument order, so an exception from any provider
    // stops the build before UserRepository is constructed. Adding a dependency to UserRepository
    // requires a new field, a new constructor parameter, a new create parameter and a new argument
    // here, all in the same position.
    return new UserRepository(
        userDataSourceProvider.get(),
        apiDataSourceProvider.get(),
        userApiMapperProvider.get(),
        schedulerProvider.get(),
        sharedCredentialsDataSourceProvider.get(),
        userDbToDomainMapperProvider.get(),
        userDomainToDbMapperProvider.get(),
        onBoardingApiToDomainMapperProvider.get(),
        onBoardingDomainToApiMapperProvider.get(),
        connectionManagerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the stateless mapper factories, which return one
   * shared INSTANCE.
   */
  public static UserRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<IApiDataSource> apiDataSourceProvider,
      Provider<IUserMapper> userApiMapperProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<ISharedCredentialsDataSource> sharedCredentialsDataSourceProvider,
      Provider<UserDbToDomainMapper> userDbToDomainMapperProvider,
      Provider<UserDomainToDbMapper> userDomainToDbMapperProvider,
      Provider<OnBoardingApiToDomainMapper> onBoardingApiToDomainMapperProvider,
      Provider<OnBoardingDomainToApiMapper> onBoardingDomainToApiMapperProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new UserRepository_Factory(
        userDataSourceProvider,
        apiDataSourceProvider,
        userApiMapperProvider,
        schedulerProvider,
        sharedCredentialsDataSourceProvider,
        userDbToDomainMapperProvider,
        userDomainToDbMapperProvider,
        onBoardingApiToDomainMapperProvider,
        onBoardingDomainToApiMapperProvider,
        connectionManagerProvider);
  }
}
