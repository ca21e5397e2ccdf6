/*
 * Stores asset files in a "ts-asset-cache" folder under the app's internal files directory and
 * creates that folder on construction. Lookup and deletion resolve a bare name directly inside
 * that folder. Listing also walks its subfolders.
 */
package com.brilario.data.asset.provider

import android.content.Context
import timber.log.Timber
import java.io.File

class AssetFileStore(private val applicationContext: Context) {
  /**
   * The getter builds a new File on each access. It does not touch the disk.
   */
  val rootDirectory: File
    get() = File(applicationContext.filesDir, "ts-asset-cache")

  companion object {
    // Walks depth-first and returns only regular files. A path that listFiles cannot read, or that
    // is not a directory, yields an empty list.
    internal fun listFilesRecursive(file: File): ArrayList<File> {
      val list = arrayListOf<File>()
      val files = file.listFiles() ?: return list

      files.forEach {
        if (it.isDirectory) {
          list.addAll(listFilesRecursive(it))
        } else {
          list.add(it)
        }
      }
      return list
    }
  }

  init {
    rootDirectory.apply {
      if (!exists()) {
        Timber.d("onCreate: creating root directory")
        mkdir()
      }
    }
  }

  fun deleteFile(filename: String) {
    // A missing file only logs false. Nothing is thrown.
    getFile(filename).delete().let { Timber.d("deleteFile: $filename? $it") }
  }

  /**
   * Returns bare names, so a file inside a subfolder is listed but cannot be reached by passing
   * that name to getFile.
   */
  fun listFileNames(): ArrayList<String> = arrayListOf<String>().apply {
    addAll(listFilesRecursive(rootDirectory).map { it.name })
  }

  fun getFile(name: String): File = File(rootDirectory, name).also { Timber.d("getFile: $it") }

  /**
   * A null name is handled the same as an empty name.
   */
  fun getFileIfExists(name: String?): File? {
    return with(getFile(name.orEmpty())) {
      val exists = exists()
      Timber.d("getFileIfExists: $this? $exists")
      if (exists) this else null
    }
  }
}
