package com.brilario.simulation.ui.widgets.flipbook.views

import android.net.Uri
import androidx.activity.p

internal object UriExtractor : (Any?) -> Uri {
    override fun invoke(value: Any?): Uri {
        val x = value as arrow.core.c<*, *>
        // If p.H returns anything but a Uri, the cast throws ClassCastException.
        return p.H(x) as Uri
    }
}
