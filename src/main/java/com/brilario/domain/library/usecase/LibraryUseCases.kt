package com.brilario.domain.library.usecase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import io.reactivex.Single

class GetLibraryUseCase(val libraryRepository: LibraryRepository, val scheduler: SchedulerProvider)

class GetLibraryItemsUseCase(val libraryRepository: LibraryRepository)

/** How many procedures the library holds, read off the main thread. */
class GetLibraryCountUseCase(private val libraryRepository: LibraryRepository, private val scheduler: SchedulerProvider) {
    fun execute(): Single<Int> = Single.fromCallable { libraryRepository.getModules().size }.subscribeOn(scheduler.io())
}
