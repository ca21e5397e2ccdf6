/*
 * Holds one nullable slot per icon, which AppIcons fills on first use and reads on every later
 * call; null means the icon has not been built yet.
 */
package com.brilario.core.compose.icons.vector

import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    var chevronRightIcon: ImageVector? = null
    var closeInCircleIcon: ImageVector? = null
    var searchIcon: ImageVector? = null
}
