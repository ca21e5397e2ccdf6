/*
 * Forwards RecyclerView scroll events to two lambdas. onScrolled passes only the dx and dy deltas.
 * State changes call scrollStateCallback with no arguments, so the new state is not passed on.
 */
package com.brilario.core.extensions

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerScrollListener(
    private val scrolledCallback: (Int, Int) -> Unit,
    private val scrollStateCallback: () -> Unit
): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollStateCallback()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledCallback(dx, dy)
    }

}
