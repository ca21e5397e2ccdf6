package com.brilario.core.utils

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The orientation is fixed to vertical.
 */
class LinearLayoutManagerWrapper : LinearLayoutManager(LinearLayoutManager.VERTICAL) {
    override fun M0(): Boolean = false
}
