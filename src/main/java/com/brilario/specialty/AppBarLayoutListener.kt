/*
 * Drag callback that refuses every drag, so the app bar cannot be dragged by touch.
 */
package com.brilario.specialty

import com.google.android.material.appbar.AppBarLayout

class AppBarLayoutListener : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false

}
