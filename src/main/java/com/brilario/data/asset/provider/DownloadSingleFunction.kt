/*
 * Adapts a string to an Observable of File through HtmlAssetRewriter; the incoming string is
 * ignored, so the result depends only on the constructor values and the provider's current url.
 */
package com.brilario.data.asset.provider

import io.reactivex.Observable
import java.io.File

// Downloads the file named after the output directory path; errors are logged.
internal class DownloadSingleFunction(private val provider: HtmlAssetRewriter,
                                      private val outputDirPath: String,
                                      private val fileName: String
) :
    (String) -> Observable<File> {
    override operator fun invoke(it: String): Observable<File> {
        val name = provider.toCacheFileName(outputDirPath)
        // A fileName ending in a slash gets the cache name appended.
        val html = provider.getFileObservable(
            name,
            if (fileName.endsWith("/", false)) fileName + name else fileName,
            provider.currentUrl)

        // A failure becomes a File with an empty path.
        return html.doOnError(ErrorLoggingFunction).onErrorReturnItem(File("")).toObservable()
    }
}
