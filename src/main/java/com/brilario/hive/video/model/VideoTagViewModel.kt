/*
 * Holds one tag for display: its text, the raw playback time and a rounded display time, its type
 * and level, and two pieces of mutable layout state. Equality, hash and text form are written out
 * by hand over all seven properties, including the mutable totalLines and expandableState.
 */
package com.brilario.hive.video.model

class VideoTagViewModel(val content: String,
                        val playbackTimestamp: Int,
                        val displayTimestamp: Int,
                        val type: String?,
                        val tagLevel: String,
                        var expandableState: ExpandableState) {

    /**
     * Starts at 0 and is not a constructor argument, so it must be set after the object is built.
     */
    var totalLines = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VideoTagViewModel) return false

        return content == other.content
                && playbackTimestamp == other.playbackTimestamp
                && displayTimestamp == other.displayTimestamp
                && type == other.type
                && tagLevel == other.tagLevel
                && totalLines == other.totalLines
                && expandableState == other.expandableState
    }

    /**
     * Because totalLines and expandableState feed the hash, setting either one changes it, so a
     * tag used as a key in a hashed collection would no longer be found.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + playbackTimestamp
        result = 31 * result + displayTimestamp
        // A null type hashes as 0, which matches equals treating two null types as equal.
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + tagLevel.hashCode()
        result = 31 * result + totalLines
        result = 31 * result + expandableState.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoTagViewModel(content=$content, playbackTimestamp=$playbackTimestamp" +
                ", displayTimestamp=$displayTimestamp, type=$type, tagLevel=$tagLevel" +
                ", totalLines=$totalLines, expandableState=$expandableState)"
    }

    enum class ExpandableState {
        NOT_DETERMINED, EXPANDABLE, NOT_EXPANDABLE
    }
}
