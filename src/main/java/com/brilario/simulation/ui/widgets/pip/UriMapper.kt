package com.brilario.simulation.ui.widgets.pip

import android.net.Uri
import arrow.core.Option

object UriMapper : (Option<Any>) -> Uri {
    override fun invoke(option: Option<Any>): Uri {
        // The cast throws ClassCastException if the option holds anything but a Uri.
        return option.getOrNull() as Uri
    }
}
