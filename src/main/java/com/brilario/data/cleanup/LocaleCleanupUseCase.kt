package com.brilario.data.cleanup

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.bff.BffDao
import com.brilario.data.library.source.local.LibraryLocalSource

/**
 * Clears the content the server sent in the language of the previous locale: the library (its
 * procedures and phase rows, [cache]) and the cached BFF pages ([bffPages]).
 */
class LocaleCleanupUseCase(
    val cache: LibraryLocalSource,
    val bffPages: BffDao,
    val schedulers: SchedulerProvider,
)
