package com.brilario.data.asset.provider

import android.graphics.Bitmap
import io.reactivex.Observable

/**
 * Downloads one asset URL and decodes it into a bitmap, logging errors.
 */
internal class GetBitmapSingle(
    private val rewriter: HtmlAssetRewriter
) : (String) -> Observable<Bitmap> {

    override fun invoke(urlToDownload: String): Observable<Bitmap> {
        val assetFileName = rewriter.toCacheFileName(urlToDownload)
        // Unlike GetFileSingle there is no fallback item, so errors, including decode errors, are
        // logged and still propagate.
        return rewriter.getFileObservable(assetFileName, urlToDownload, rewriter.currentUrl)
            .map(DecodeBitmapFile(rewriter))
            .doOnError(LogBitmapError)
            .toObservable()
    }
}
