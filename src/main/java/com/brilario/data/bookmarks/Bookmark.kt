/*
 * JSON body {"object_uuids": [...]} sent by the bookmark requests.
 */
package com.brilario.data.bookmarks

import com.google.gson.annotations.SerializedName

internal class Bookmark(
    @SerializedName("object_uuids")
    private val objectUuids: List<String>
) {

    /**
     * Equality and hash depend only on the UUID list, so the same UUIDs in another order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Bookmark -> false
            this.objectUuids != other.objectUuids -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return objectUuids.hashCode()
    }

    override fun toString(): String {
        return "Bookmark(contentUuid=$objectUuids)"
    }
}
