/*
 * Binds one URL to the downloader's result handling, so that a retrofit Result can be mapped to
 * its response body within a stream.
 */
package com.brilario.data.asset.provider

import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result

internal class DownloadResultHandler(
    private val downloader: AssetDownloader,
    private val url: String
) : (Result<ResponseBody>) -> ResponseBody {
    override fun invoke(result: Result<ResponseBody>): ResponseBody {
        return downloader.handleDownloadResponse(url, result)
    }
}
