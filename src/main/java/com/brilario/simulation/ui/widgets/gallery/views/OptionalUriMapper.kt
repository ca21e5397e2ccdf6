/*
 * An RxJava mapper that unwraps an Optional and casts its content to Uri. The Optional must be
 * present.
 */
package com.brilario.simulation.ui.widgets.gallery.views

import android.net.Uri
import com.brilario.core.Optional
import io.reactivex.functions.Function

internal object OptionalUriMapper : Function<Any, Uri>
{
    override fun apply(t: Any): Uri
    {
        return (t as Optional<*>).get() as Uri
    }
}
