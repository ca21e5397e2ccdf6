/*
 * Wraps Uri.fromFile(file) in Some; the result is never None.
 */
package com.brilario.simulation

import android.net.Uri
import arrow.core.Option
import java.io.File

object FileUriMapper : (File) -> Option<Uri> {
    override fun invoke(file: File): Option<Uri> = arrow.core.Some(Uri.fromFile(file))
}
