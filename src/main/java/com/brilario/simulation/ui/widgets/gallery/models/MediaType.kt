/*
 * Lists gallery media kinds, each with an integer key and a string value.
 */
package com.brilario.simulation.ui.widgets.gallery.models

enum class MediaType(val key: Int, val value: String) {

    IMAGE(key = 0, value = "image"),
    VIDEO(key = 1, value = "video"),
    UNKNOWN(key = -1, value = "");

    companion object

}
