/*
 * Shared do-nothing callback ignoring the drawable, DrawableTarget's default success lambda.
 */
package com.brilario.core.glide

import android.graphics.drawable.Drawable

internal object NoOpDrawableAction : (Drawable) -> Unit {

    override fun invoke(drawable: Drawable) = Unit
}
