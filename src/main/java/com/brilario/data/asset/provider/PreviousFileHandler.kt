package com.brilario.data.asset.provider

import timber.log.Timber
import java.io.File

/**
 * After a newer version of an asset is saved, deletes the file of the version it replaced, unless
 * both versions share one file name.
 */
internal class PreviousFileHandler(private val previousFile: File?, private val assetUrl: String) : (File) -> Unit {

  override fun invoke(newFile: File) {
    if (previousFile != null && previousFile.path != newFile.path && previousFile.exists()) {
      Timber.d("Deleting previous version of $assetUrl: $previousFile")
      previousFile.delete()
    }
  }
}
