/*
 * Holds the library and phase repositories, an optional WorkManager, a CompositeDisposable and a
 * thread-safe queue of pending asset UUIDs.
 */
package com.brilario.data.offline

import com.brilario.domain.library.LibraryRepository
import java.util.concurrent.ConcurrentLinkedQueue

class DownloadTracker(
    val library: LibraryRepository,
    val stateStore: SimulationPhaseRepository,
    val workManager: androidx.work.WorkManager?
) {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val pendingAssetUuids = ConcurrentLinkedQueue<String>()
}
