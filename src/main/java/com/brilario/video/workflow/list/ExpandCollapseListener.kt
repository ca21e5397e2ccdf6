/*
 * Animates a row's text open to a line count and back.
 */
package com.brilario.video.workflow.list

import android.view.View

interface ExpandCollapseListener {
    fun expand(maxLines: Int, view: View)
    fun collapse(view: View)
}
