/*
 * Holds one video entry as Gson parses it, each field tied to its JSON key and null when that key
 * is absent. equals and hashCode are overridden to cover all six strings, so two entries with the
 * same values compare equal.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

data class VideoResponse(
        @JvmField @SerializedName("type") var type: String? = null,
        @JvmField @SerializedName("uuid") var uuid: String? = null,
        @JvmField @SerializedName("title") var title: String? = null,
        @JvmField @SerializedName("author") var author: String? = null,
        @JvmField @SerializedName("status") var status: String? = null,
        @JvmField @SerializedName("thumbnail") var thumbnail: String? = null) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is VideoResponse -> {
            type == other.type &&
                    uuid == other.uuid &&
                    title == other.title &&
                    author == other.author &&
                    status == other.status &&
                    thumbnail == other.thumbnail
        }
        else -> false
    }

    /**
     * A null field adds 0, so an entry with every field null hashes to 0.
     */
    override fun hashCode() = (((((type.hashCode() * 31 + uuid.hashCode()) * 31 + title.hashCode()) * 31 + author.hashCode()) * 31 +
            status.hashCode()) * 31) + thumbnail.hashCode()

}
