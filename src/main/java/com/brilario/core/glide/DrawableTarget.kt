package com.brilario.core.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Forwards each callback to a lambda; any lambda left unset defaults to a shared no-op.
 * Both callbacks return false, so Glide still puts the result (or the error drawable) in the view.
 */
class DrawableTarget(
    val onLoadFailed: () -> Unit = NoOpAction,
    val onResourceReady: (Drawable) -> Unit = NoOpDrawableAction
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady.invoke(resource)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadFailed.invoke()
        return false
    }

}
