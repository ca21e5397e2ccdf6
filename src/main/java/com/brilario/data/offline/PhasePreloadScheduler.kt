/*
 * Takes a triple of phase uuid, learn json and test json, and saves both json strings through the
 * library. It then parses each variant and keeps its first-step image, dropping nulls and
 * duplicates. The remaining images become one-time download requests, chained as unique work named
 * after the phase uuid.
 */
package com.brilario.data.offline

import android.os.Build
import timber.log.Timber

/** Stores a downloaded phase and enqueues download work for the first step images of its learn and test variants. */
class PhasePreloadScheduler(private val dependencies: DownloadTracker) : (Triple<String, String, String>) -> Unit {
    override fun invoke(phase: Triple<String, String, String>) {
        val uuid = phase.first
        val jsonLearn = phase.second
        val jsonTest = phase.third

        Timber.d("Downloaded phase: $uuid")
        dependencies.library.saveAnswer(uuid, jsonLearn, jsonTest)

        val stateStore = dependencies.stateStore
        val sequence = kotlin.sequences.sequenceOf(stateStore.parsePhase(jsonLearn), stateStore.parsePhase(jsonTest))
            .mapNotNull(FirstPhaseAssetMapper)
        // The LinkedHashSet drops an image shared by both variants and keeps learn before test, so
        // two identical images yield one request.
        val set = sequence.toCollection(LinkedHashSet())
        val assets = set.toList()

        // With no images, no name is recorded in pendingAssetUuids and no work is enqueued.
        if (assets.isNotEmpty()) {
            val networkType = androidx.work.NetworkType.NOT_REQUIRED
            val triggers = LinkedHashSet<androidx.work.Constraints.ContentUriTrigger>()
            val contentUriTriggers = if (Build.VERSION.SDK_INT >= 24) triggers.toSet() else emptySet()
            val constraints = androidx.work.Constraints(networkType, false, false, false, true, -1L, -1L, contentUriTriggers)

            val list = ArrayList<androidx.work.OneTimeWorkRequest>(assets.size)
            for (asset in assets) {
                list.add(OfflineDownloader.assetRequest(asset).setConstraints(constraints).build())
            }
            // This is the same string used as the unique work name below.
            dependencies.pendingAssetUuids.add("phase_preload_$uuid")
            val workManager = dependencies.workManager
            // KEEP leaves an existing chain with this name untouched, so calling again for the
            // same phase does not add work; when workManager is null nothing is enqueued.
            val uniqueWork = workManager?.beginUniqueWork("phase_preload_$uuid", androidx.work.ExistingWorkPolicy.KEEP, list)
            uniqueWork?.enqueue()
        }
    }
}
