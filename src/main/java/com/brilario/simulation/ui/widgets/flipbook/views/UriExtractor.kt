package com.brilario.simulation.ui.widgets.flipbook.views

import android.net.Uri

internal object UriExtractor : (Any?) -> Uri {
    override fun invoke(value: Any?): Uri {
        val x = value as arrow.core.Option<*>
        // If the option holds anything but a Uri, the cast throws ClassCastException (None throws
        // NullPointerException).
        return x.getOrNull() as Uri
    }
}
