/*
 * Direction of a bookmark toggle, taken from the newly selected state.
 */
package com.brilario.core.overflow

enum class BookmarkAction {
    ADD_BOOKMARK,
    REMOVE_BOOKMARK
}
