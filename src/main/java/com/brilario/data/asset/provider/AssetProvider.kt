/*
 * Downloads asset bytes and writes them into the asset store. downloadAsset fetches on the io
 * scheduler and turns the Retrofit Result into a body or an exception with handleDownloadResponse.
 * It retries through the policy built by retryHelper. It then either saves the body under a name
 * from AssetCacheManager.buildFileName or hands it to CreateCacheEntry. AssetFileProvider reuses
 * the public members to assemble its own re-download chain.
 */
package com.brilario.data.asset.provider

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.asset.exception.AssetDownloadException
import com.brilario.data.user.utils.RetryWithBackoffFactory
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AssetDownloader(
  val apiDataSource: ApiService,
  val schedulerProvider: SchedulerProvider,
  val assetCache: AssetCacheManager,
  val retryHelper: RetryWithBackoffFactory
) {
  /**
   * There are three failure paths: a transport error becomes an AssetDownloadException wrapping
   * the cause; a missing response becomes a ResponseErrorException with code 0 and the NO_INTERNET
   * message; a non-2xx response, such as 404, carries the raw code and message.
   */
  @Throws(AssetDownloadException::class)
  fun handleDownloadResponse(assetUrl: String, result: Result<ResponseBody>): ResponseBody {
    result.error()?.let {
      throw AssetDownloadException("Error downloading asset from $assetUrl ", it)
    }

    val response = result.response()
    Timber.d("Downloaded asset from $assetUrl:$response")
    if (response == null) {
      throw ResponseErrorException(errorCode = 0, errorMessage = ApiErrorCode.NO_INTERNET.message)
    }
    return if (response.isSuccessful) {
      response.body()!!
    } else {
      val rawResponse = response.raw()
      throw ResponseErrorException(
        errorCode = rawResponse.code,
        errorMessage = rawResponse.message
      )
    }
  }

  /**
   * Overwrites any file already stored under the same name. Because the version is part of the
   * name, a new version is written beside the old file rather than over it.
   */
  @Throws(IOException::class)
  fun saveAsFile(
    assetUuid: String,
    version: String,
    responseBody: ResponseBody,
    extension: String
  ): File {
    val inputStream = responseBody.byteStream()
    // An existing valid entry only produces a warning. The write still goes ahead.
    if (assetCache.getValidAsset(assetUuid) != null) {
      Timber.w(
        "createFile called for $assetUuid when assetUuid entry " +
          "already existed. Maybe asset version update or cache corruption"
      )
    }

    val fullFileName = AssetCacheManager.buildFileName(assetUuid, version, extension)
    Timber.d("saveAsFile: $fullFileName, $inputStream")
    val file = assetCache.fileStorage.getFile(fullFileName)
    // use closes both the response stream and the file stream, even if the copy throws.
    inputStream.use { input ->
      FileOutputStream(file).use { outputStream -> input.copyTo(outputStream) }
    }
    Timber.d("File exists? ${file.exists()} : ${file.length()}")
    Timber.d("Created file $assetUuid at $file")
    return file
  }

  /**
   * Parameter roles: targetExtension, when non-null, selects the cache-entry path. assetExtension
   * is the extension used in the saved file name.
   */
  fun downloadAsset(
    assetUuid: String,
    assetUrl: String,
    version: String,
    targetExtension: String?,
    assetExtension: String,
    headers: String?
  ): Single<File> {
    return with(schedulerProvider) {
      apiDataSource.downloadAsset(url = assetUrl, headers = headers.orEmpty())
        .subscribeOn(io())
        .observeOn(io())
        .map { handleDownloadResponse(assetUrl, it) }
        .retryWhen(retryHelper.create<Throwable, Any>(null, schedulerProvider))
        .map {
          // A phase download passes its phase uuid as targetExtension (see AssetFileProvider); the
          // saved file then also gets a cache entry listing that phase.
          if (targetExtension != null) return@map CreateCacheEntry(this@AssetDownloader, assetUuid, version, assetExtension, assetUrl, targetExtension)(it)
          saveAsFile(
            assetUuid,
            version,
            it,
            assetExtension
          )
        }
    }
  }
}
