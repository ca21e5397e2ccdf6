package com.brilario.core.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.f

/**
 * Forwards each callback to a lambda; any lambda left unset defaults to a shared no-op.
 */
class DrawableTarget(
    val onLoadFailed: () -> Unit = NoOpAction,
    val onResourceReady: (Drawable) -> Unit = NoOpDrawableAction
) : f<Drawable> {

    override fun f(resource: Drawable) =
        onResourceReady.invoke(resource)

    override fun g() =
        onLoadFailed.invoke()

}
