package com.brilario.data.asset.provider

import android.graphics.Bitmap
import io.reactivex.Observable

/**
 * Downloads one asset URL and decodes it into a bitmap, logging errors and skipping the image.
 */
internal class GetBitmapSingle(
    private val rewriter: HtmlAssetRewriter
) : (String) -> Observable<Bitmap> {

    override fun invoke(urlToDownload: String): Observable<Bitmap> {
        val assetFileName = rewriter.toCacheFileName(urlToDownload)
        // Unlike GetFileSingle there is no fallback item: errors, including decode errors, are
        // logged and the image then completes empty, so one bad image does not fail the page.
        return rewriter.getFileObservable(assetFileName, urlToDownload, rewriter.currentUrl)
            .map(DecodeBitmapFile(rewriter))
            .doOnError(LogBitmapError)
            .toObservable()
            .onErrorResumeNext(Observable.empty())
    }
}
