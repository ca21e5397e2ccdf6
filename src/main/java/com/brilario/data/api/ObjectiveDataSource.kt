package com.brilario.data.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

/**
 * A source of objective data built by ApiService.createObjectiveSource.
 */
interface ObjectiveDataSource : com.brilario.data.asset.provider.AssetSingleSource {

    /** The simulation fetches an objective's questions as the asset (phase uuid, objective order). */
    override fun fetchAsset(id: String, url: String): Single<*> = getMcq(id, url)

    /** The raw MCQ JSON of one objective of a phase, wrapped so failures arrive as values. */
    fun getMcq(phaseUuid: String, order: String): Single<Result<ResponseBody>>
}
