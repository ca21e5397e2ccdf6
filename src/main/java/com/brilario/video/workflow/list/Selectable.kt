/*
 * Lets a row mark a given view selected or unselected.
 */
package com.brilario.video.workflow.list

import android.view.View

interface Selectable {
    fun deselect(view: View)
    fun select(view: View)
}
