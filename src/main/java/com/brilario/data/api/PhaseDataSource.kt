package com.brilario.data.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

/**
 * A source of phase data built by ApiService.createPhaseSource from a phase's raw fields.
 */
interface PhaseDataSource : com.brilario.data.asset.provider.CachedAssetSource {

    /** The simulation reads the phase as a cached asset of that id. */
    override fun fetchCachedAsset(id: String): Single<*> = getPhase(id)

    /** The raw phase JSON, wrapped so HTTP and network failures arrive as values. */
    fun getPhase(phaseId: String): Single<Result<ResponseBody>>
}
