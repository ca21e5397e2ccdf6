package com.brilario.data.asset.provider

import io.reactivex.Observable
import java.io.File

/**
 * Downloads one asset URL as a file, logging errors and falling back to an empty [File].
 */
internal class GetFileSingle(
    private val rewriter: HtmlAssetRewriter
) : (String) -> Observable<File> {

    override fun invoke(urlToDownload: String): Observable<File> {
        val assetFileName = rewriter.toCacheFileName(urlToDownload)
        // Any error is logged and then replaced by File(""), so callers get a file with an empty
        // path instead of an error.
        return rewriter.getFileObservable(assetFileName, urlToDownload, rewriter.currentUrl)
            .doOnError(LogFileError)
            .onErrorReturnItem(File(""))
            .toObservable()
    }
}
