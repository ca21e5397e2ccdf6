package com.brilario.domain.procedure

import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.user.UserRepository
import io.reactivex.Completable

open class ProcedureBookmarkManager(
        private val schedulerProvider: SchedulerProvider,
        private val userRepository: UserRepository,
        private val libraryRepository: LibraryRepository) {

    /**
     * The bookmark is recorded only after startDownload completes, so a failed download skips it.
     * The work runs on io() and the result arrives on the main thread.
     */
    fun applyBookmark(bookmarkAction: BookmarkAction, procedureUuid: String): Completable =
            libraryRepository.startDownload(bookmarkAction, procedureUuid)
                    .andThen(Completable.fromCallable { userRepository.applyOverflowRule(bookmarkAction, procedureUuid) })
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
}
