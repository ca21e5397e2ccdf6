/*
 * Gives a view a rounded-rectangle outline of its current full size, read again on each request.
 */
package com.brilario.simulation.ui.widgets.pip.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Provides rounded outlines for views.
 */
class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
