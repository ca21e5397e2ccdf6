/*
 * Dagger module that declares no members of its own.
 */
package com.brilario.data.resume

import dagger.Module

@Module
class UserResumeRepositoryModule {
}
