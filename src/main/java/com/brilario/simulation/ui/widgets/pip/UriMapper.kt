package com.brilario.simulation.ui.widgets.pip

import android.net.Uri
import arrow.core.Option

object UriMapper : (Option<Any>) -> Uri {
    override fun invoke(p1: Option<Any>): Uri {
        // The cast throws ClassCastException if the option holds anything but a Uri.
        return p1.getOrNull() as Uri
    }
}
