package com.brilario.data.asset.provider

import com.brilario.RxFunctionAdapter

/**
 * Downloads one asset URL and decodes it into a bitmap, logging errors.
 */
internal class GetBitmapSingle(
    private val rewriter: HtmlAssetRewriter
) : (String) -> Any {

    override fun invoke(urlToDownload: String): Any {
        val assetFileName = rewriter.toCacheFileName(urlToDownload)
        // Unlike GetFileSingle there is no fallback item, so errors, including decode errors, are
        // logged and still propagate.
        return rewriter.getFileObservable(assetFileName, urlToDownload, rewriter.currentUrl)
            .map(RxFunctionAdapter(DecodeBitmapFile(rewriter), 7))
            .doOnError(RxFunctionAdapter(LogBitmapError, 5))
            .l()
    }
}
