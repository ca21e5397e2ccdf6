package com.brilario.data.library.source.dao

import com.brilario.data.library.model.room.procedure.Phase

/**
 * Download states are filtered and stored by Int code. loadDownloadPath looks up by dmId rather
 * than by uuid.
 */
abstract class DownloadDao {
    abstract fun clearDownloads()

    abstract fun loadDownloadStates(): io.reactivex.internal.operators.single.a

    abstract fun loadDownloadState(uuid: String): io.reactivex.internal.operators.single.a

    abstract fun loadDownloadPath(dmId: String): io.reactivex.internal.operators.single.a

    abstract fun loadDownloadsByState(state: Int): io.reactivex.internal.operators.single.a

    abstract fun updateDownloadState(phase: Phase): io.reactivex.internal.operators.completable.d

    abstract fun updateDownloadStates(phases: MutableList<*>): io.reactivex.internal.operators.completable.d
}
