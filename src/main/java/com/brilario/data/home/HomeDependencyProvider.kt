package com.brilario.data.home

import android.content.Context
import androidx.work.WorkManager
import com.brilario.data.library.source.local.LibraryLocalSourceImpl
import com.brilario.data.resume.ResumeRepositoryImpl
import com.brilario.data.user.source.local.UserLocalDataSource
import javax.inject.Provider

/**
 * Provides one of several dependencies, selected by [providerId], from the wrapped [provider].
 */
class HomeDependencyProvider(
    private val module: Any,
    private val provider: Provider<*>,
    private val providerId: Int
) : Provider<Any> {

    /**
     * Ids 0 to 3 pick a fixed type, and any other id yields UserLocalDataSource. A provider
     * returning another type throws ClassCastException. For id 2 the provider must supply a
     * Context.
     */
    override fun get(): Any {
        return when (providerId) {
            // Home repository
            0 -> provider.get() as HomeRepository
            // Library local data source
            1 -> provider.get() as LibraryLocalSourceImpl
            // WorkManager for the given context
            2 -> WorkManager.getInstance(provider.get() as Context)
            // User resume repository
            3 -> provider.get() as ResumeRepositoryImpl
            // User local data source
            else -> provider.get() as UserLocalDataSource
        }
    }
}
