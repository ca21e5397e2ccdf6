package com.brilario.video.sharing.compose.screens

/**
 * Looks up the item at an index and passes it through mapper. An index outside items throws.
 */
private class ListItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return mapper(item)
    }
}
