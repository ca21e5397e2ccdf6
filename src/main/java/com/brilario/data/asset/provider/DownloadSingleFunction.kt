package com.brilario.data.asset.provider

import java.io.File

// Downloads the file named after the output directory path; errors are logged.
internal class DownloadSingleFunction(private val provider: HtmlAssetRewriter,
                                      private val outputDirPath: String,
                                      private val fileName: String
) :
    (String) -> Any {
    /**
     * The argument is unused. Every call builds the same request from the constructor values, so
     * repeated calls repeat the download.
     */
    override operator fun invoke(it: String): Any {
        val name = provider.getFileName(outputDirPath)
        val html = HtmlAssetRewriter.getFileObservable(provider,
            name,
            if (kotlin.text.m.O(fileName, "/", false)) fileName + name else fileName,
            provider.currentUrl)

        return io.reactivex.internal.operators.single.e(html, ErrorLoggingFunction).h(File("")).l()
    }
}
