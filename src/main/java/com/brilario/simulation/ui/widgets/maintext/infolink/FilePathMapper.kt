/*
 * Maps an asset file to its path string so the WebView can load it.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import java.io.File

internal object FilePathMapper : (File) -> String {
  override fun invoke(file: File): String {
    return file.path
  }
}
