/*
 * Wraps the URI that Uri.fromFile builds for a file in Some, so this mapping never yields None.
 */
package com.brilario.simulation

import android.net.Uri
import arrow.core.Option
import arrow.core.Some
import java.io.File

object FileToUriMapper : (File) -> Option<Uri>{
	override
	fun invoke(file: File): Option<Uri> {
		return Some(Uri.fromFile(file))
	}
}
