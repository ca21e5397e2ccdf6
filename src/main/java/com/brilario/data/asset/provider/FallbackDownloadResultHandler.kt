package com.brilario.data.asset.provider

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import java.io.File

/**
 * Passes the bound url and the download Result unchanged to the downloader; it adds no fallback
 * handling itself.
 */
internal class FallbackDownloadResultHandler(
    private val downloader: AssetDownloader,
    private val url: String
) : (Result<ResponseBody>) -> Single<File> {
    override fun invoke(result: Result<ResponseBody>): Single<File> {
        return downloader.handleDownloadResponse(url, result)
    }
}
