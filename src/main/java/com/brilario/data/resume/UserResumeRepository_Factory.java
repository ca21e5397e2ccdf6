/*
 * Builds a UserResumeRepository for Dagger by drawing one value from each of seven providers every
 * time get() runs. The providers are only stored at construction, so nothing is resolved until a
 * repository is requested. Three of them supply NotNullMapper conversions between the realm
 * ResumeProcedureData, the domain ResumeProcedureDataModel and an OkHttp RequestBody, alongside
 * scheduling, user and resume local sources and the API source.
 */
package com.brilario.data.resume;

import com.brilario.core.NotNullMapper;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.resume.model.realm.ResumeProcedureData;
import com.brilario.data.resume.source.local.IUserResumeLocalDataSource;
import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.RequestBody;

public final class UserResumeRepository_Factory
    implements Factory<UserResumeRepository> {
  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<IUserDataSource> userLocalDataSourceProvider;

  private final Provider<IUserResumeLocalDataSource> userResumeLocalDataSourceProvider;

  /**
   * Converts stored realm data into the domain model; the next field covers the opposite
   * direction.
   */
  private final Provider<NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel>> toDomainMapperProvider;

  private final Provider<NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData>> toDbMapperProvider;

  /**
   * Turns a domain model into an OkHttp RequestBody for the API data source.
   */
  private final Provider<NotNullMapper<ResumeProcedureDataModel, RequestBody>> toApiMapperProvider;

  private final Provider<IApiDataSource> apiDataSourceProvider;

  /**
   * Only keeps the providers; calling get() on them here would resolve dependencies too early.
   */
  public UserResumeRepository_Factory(
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<IUserDataSource> userLocalDataSourceProvider,
      Provider<IUserResumeLocalDataSource> userResumeLocalDataSourceProvider,
      Provider<NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel>> toDomainMapperProvider,
      Provider<NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData>> toDbMapperProvider,
      Provider<NotNullMapper<ResumeProcedureDataModel, RequestBody>> toApiMapperProvider,
      Provider<IApiDataSource> apiDataSourceProvider) {
    this.schedulerProvider = schedulerProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.userResumeLocalDataSourceProvider = userResumeLocalDataSourceProvider;
    this.toDomainMapperProvider = toDomainMapperProvider;
    this.toDbMapperProvider = toDbMapperProvider;
    this.toApiMapperProvider = toApiMapperProvider;
    this.apiDataSourceProvider = apiDataSourceProvider;
  }

  @Override
  public UserResumeRepository get() {
    // Each call asks every provider again and returns a new repository, so whether repositories
    // share their collaborators depends on how each provider is scoped, since this factory caches
    // nothing.
    return new UserResumeRepository(
        schedulerProvider.get(),
        userLocalDataSourceProvider.get(),
        userResumeLocalDataSourceProvider.get(),
        toDomainMapperProvider.get(),
        toDbMapperProvider.get(),
        toApiMapperProvider.get(),
        apiDataSourceProvider.get());
  }
}
