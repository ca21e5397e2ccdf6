/*
 * Rewrites a downloaded stylesheet in place with HtmlAssetRewriter.rewriteCss against the page
 * URL. The read and write run synchronously inside invoke, before the already-completed
 * Completable is returned.
 */
package com.brilario.data.asset.provider

import io.reactivex.Completable
import java.io.File

internal class HtmlFileRewriter(
  private val parseHtmlUseCase: HtmlAssetRewriter,
  private val url: String
) : (File) -> Completable {
  override fun invoke(downloadedFile: File): Completable {
    val content = downloadedFile.readText()
    downloadedFile.writeText(parseHtmlUseCase.rewriteCss(content, url))
    return Completable.complete()
  }
}
