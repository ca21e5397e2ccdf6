/*
 * Vertical, non-reversed LinearLayoutManager that reports no support for predictive item
 * animations; its context defaults to null.
 */
package com.brilario.core.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerWrapper(context: Context? = null) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
