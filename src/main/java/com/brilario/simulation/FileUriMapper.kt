package com.brilario.simulation

import android.net.Uri
import java.io.File

object FileUriMapper : (File) -> Any {
    override fun invoke(file: File) = arrow.core.Some(Uri.fromFile(file))
}
