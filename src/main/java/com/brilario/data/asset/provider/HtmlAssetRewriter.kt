/*
 * Rewrites an HTML page, and the CSS inside it, so that resource references point at local cache
 * file names, and returns the cached file for an asset. rewriteHtml walks each resource-bearing
 * element and attribute with jsoup. It records each resolved http URL in one of four public lists
 * and replaces the reference with toCacheFileName of that URL. Inline and embedded CSS goes
 * through rewriteCss, which rewrites url(...) and quoted @import references the same way.
 * getFileObservable serves an asset from AssetCacheManager when a valid entry exists and otherwise
 * hands the download to AssetDownloader.
 */
package com.brilario.data.asset.provider

import android.webkit.URLUtil
import com.brilario.core.scheduler.SchedulerProvider
import org.jsoup.Jsoup
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Entities
import java.io.File
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.regex.Pattern
import timber.log.Timber

class HtmlAssetRewriter(
    val fileHandler: AssetFileStore,
    val assetCache: AssetCacheManager,
    val assetDownloader: AssetDownloader,
    val schedulerProvider: SchedulerProvider,
    val bitmapWrapper: EmptyAssetHolder,
    val urlUtilWrapper: EmptyAssetMarker
) {

    var currentUrl: String? = null

    /** The extension the page's dependencies are saved with, set before each rewrite. */
    var assetExtension: String? = null

    /**
     * The four lists hold the URLs found by rewriting, grouped by kind, and grow across calls
     * because nothing in this class clears them. pageLinks gets scripts, videos, non-stylesheet
     * links and CSS url() targets. imageUrls gets img, input-image, background and
     * data-canonical-src targets.
     */
    val pageLinks = arrayListOf<String>()
    val imageUrls = arrayListOf<String>()
    /**
     * Gets frame and iframe sources.
     */
    val frameUrls = arrayListOf<String>()
    val stylesheetUrls = arrayListOf<String>()

    /**
     * Emits a FileNotFoundException error for a blank id or url. Otherwise a cache miss starts a
     * download, and a hit records the requested version on the cached entry before looking up its
     * file.
     */
    fun getFileObservable(id: String, url: String, version: String?): io.reactivex.Single<File> {
        Timber.v("getFileObservable: $id $url")
        if (id.isBlank() || url.isBlank()) {
            Timber.v("Empty id or url; returning empty")
            return io.reactivex.Single.error(FileNotFoundException("id: $id url: $url"))
        }
        val asset = assetCache.getValidAsset(id)
        if (asset == null) {
            Timber.v("Asset not cached. Downloading")
            return assetDownloader.downloadAsset(id, url,"", version,"", null)
        } else {
            Timber.v("Correct version of file cached.")
            assetCache.updateAssetInfo(asset, null, null, null, version)

            // The stored name is built from the cached entry's own uuid, version and extension,
            // not from the requested version. A hit whose file is missing from storage therefore
            // ends in an error rather than a fresh download.
            val fileName = AssetCacheManager.buildFileName(asset.uuid, asset.version, asset.extension)
            val file = assetCache.fileStorage.getFileIfExists(fileName)
            if (file != null) {
                return io.reactivex.Single.just(file)
            } else {
                return io.reactivex.Single.error(FileNotFoundException("File was null - id: $id url: $url"))
            }
        }
    }

    /**
     * Takes the file name that URLUtil guesses from the URL and drops everything from its last dot
     * onward. For example, a guessed name of style.css becomes style. Every rewritten reference
     * uses this same name, so it must match how the downloaded files are named.
     */
    fun toCacheFileName(url: String?): String =
        URLUtil.guessFileName(url, null, null).orEmpty()
            .run {
                substring(0, lastIndexOf('.'))
            }

    fun rewriteCss(css: String, baseUri: String): String {
        var newCss = css

        val matcher = cssUrlPattern.matcher(newCss)

        Timber.v("Parsing CSS")

        while (matcher.find()) {
            val match = matcher.group()
            // Group 2 of the pattern is the bare target without its quotes or spaces. For example,
            // url( 'img/bg.png' ) yields img/bg.png.
            val url = cssUrlPattern.matcher(match).replaceAll("$2")

            // Only targets that contain a slash are renamed, and inline data:image URIs are left
            // as they are. String.replace swaps every occurrence of the target in the CSS, not
            // just this match.
            if (url.contains("/") && !url.startsWith("data:image")) {
                // Perform replacement
                newCss = newCss.replace(cssUrlPattern.matcher(matcher.group()).replaceAll("$2"), toCacheFileName(cssUrlPattern.matcher(matcher.group()).replaceAll("$2")))
            }
            // The target is recorded even when it was not renamed, so a bare bg.png still resolves
            // against baseUri and is queued.
            addAbsoluteUrl(cssUrlPattern.matcher(matcher.group()).replaceAll("$2").trim { it <= ' ' }, baseUri, pageLinks)
        }

        // now fix all css imports
        val importMatcher = cssImportPattern.matcher(css)
        importMatcher.reset()

        while (importMatcher.find()) {
            // Group 3 is the text after the opening quote up to the next space or quote. For
            // example, @import "css/a.css" gives css/a.css. An unquoted or url(...) import does
            // not match this pattern.
            val url = importMatcher.group(3)

            if (url.contains("/")) {
                newCss = newCss.replace(url, toCacheFileName(url))
            }
            addAbsoluteUrl(url.trim { it <= ' ' }, baseUri, stylesheetUrls)
        }

        return newCss
    }

    // Points resource references at their cache file names and collects the URLs to download
    fun rewriteHtml(html: String, baseUri: String): String {
        // The base URI lets the abs: attribute prefix resolve relative references. Extended escape
        // mode governs how entities are written back by outerHtml.
        val document = Jsoup.parse(html, baseUri)
                .apply {
                    outputSettings().escapeMode(Entities.EscapeMode.extended)
                }

        var elements = document.select("frame[src]")

        Timber.v("Got ${elements.size} frames")

        var nlist = elements
                .toList()
                .filter { el ->
                    el.attr("src").isNotBlank()
                }

        // The absolute URL is queued while the attribute is set to the cache name. Every section
        // below follows this pattern, but each routes its URLs to a different list.
        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, frameUrls)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("iframe[src]")

        Timber.v("Got ${elements.size} iframes")

        nlist = elements
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, frameUrls)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("link[href]")

        Timber.v("Got ${elements.size} link elements with a href attribute")

        nlist = elements
                .toList()
                .filter { el ->
                    el.attr("href").isNotBlank()
                }

        for (link in nlist) {
            val src = link.attr("abs:href")

            // Stylesheet hrefs go straight into stylesheetUrls, skipping the http-only and
            // duplicate checks that addHttpUrl applies.
            if (link.attr("rel") == "stylesheet") {
                stylesheetUrls.add(link.attr("abs:href"))
            } else {
                addHttpUrl(src, pageLinks)
            }
            link.attr("href", toCacheFileName(src))
        }

        elements = document.select("style[type=text/css]")

        Timber.v("Got ${elements.size} embedded stylesheets, parsing CSS")

        for (el in elements) {
            // data() returns the raw style text. The rewritten CSS is then stored on the first
            // child node, which is cast to DataNode.
            val cssToParse = el.data()
            val newCss = rewriteCss(cssToParse, baseUri)
            if (el.childNodes().size != 0) {
                (el.childNodes()[0] as DataNode)
                        .attr("#data", newCss)
            }
        }

        elements = document.select("input[type=image]")

        Timber.v("Got ${elements.size} input elements with type = image")

        nlist = elements
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, imageUrls)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("[background]")

        Timber.v("Got ${elements.size} elements with a background attribute")

        nlist = elements
                .toList()
                .filter { el -> el.attr("background").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:background")
            addHttpUrl(src, imageUrls)
            link.attr("background", toCacheFileName(src))
        }

        elements = document.select("[style]")

        Timber.v("Got ${elements.size} elements with a style attribute, parsing CSS")

        // Inline style attributes get the same url() and @import rewriting as style blocks.
        for (el in elements) {
            val cssToParse = el.attr("style")
            el.attr("style", rewriteCss(cssToParse, baseUri))
        }

        elements = document.select("script[src]")

        Timber.v("Got ${elements.size} script elements")

        nlist = elements
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, pageLinks)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("img[src]")

        Timber.v("Got ${elements.size} image elements")

        nlist = elements
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, imageUrls)
            link.attr("src", toCacheFileName(src))
            // srcset is removed so the browser cannot pick a remote candidate over the rewritten
            // src.
            link.removeAttr("srcset")
        }

        elements = document.select("img[data-canonical-src]")

        Timber.v("Got ${elements.size} image elements, w. data-canonical-src")

        nlist = elements
                .toList()
                .filter { el -> el.attr("data-canonical-src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:data-canonical-src")
            addHttpUrl(src, imageUrls)
            link.attr("data-canonical-src", toCacheFileName(src))
            link.removeAttr("srcset")
        }

        // video elements with no src: their sources sit on child elements
        elements = document.select("video:not([src])")

        Timber.v("Got ${elements.size} video elements without src attribute")

        // Selecting [src] within the matched videos reaches child elements such as source tags,
        // whose src values are rewritten here.
        nlist = elements
                .select("[src]")
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, pageLinks)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("video[src]")

        Timber.v("Got ${elements.size} video elements")

        nlist = elements
                .toList()
                .filter { el -> el.attr("src").isNotBlank() }

        for (link in nlist) {
            val src = link.attr("abs:src")
            addHttpUrl(src, pageLinks)
            link.attr("src", toCacheFileName(src))
        }

        elements = document.select("a[href]")

        Timber.v("Making ${elements.size} links absolute")

        nlist = elements
                .toList()
                .filter { el -> el.attr("href").isNotBlank() }

        // Anchors are only made absolute. Their targets are neither queued nor renamed, so they
        // keep pointing at the original site.
        for (link in nlist) {
            link.attr("href", link.attr("abs:href"))
        }

        return document.outerHtml()
    }

    companion object {
        /**
         * Group 1 covers the parenthesis, quotes and spaces. The lazy group 2 stops at the first
         * optional closing quote followed by a closing parenthesis.
         */
        private val cssUrlPattern =
                Pattern.compile("url(\\s*\\(\\s*['\"]*\\s*)(.*?)\\s*['\"]*\\s*\\)")

        private val cssImportPattern = Pattern.compile("@(import\\s*['\"])()([^ '\"]*)")

        /**
         * Resolves url against baseUrl with java.net.URL. Inline data:image URIs are skipped, and
         * a MalformedURLException drops the URL without reporting anything.
         */
        private fun addAbsoluteUrl(url: String?, baseUrl: String, linkList: ArrayList<String>) {
            if (url!!.startsWith("data:image")) {
                return
            }
            var linkUrl: String
            try {
                linkUrl = URL(URL(baseUrl), url).toString()
            } catch (mue: MalformedURLException) {
                // invalid URL
                return
            }

            addHttpUrl(linkUrl, linkList)
        }

        /**
         * Keeps only non-blank URLs starting with http, which covers https too, and skips any URL
         * already in the list. The duplicate check is a linear contains.
         */
        private fun addHttpUrl(linkUrl: String, externalLinks: ArrayList<String>) {
            if (!linkUrl.isBlank() && linkUrl.startsWith("http") &&
                    !externalLinks.contains(linkUrl)) {
                externalLinks.add(linkUrl)
            }
        }
    }

}
