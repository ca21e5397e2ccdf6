/*
 * Unwraps an Option to a Uri; bind calls it only on values that passed the isSome filter.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.net.Uri

internal object PiPViewUriExtractor : (arrow.core.Option<*>) -> Any? {
    override fun invoke(value: arrow.core.Option<*>): Any? {
        return value.getOrNull() as Uri
    }
}
