/*
 * Declares the contract for download state records of type Phase: reads return an RxJava Single,
 * updates return a Completable, and clearing runs synchronously on the caller's thread.
 */
package com.brilario.data.library.source.dao

import io.reactivex.Single
import io.reactivex.Completable
import com.brilario.data.library.model.room.procedure.Phase

abstract class DownloadDao {
    abstract fun clearDownloads()

    abstract fun loadDownloadStates(): Single<List<Phase>>

    abstract fun loadDownloadState(uuid: String): Single<Phase>

    abstract fun loadDownloadPath(dmId: String): Single<List<Phase>>

    abstract fun loadDownloadsByState(state: Int): Single<List<Phase>>

    abstract fun updateDownloadState(phase: Phase): Completable

    abstract fun updateDownloadStates(phases: MutableList<*>): Completable
}
