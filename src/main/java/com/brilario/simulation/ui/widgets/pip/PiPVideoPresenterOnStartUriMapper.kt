/*
 * Unwraps an Optional argument and casts its content to Uri.
 */
package com.brilario.simulation.ui.widgets.pip

import android.net.Uri

import com.brilario.core.Optional

import io.reactivex.functions.Function

object PiPVideoPresenterOnStartUriMapper: Function<Any, Uri> {
    override fun apply(t: Any): Uri {
        return (t as Optional<*>).get() as Uri
    }
}
