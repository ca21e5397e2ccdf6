package com.brilario.simulation.ui.widgets.pip

import android.net.Uri
import androidx.activity.p
import arrow.core.c

object UriMapper : (c<String>) -> Uri {
    override fun invoke(p1: c<String>): Uri {
        // The cast throws ClassCastException if p.H returns anything but a Uri.
        return p.H(p1) as Uri
    }
}
