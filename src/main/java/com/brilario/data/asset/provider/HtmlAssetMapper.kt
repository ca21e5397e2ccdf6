package com.brilario.data.asset.provider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * Only the "html" extension triggers rewriting and dependency fetching; other files pass through
 * unchanged.
 */
internal class HtmlAssetMapper(
  private val extension: String,
  private val owner: AssetFileProvider,
  private val url: String,
  private val assetExtension: String?
) : (File) -> Single<File> {
  override fun invoke(file: File): Single<File> {

    return if (extension == "html") {
      val parseHtmlUseCase = owner.parseHtmlUseCase
      // Set on the shared rewriter before rewriting; the rewritten HTML replaces the file in
      // place.
      parseHtmlUseCase.assetExtension = assetExtension
      file.writeText(parseHtmlUseCase.rewriteHtml(file.readText(), url))

      val schedulers = parseHtmlUseCase.schedulerProvider
      // Every dependency group of the page is fetched before the file itself is emitted
      val dependencyDownloads = arrayListOf(
        Observable.fromIterable(parseHtmlUseCase.frameUrls)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.computation())
          .flatMap(GetFileSingle(parseHtmlUseCase))
          .flatMapCompletable(RewriteHtmlFile(parseHtmlUseCase, url)),
        Observable.fromIterable(parseHtmlUseCase.stylesheetUrls)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.computation())
          .flatMap(HtmlDependencyFetcher(parseHtmlUseCase))
          .flatMapCompletable(HtmlFileRewriter(parseHtmlUseCase, url)),
        Observable.fromIterable(parseHtmlUseCase.imageUrls)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.computation())
          .flatMap(GetBitmapSingle(parseHtmlUseCase))
          .flatMapCompletable(CompleteAfterBitmap),
        Observable.fromIterable(parseHtmlUseCase.pageLinks)
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.computation())
          .flatMap(GetFileSingle(parseHtmlUseCase))
          .flatMapCompletable(CompleteAfterFile)
      )
      // All four streams run concurrently. Any failure fails the merge and the file is not
      // emitted, but download failures cannot cause that: a failed file becomes an empty file and
      // a failed image is skipped.
      Completable.merge(dependencyDownloads).andThen(Single.just(file))
    } else {
      Single.just(file)
    }
  }
}
