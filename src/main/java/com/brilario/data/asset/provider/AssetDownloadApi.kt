/*
 * Declares a download call that takes a URL and a header string and emits a Retrofit Result
 * wrapping the raw response body.
 */
package com.brilario.data.asset.provider

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import okhttp3.ResponseBody

interface AssetDownloadApi {
  fun downloadAsset(
    url: String,
    headers: String
  ): Single<Result<ResponseBody>>
}
