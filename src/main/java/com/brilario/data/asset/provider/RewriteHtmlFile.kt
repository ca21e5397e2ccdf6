/*
 * Rewrites a downloaded HTML file in place with the rewriter's output for the bound URL, then
 * completes.
 */
package com.brilario.data.asset.provider

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.io.File

internal class RewriteHtmlFile(private val rewriter: HtmlAssetRewriter, private val url: String) :
    (File) -> CompletableSource {
    override fun invoke(file: File): CompletableSource {
        // The whole file is read into memory and then overwritten. A read or write exception is
        // thrown from invoke before any Completable is returned.
        val html: String = file.readText()
        file.writeText(rewriter.rewriteHtml(html, url))
        return Completable.complete()
    }
}
