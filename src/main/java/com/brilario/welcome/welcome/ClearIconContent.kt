package com.brilario.welcome.welcome

import androidx.compose.material.f2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.w0

/**
 * Draws the "Delete endpoint" icon from a vector cached in a shared field.
 */
object ClearIconContent : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Builds the "Outlined.Clear" vector once and caches it in the shared icon field
      var icon = androidx.compose.material.icons.outlined.a.a
      // Only a call that finds the field empty builds the vector; later calls reuse it.
      if (icon == null) {
        val builder = androidx.compose.ui.graphics.vector.c.a(
          "Outlined.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224
        )
        val fillType = androidx.compose.ui.graphics.vector.n.a
        val fill = w0(androidx.compose.ui.graphics.w.b)
        val path = androidx.compose.ui.graphics.vector.d()
        // One section: a start point and twelve path.g points, the last back at (19, 6.41).
        path.i(19.0f, 6.41f)
        path.g(17.59f, 5.0f)
        path.g(12.0f, 10.59f)
        path.g(6.41f, 5.0f)
        path.g(5.0f, 6.41f)
        path.g(10.59f, 12.0f)
        path.g(5.0f, 17.59f)
        path.g(6.41f, 19.0f)
        path.g(12.0f, 13.41f)
        path.g(17.59f, 19.0f)
        path.g(19.0f, 17.59f)
        path.g(13.41f, 12.0f)
        path.g(19.0f, 6.41f)
        path.b()
        androidx.compose.ui.graphics.vector.c.a.c(builder, path.a, fill, 1.0f, 2, 1.0f)
        icon = builder.d()
        androidx.compose.material.icons.outlined.a.a = icon
      }
      f2.b(icon, "Delete endpoint", null, 0L, composer, 48, 12)
    }
  }
}
