package com.brilario.simulation.ui.widgets.pip.views

import android.net.Uri

/**
 * The cast throws ClassCastException if the result is not a Uri.
 */
internal object PiPViewUriExtractor : (arrow.core.c<*, *>) -> Any? {
    override fun invoke(value: arrow.core.c<*, *>): Any? {
        val uri = androidx.activity.p.H(value) as Uri
        return uri
    }
}
