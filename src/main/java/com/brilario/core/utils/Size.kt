/*
 * Integer width and height pair whose toString renders as, for example, 640x480.
 */
package com.brilario.core.utils

data class Size(val width: Int, val height: Int) {
    override fun toString(): String = "${width}x$height"
}
