/*
 * Draws the endpoint selector icon on the standard 24 by 24 material grid: two outlined rounded
 * panels stacked vertically, with a dot near each left edge. The vector is built on the first call
 * and kept in the file-level dnsIcon field, which later calls read instead of rebuilding.
 */
package com.brilario.welcome.welcome

import androidx.compose.material.Icon
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Built once, on first use, and shared by every later call.
 */
private var dnsIcon: ImageVector? = null

object DnsIconContent : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Builds the "Outlined.Dns" vector once and caches it in the shared icon field
    var icon = dnsIcon
    // The null check is the only guard on the cache, so after a vector is stored the builder block
    // is skipped on every later call.
    if (icon == null) {
      // Four sections, each started by moveTo and ended by close.
      icon = materialIcon(name = "Outlined.Dns") {
        materialPath {
          // Lower panel: the inner rectangle (x 5..19, y 15..19) is traced one way, then the outer
          // rectangle (x 3..21, y 13..21, corners of radius 1) runs the opposite way, so the inner
          // one is left as a hole and the panel draws as an outline.
          moveTo(19.0f, 15.0f)
          verticalLineToRelative(4.0f)
          horizontalLineTo(5.0f)
          verticalLineToRelative(-4.0f)
          horizontalLineToRelative(14.0f)
          moveToRelative(1.0f, -2.0f)
          horizontalLineTo(4.0f)
          curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
          verticalLineToRelative(6.0f)
          curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
          horizontalLineToRelative(16.0f)
          curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
          verticalLineToRelative(-6.0f)
          curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
          close()
          // Dot centred at (7, 17) with radius 1.5, sitting inside the lower panel's hole.
          moveTo(7.0f, 18.5f)
          curveToRelative(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
          reflectiveCurveToRelative(0.68f, -1.5f, 1.5f, -1.5f)
          reflectiveCurveToRelative(1.5f, 0.67f, 1.5f, 1.5f)
          reflectiveCurveToRelative(-0.67f, 1.5f, -1.5f, 1.5f)
          close()
          // Upper panel, the lower one moved up by 10 (outer x 3..21, y 3..11); its absolute
          // verticalLineTo calls land on the same points the lower panel's relative calls reach.
          moveTo(19.0f, 5.0f)
          verticalLineToRelative(4.0f)
          horizontalLineTo(5.0f)
          verticalLineTo(5.0f)
          horizontalLineToRelative(14.0f)
          moveToRelative(1.0f, -2.0f)
          horizontalLineTo(4.0f)
          curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
          verticalLineToRelative(6.0f)
          curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
          horizontalLineToRelative(16.0f)
          curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
          verticalLineTo(4.0f)
          curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
          close()
          // Dot centred at (7, 7) with radius 1.5.
          moveTo(7.0f, 8.5f)
          curveToRelative(-0.82f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
          reflectiveCurveTo(6.18f, 5.5f, 7.0f, 5.5f)
          reflectiveCurveToRelative(1.5f, 0.68f, 1.5f, 1.5f)
          reflectiveCurveTo(7.83f, 8.5f, 7.0f, 8.5f)
          close()
        }
      }
      // The field is written only after the vector is built, so it never holds a half-built
      // vector.
      dnsIcon = icon
    }
    Icon(icon, "Endpoint selector")
  }
}
