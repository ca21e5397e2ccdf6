/*
 * Supplies the local resume data source under its interface type, backed by the Realm
 * implementation that the provider creates. Each get() delegates to that provider and rejects a
 * null with the message.
 */
package com.brilario.data.resume

import com.brilario.data.resume.source.local.IUserResumeLocalDataSource
import com.brilario.data.resume.source.local.UserResumeRealmDataSource

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `UserResumeRepositoryModule_ProvideUserResumeRealmDataSource$app_distributionReleaseFactory`(
        private val module: UserResumeRepositoryModule,
        private val userResumeRealmDataSourceProvider: Provider<UserResumeRealmDataSource>) : Factory<IUserResumeLocalDataSource> {
  override fun get(): IUserResumeLocalDataSource {
    val instance = userResumeRealmDataSourceProvider.get()
    return Preconditions.checkNotNull<IUserResumeLocalDataSource>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
