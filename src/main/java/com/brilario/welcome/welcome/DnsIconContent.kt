package com.brilario.welcome.welcome

import androidx.compose.material.f2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.w0

/**
 * Draws the "Endpoint selector" icon from a vector cached in a shared field.
 */
object DnsIconContent : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0b1011) == 0b0010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Builds the "Outlined.Dns" vector once and caches it in the shared icon field
      var icon = androidx.compose.material.icons.outlined.b.a
      // Only a call that finds the field empty builds the vector; later calls and any other reader
      // of the same field reuse it.
      if (icon == null) {
        val builder = androidx.compose.ui.graphics.vector.c.a(
          "Outlined.Dns", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224
        )
        val fillType = androidx.compose.ui.graphics.vector.n.a
        val fill = w0(androidx.compose.ui.graphics.w.b)
        // Four sections, each started by path.i and ended by path.b.
        val path = androidx.compose.ui.graphics.vector.d()
        path.i(19.0f, 15.0f)
        path.m(4.0f)
        path.e(5.0f)
        path.m(-4.0f)
        path.f(14.0f)
        path.a(androidx.compose.ui.graphics.vector.f.n(1.0f, -2.0f))
        path.e(4.0f)
        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.m(6.0f)
        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        path.f(16.0f)
        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.m(-6.0f)
        path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
        path.b()
        path.i(7.0f, 18.5f)
        path.d(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
        path.k(0.68f, -1.5f, 1.5f, -1.5f)
        path.k(1.5f, 0.67f, 1.5f, 1.5f)
        path.k(-0.67f, 1.5f, -1.5f, 1.5f)
        path.b()
        path.i(19.0f, 5.0f)
        path.m(4.0f)
        path.e(5.0f)
        path.l(5.0f)
        path.f(14.0f)
        path.a(androidx.compose.ui.graphics.vector.f.n(1.0f, -2.0f))
        path.e(4.0f)
        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.m(6.0f)
        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        path.f(16.0f)
        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.l(4.0f)
        path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
        path.b()
        path.i(7.0f, 8.5f)
        path.d(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
        path.j(6.18f, 5.5f, 7.0f, 5.5f)
        path.k(1.5f, 0.68f, 1.5f, 1.5f)
        path.j(7.83f, 8.5f, 7.0f, 8.5f)
        path.b()
        androidx.compose.ui.graphics.vector.c.a.c(builder, path.a, fill, 1.0f, 2, 1.0f)
        icon = builder.d()
        // The field is written only after builder.d() returns, so it never holds a half-built
        // vector.
        androidx.compose.material.icons.outlined.b.a = icon
      }
      // The content description is a fixed English literal, not a string resource.
      f2.b(icon, "Endpoint selector", null, 0L, composer, 48, 12)
    }
  }
}
