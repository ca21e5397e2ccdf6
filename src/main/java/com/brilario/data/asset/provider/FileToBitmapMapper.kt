/*
 * Decodes the file at a path into a Bitmap with BitmapFactory, yielding null when the file cannot
 * be decoded.
 */
package com.brilario.data.asset.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

internal object FileToBitmapMapper : (File) -> Bitmap? {
  override fun invoke(file: File): Bitmap? = BitmapFactory.decodeFile(file.path)
}
