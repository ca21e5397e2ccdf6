/*
 * Wraps a loaded asset bitmap in Some, so a successful load becomes a present result.
 */
package com.brilario.simulation

import android.graphics.Bitmap
import arrow.core.Option
import arrow.core.Some

object ModelBitmapToResult : (Bitmap) -> Option<Bitmap> {
	override
	fun invoke(bitmap: Bitmap): Some<Bitmap> = Some(bitmap)
}
