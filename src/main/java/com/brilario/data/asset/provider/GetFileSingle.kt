package com.brilario.data.asset.provider

import com.brilario.bff.ConsumerDispatch
import java.io.File

/**
 * Downloads one asset URL as a file, logging errors and falling back to an empty [File].
 */
internal class GetFileSingle(
    private val rewriter: HtmlAssetRewriter
) : (String) -> Any {

    override fun invoke(urlToDownload: String): Any {
        val assetFileName = rewriter.toCacheFileName(urlToDownload)
        // Any error is logged and then replaced by File(""), so callers get a file with an empty
        // path instead of an error.
        return rewriter.getFileObservable(assetFileName, urlToDownload, rewriter.currentUrl)
            .doOnError(ConsumerDispatch(LogFileError, 3))
            .onErrorReturnItem(File(""))
            .l()
    }
}
