/*
 * Exposes the concrete resume repository under its interface. Each get() takes one from the
 * provider and checks it for null, throwing with the message instead of returning null.
 */
package com.brilario.data.resume

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `UserResumeRepositoryModule_ProvideUserResumeRepository$app_distributionReleaseFactory`(
        private val module: UserResumeRepositoryModule,
        private val userResumeRepositoryProvider: Provider<UserResumeRepository>) : Factory<IUserResumeRepository> {
  override fun get(): IUserResumeRepository {
    val instance = userResumeRepositoryProvider.get()
    return Preconditions.checkNotNull<IUserResumeRepository>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
