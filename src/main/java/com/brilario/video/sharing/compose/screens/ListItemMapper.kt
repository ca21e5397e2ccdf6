/*
 * Turns a list index into a value by passing items[index] to mapper; an out-of-range index throws.
 */
package com.brilario.video.sharing.compose.screens

private class ListItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
