/*
 * Looks up a ViewType by its string value or integer key and falls back to UNKNOWN when nothing
 * matches, so key 5 gives UNKNOWN.
 */
package com.brilario.simulation.ui.widgets.gallery.mapping

import com.brilario.simulation.ui.widgets.gallery.models.ViewType

object ViewTypeHelper
{
    @JvmStatic
    fun fromString(value: String): ViewType =
            ViewType.values().firstOrNull { it.value == value } ?: ViewType.UNKNOWN

    @JvmStatic
    fun fromKey(key: Int): ViewType =
            ViewType.values().firstOrNull { it.key == key } ?: ViewType.UNKNOWN
}
