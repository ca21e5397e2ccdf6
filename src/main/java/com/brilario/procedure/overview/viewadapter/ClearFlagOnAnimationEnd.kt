/*
 * Animation callback that sets the adapter's animateEntries to false, whatever animation it
 * receives.
 */
package com.brilario.procedure.overview.viewadapter

import android.view.animation.Animation

internal class ClearFlagOnAnimationEnd(private val adapter: ProcedureOrderListViewAdapter) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        adapter.animateEntries = false
    }
}
