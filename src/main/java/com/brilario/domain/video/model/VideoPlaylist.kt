/*
 * Pairs the optional previous and next playlist items, with value equality over both.
 */
package com.brilario.domain.video.model

class VideoPlaylist(
    val previous: VideoPlaylistItem?,
    val next: VideoPlaylistItem?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlaylist) return false
        if (previous != other.previous) return false
        if (next != other.next) return false
        return true
    }

    override fun hashCode(): Int {
        // Null items hash to 0, so with previous absent and next hashing to h the result is 31 * 0
        // + h = h.
        var result = previous?.hashCode() ?: 0
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoPlaylistModel(previous=$previous, next=$next)"
    }
}
