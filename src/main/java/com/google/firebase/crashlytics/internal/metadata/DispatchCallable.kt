/*
 * Runs one of three jobs, chosen by kind, when invoked as a Callable, and casts target to the type
 * that job expects. Kind 2 stops the downloader's work, deletes cached asset records and files,
 * and resets the library repository. Kind 3 empties a preferences store. Any other kind returns
 * the presenter's procedure list mapped for its current filter state. A target of the wrong type
 * for its kind throws ClassCastException.
 */
package com.google.firebase.crashlytics.internal.metadata

import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.sharedpreferences.ResumePreferences
import com.brilario.domain.library.LibraryRepository
import com.brilario.specialty.ProcedureSpecialtyPresenter
import java.util.concurrent.Callable
import kotlinx.coroutines.i0

class DispatchCallable(val target: Any, val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            // Kinds 0 and 1 were the Firebase SDK's own jobs (writing Crashlytics keys, packing
            // heartbeat info); that SDK is not in the build, so nothing can hand them in.
            2 -> {
                (target as androidx.coordinatorlayout.widget.a).let { classType ->
                    (classType.d as OfflineDownloader).let { g ->
                        val workManager = g.workManager
                        // Work is cancelled before pruneWork so that the cancelled jobs count as
                        // finished and can be pruned from WorkManager's records.
                        workManager?.cancelAllWork()
                        workManager?.pruneWork()
                        g.subjectByUuid.clear()

                        (classType.b as AssetFileProvider).assetCache.let { assetLruCache ->
                            val cacheSource = assetLruCache.dataSource
                            i0.blockingAwait(cacheSource.assetCacheInfoDao.deleteAll(), cacheSource.schedulerProvider)
                            assetLruCache.fileStorage.apply {
                                for (path in this.listFileNames()) {
                                    this.deleteFile(path)
                                }
                            }
                        }

                        (classType.c_3 as LibraryRepository).reset()
                    }
                }
                // Kinds 2 and 3 return Unit because they act only through side effects, and only
                // the default branch yields a value.
                Unit
            }
            3 -> {
                (target as ResumePreferences).prefs.edit().apply {
                    // Calling clear() then apply() on one editor removes every key in a single
                    // asynchronous write.
                    clear().apply()
                }
                Unit
            }
            else -> (target as ProcedureSpecialtyPresenter).let { classType ->
                classType.filterState.let { type ->
                    classType.procedureListRepository.mapProcedures(type)
                }
            }
        }
    }
}
