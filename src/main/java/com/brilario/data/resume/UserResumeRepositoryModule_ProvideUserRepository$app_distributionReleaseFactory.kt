/*
 * Supplies the user repository under its interface type. Each get() takes an instance from the
 * injected provider and runs it through a null check, which throws with the given message if the
 * instance is null.
 */
package com.brilario.data.resume

import com.brilario.data.user.IUserRepository
import com.brilario.data.user.UserRepository

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

class `UserResumeRepositoryModule_ProvideUserRepository$app_distributionReleaseFactory`(
        private val module: UserResumeRepositoryModule,
        private val userRepositoryProvider: Provider<UserRepository>) : Factory<IUserRepository> {
  override fun get(): IUserRepository {
    val instance = userRepositoryProvider.get()
    return Preconditions.checkNotNull<IUserRepository>(instance, "Cannot return null from a non-@Nullable @Provides method")
  }
}
