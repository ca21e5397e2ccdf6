/*
 * Binds one URL to the downloader's result handling for a fallback download. It makes the same
 * call as DownloadResultHandler, mapping a retrofit Result to its body.
 */
package com.brilario.data.asset.provider

import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

internal class FallbackDownloadResultHandler(
    private val downloader: AssetDownloader,
    private val url: String
) : (Result<ResponseBody>) -> ResponseBody {
    override fun invoke(result: Result<ResponseBody>): ResponseBody {
        return downloader.handleDownloadResponse(url, result)
    }
}
