package com.brilario.data.asset.provider

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import java.io.File

/**
 * Binds the url so a download Result can be passed straight to the downloader's response handling.
 */
internal class DownloadResultHandler(
    private val downloader: AssetDownloader,
    private val url: String
) : (Result<ResponseBody>) -> Single<File> {
    override fun invoke(result: Result<ResponseBody>): Single<File> {
        return downloader.handleDownloadResponse(url, result)
    }
}
