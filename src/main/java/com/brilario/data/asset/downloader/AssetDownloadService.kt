package com.brilario.data.asset.downloader

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Result delivers HTTP and I/O failures as values, not Single errors. A streamed body is
 * unbuffered and must be read by the caller.
 */
interface AssetDownloadService {

    /**
     * Download a file from the network. The response is streamed.
     */
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String, @Header("content-dimensions") size: String): Single<Result<ResponseBody>>
}
