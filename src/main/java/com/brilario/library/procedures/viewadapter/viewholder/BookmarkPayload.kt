package com.brilario.library.procedures.viewadapter.viewholder

/**
 * The change payload of a procedure row whose bookmark state alone changed; the row then only
 * toggles its bookmark icon.
 */
data class BookmarkPayload(val isBookmarked: Boolean)
