/*
 * Resolves an asset id and URL to a local file. A cached copy is reused when its version is at
 * least the requested one and its stored URL still contains the requested URL's path. Otherwise
 * the file is downloaded through AssetDownloader. Every outcome, including errors, is then passed
 * through HtmlAssetMapper, which rewrites HTML files and fetches their dependencies before the
 * file is emitted. A blank id or URL fails at once with FileNotFoundException.
 */
package com.brilario.data.asset.provider

import com.brilario.core.utils.UrlUtilsKt
import io.reactivex.Single
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

/**
 * parseHtmlUseCase is public because HtmlAssetMapper reads it through its owner reference to this
 * provider.
 */
class AssetFileProvider(
  internal val assetCache: AssetCacheManager,
  private val assetDownloader: AssetDownloader,
  val parseHtmlUseCase: HtmlAssetRewriter,
  private val uriWrapper: UrlUtilsKt
) {
  /**
   * The empty extension is never "html", so HtmlAssetMapper emits the file unchanged before it is
   * decoded.
   */
  fun getBitmapObservable(uuid: String, url: String, version: String) =
    getFileObservable(uuid, url, version, "").map(FileToBitmapMapper)

  /**
   * Returns null when no file with that name sits directly in the store folder.
   */
  fun getCachedFile(fileName: String) = assetCache.fileStorage.getFileIfExists(fileName)

  /** Names of the files in the asset store. */
  fun cachedFileNames(): List<String> = assetCache.fileStorage.listFileNames()

  fun getFileObservable(
    uuid: String,
    url: String,
    version: String,
    extension: String,
    assetExtension: String? = null,
    headers: String? = null
  ): Single<File> {
    Timber.d("getFileObservable: $uuid $url")
    // isBlank treats a whitespace-only id or URL the same as an empty one.
    val fileSingle: Single<File> = if (!uuid.isBlank() && !url.isBlank()) {
      val cachedAsset = assetCache.getValidAsset(uuid)
      if (cachedAsset == null) {
        Timber.d("Asset not cached. Downloading")
        // The argument order matters: assetExtension fills the downloader's targetExtension slot,
        // so a non-null value makes the downloader build a cache entry with CreateCacheEntry
        // instead of only saving the file.
        assetDownloader.downloadAsset(uuid, url, version, assetExtension, extension, headers)
      } else {
        // Versions that are not numbers count as 100
        val cachedVersion = try {
          cachedAsset.version.toInt()
        } catch (e: NumberFormatException) {
          100
        }
        val requestedVersion = try {
          version.toInt()
        } catch (e: NumberFormatException) {
          100
        }
        // For example, cached "3" with requested "2" goes on to the URL check. Cached "beta"
        // (counted as 100) with requested "150" downloads.
        val needsDownload = if (cachedVersion >= requestedVersion) {
          val urlPath = uriWrapper.parse(url).path ?: url
          // The comparison is case-sensitive and only checks the path, so a cached
          // "/img/a.png?t=1" still matches a new URL on another host whose path is "/img/a.png".
          !cachedAsset.url.contains(urlPath, false)
        } else {
          true
        }
        val fileStorage = assetCache.fileStorage
        if (needsDownload) {
          Timber.d("Asset cached previous version. Downloading")
          // The old file is looked up under the cached version before the download, so
          // PreviousFileHandler still receives it after the new file is written.
          val previousFile = fileStorage.getFileIfExists(
            AssetCacheManager.buildFileName(cachedAsset.uuid, cachedAsset.version, cachedAsset.extension)
          )
          // Repeats the downloader's chain, but saves under the cached uuid and extension with the
          // requested version. doOnSuccess runs before doAfterSuccess, so the asset info is
          // updated before the previous file is handled. The result is delivered on the main
          // thread.
          with(assetDownloader) {
            apiDataSource.downloadAsset(url = url, headers = headers.orEmpty())
              .subscribeOn(schedulerProvider.io())
              .observeOn(schedulerProvider.io())
              .map { handleDownloadResponse(url, it) }
              .retryWhen(retryHelper.create<Throwable, Any>(null, schedulerProvider))
              .map { saveAsFile(cachedAsset.uuid, version, it, cachedAsset.extension) }
              .doOnError(UpdateAssetInfoOnError(this, cachedAsset, assetExtension))
              .doOnSuccess(UpdateAssetInfoFromFile(this, cachedAsset, url, version, assetExtension))
              .doAfterSuccess(PreviousFileHandler(previousFile, url))
              .observeOn(schedulerProvider.mainThread)
          }
        } else {
          Timber.d("Correct version of file cached.")
          assetCache.updateAssetInfo(cachedAsset, null, null, null, assetExtension)
          val file = fileStorage.getFileIfExists(
            AssetCacheManager.buildFileName(cachedAsset.uuid, cachedAsset.version, cachedAsset.extension)
          )
          // A cache entry whose file is missing from storage becomes an error rather than
          // triggering a new download.
          if (file != null) {
            Single.just(file)
          } else {
            Single.error(FileNotFoundException("File was null - id: $uuid url: $url"))
          }
        }
      }
    } else {
      Timber.d("Empty id or url; returning empty")
      Single.error(FileNotFoundException("id: $uuid url: $url"))
    }
    return fileSingle.flatMap(HtmlAssetMapper(extension, this, url, assetExtension))
  }
}
