/*
 * Fetches one stylesheet URL of an HTML page through HtmlAssetRewriter.getFileObservable, keyed by
 * its cache file name and using the rewriter's current assetExtension. It emits the file as a
 * one-item Observable for HtmlAssetMapper's flatMap.
 */
package com.brilario.data.asset.provider

import io.reactivex.Observable
import java.io.File

internal class HtmlDependencyFetcher(private val parseHtmlUseCase: HtmlAssetRewriter) :
  (String) -> Observable<File> {
  // Failed downloads are logged and replaced by an empty file
  override fun invoke(it: String): Observable<File> =
    parseHtmlUseCase.getFileObservable(
      parseHtmlUseCase.toCacheFileName(it),
      it,
      parseHtmlUseCase.assetExtension
    )
      .doOnError(ErrorLogger)
      .onErrorReturnItem(File(""))
      .toObservable()
}
