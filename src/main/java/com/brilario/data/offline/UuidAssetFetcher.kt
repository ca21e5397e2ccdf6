package com.brilario.data.offline

import com.brilario.bff.MappingBiFunction

/** Fetches the learn and test json of a phase and zips them together with its uuid. */
class UuidAssetFetcher(private val dependencies: DownloadTracker) : (String) -> Any {
    override fun invoke(uuid: String): Any = run {
        print(uuid)
        val learnJson = dependencies.stateStore.fetchPhase(uuid, false)
        // The flag picks the variant: false for learn, true for test.
        val testJson = dependencies.stateStore.fetchPhase(uuid, true)
        val toTriple = MappingBiFunction(2, { jsonLearn: Any, jsonTest: Any ->
            Triple(uuid, jsonLearn as String, jsonTest as String)
        })
        // Zip waits for both fetches; if either fails, no triple is produced.
        io.reactivex.Single.zip(learnJson, testJson, toTriple).toFlowable()
    }
}
