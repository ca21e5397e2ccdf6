/*
 * Looks the view up by id on each call; returns null if absent.
 */
package com.brilario.core.extensions

import android.view.View

internal class ViewFinder(private val viewId: Int, private val view: View): () -> Any? {
    override fun invoke(): View? = view.findViewById(viewId)
}
