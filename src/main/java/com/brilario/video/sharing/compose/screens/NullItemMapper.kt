/*
 * Item mapper that returns null for every item it is given.
 */
package com.brilario.video.sharing.compose.screens

private object NullItemMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
