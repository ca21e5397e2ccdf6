/*
 * Mapper that unwraps an Optional into its Uri with get(); filtering with IsPresentPredicate first
 * keeps empty Optionals away from get().
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import android.net.Uri
import com.brilario.core.Optional
import io.reactivex.functions.Function

object UriFromOptional : Function<Any, Uri> {
    override fun apply(t: Any)
        = (t as Optional<Uri>).get()
}
