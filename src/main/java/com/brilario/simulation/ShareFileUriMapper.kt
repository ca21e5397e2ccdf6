/*
 * Same Some-wrapped file Uri, but the declared return type is Any.
 */
package com.brilario.simulation

import android.net.Uri
import java.io.File

object ShareFileUriMapper : (File) -> Any {
    override fun invoke(file: File) = arrow.core.Some(Uri.fromFile(file))
}
