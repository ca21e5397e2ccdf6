package com.brilario.data.resume

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.mapper.dbToDomain.ResumeProcedureDataDbToDomainMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `UserResumeRepositoryModule_ProvideUserResumeDataDbToDomainMapper$app_distributionReleaseFactory`(
  private val module: UserResumeRepositoryModule,
  private val resumeProcedureDataDbToDomainMapperProvider: Provider<ResumeProcedureDataDbToDomainMapper>
) : Factory<@JvmSuppressWildcards NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel>> {
  /**
   * Each call asks the provider again, so whether instances are shared depends on the provider's
   * scoping. If the provider returns null, checkNotNull throws with the message instead of
   * returning.
   */
  override fun get(): NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel> {
    val instance = resumeProcedureDataDbToDomainMapperProvider.get()
    return Preconditions.checkNotNull<NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel>>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
