package com.brilario.data.asset.provider

import io.reactivex.Observable
import java.io.File

// Downloads the file at the given URL under a name derived from that URL; errors are logged.
internal class DownloadSingleFunction(private val provider: HtmlAssetRewriter,
                                      private val outputDirPath: String,
                                      private val fileName: String
) :
    (String) -> Observable<File> {
    /**
     * The argument is the URL to download. The cache file name is derived from it, so each
     * URL is stored under its own name.
     */
    override operator fun invoke(it: String): Observable<File> {
        val name = provider.toCacheFileName(it)
        val html = provider.getFileObservable(
            name,
            it,
            provider.currentUrl)

        return html.doOnError(ErrorLoggingFunction).onErrorReturnItem(File("")).toObservable()
    }
}
