/*
 * Supplies the domain-to-request-body resume mapper as the generic mapper type used for the
 * repository's toApiMapper.
 */
package com.brilario.data.resume

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.mapper.domainToApi.ResumeProcedureDataDomainToApiMapper
import com.brilario.domain.resume.model.ResumeProcedureDataModel

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

import okhttp3.RequestBody

class `UserResumeRepositoryModule_ProvideUserResumeDataDomainToApi$app_distributionReleaseFactory`(
  private val module: UserResumeRepositoryModule,
  private val resumeProcedureDataDomainToDbMapperProvider: Provider<ResumeProcedureDataDomainToApiMapper>
) : Factory<@JvmSuppressWildcards NotNullMapper<ResumeProcedureDataModel, RequestBody>> {
  /**
   * Gets a mapper from the provider on every call and checks it is not null. A null throws with
   * the message, so the mapper that builds request bodies is never handed out as null.
   */
  override fun get(): NotNullMapper<ResumeProcedureDataModel, RequestBody> {
    val instance = resumeProcedureDataDomainToDbMapperProvider.get()
    return Preconditions.checkNotNull<NotNullMapper<ResumeProcedureDataModel, RequestBody>>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
