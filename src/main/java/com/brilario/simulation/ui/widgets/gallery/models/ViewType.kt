/*
 * Gallery item kinds, each with an integer key and a string value; UNKNOWN is the fallback.
 */
package com.brilario.simulation.ui.widgets.gallery.models

enum class ViewType(val key: Int, val value: String){
    IMAGE(0,"image"),
    VIDEO(1,"video"),
    UNKNOWN(-1, "")
}
