/*
 * Supplies the domain-to-db resume mapper as the generic mapper type behind the repository's
 * toDbMapper, which is used before saving and before marking completion.
 */
package com.brilario.data.resume

import com.brilario.core.NotNullMapper
import com.brilario.data.resume.model.mapper.domainToDb.ResumeProcedureDataDomainToDbMapper
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.domain.resume.model.ResumeProcedureDataModel

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `UserResumeRepositoryModule_ProvideUserResumeDataDomainToDbMapper$app_distributionReleaseFactory`(
  private val module: UserResumeRepositoryModule,
  private val resumeProcedureDataDomainToDbMapperProvider: Provider<ResumeProcedureDataDomainToDbMapper>
) : Factory<@JvmSuppressWildcards NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData>> {
  /**
   * Each call delegates to the provider, so whether instances are shared depends on its scoping. A
   * null result makes checkNotNull throw with the message.
   */
  override fun get(): NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData> {
    val instance = resumeProcedureDataDomainToDbMapperProvider.get()
    return Preconditions.checkNotNull<NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData>>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
