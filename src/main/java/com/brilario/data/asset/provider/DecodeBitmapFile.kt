package com.brilario.data.asset.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.brilario.core.firebase.EventLogger
import timber.log.Timber
import java.io.File

/**
 * Decodes a downloaded asset file into a [Bitmap], falling back to a small black bitmap.
 */
internal class DecodeBitmapFile(
    private val rewriter: HtmlAssetRewriter
) : (File) -> Bitmap {

    override fun invoke(file: File): Bitmap {
        val path = file.path
        return try {
            // Only a NullPointerException is caught; other exceptions propagate to the caller.
            BitmapFactory.decodeFile(path)
        } catch (npe: NullPointerException) {
            val tag = "BitmapWrapper decodeFile null - $path"
            // The crash reporter may be absent, so its calls are null-safe while the other loggers
            // still run.
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(npe)
            EventLogger.logMessage("${npe.message}, Data: $tag", false)
            crashlytics?.log(tag)
            EventLogger.logBreadcrumb(tag)
            Timber.e(npe, tag)
            // Return a small black bitmap when decoding fails.
            val blankBitmap =
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            // A 10x10 ARGB_8888 bitmap takes 400 bytes (4 bytes per pixel).
            Canvas(blankBitmap).drawColor(Color.BLACK)

            blankBitmap
        }
    }
}
