package com.brilario.domain.library.usecase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.domain.user.UserModel
import io.reactivex.Completable
import io.reactivex.Single

class GetLibraryUseCase(val libraryRepository: LibraryRepository, val scheduler: SchedulerProvider) {
    /** Downloads the library of [user]'s distribution groups into the local store, off the main thread. */
    fun execute(user: UserModel): Completable =
        libraryRepository.observeDownload(user.getDistributionGroupNames()).subscribeOn(scheduler.io())
}

class GetLibraryItemsUseCase(val libraryRepository: LibraryRepository) {
    /** The items the local library holds (procedures, videos, curricula); reads the database, so not on the main thread. */
    fun execute(): List<ProcedureHeaderModel> = libraryRepository.getModules()
}

/** How many procedures the library holds, read off the main thread. */
class GetLibraryCountUseCase(private val libraryRepository: LibraryRepository, private val scheduler: SchedulerProvider) {
    fun execute(): Single<Int> = Single.fromCallable { libraryRepository.getModules().size }.subscribeOn(scheduler.io())
}
