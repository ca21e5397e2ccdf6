/*
 * Holds one procedure entry as Gson reads it from JSON, each field bound to its JSON key. Absent
 * string keys stay null, and absent counts stay 0 because every parameter has a default. Equality
 * and hashing are written out over all seven fields.
 */
package com.brilario.data.program.model.gson

import com.google.gson.annotations.SerializedName

data class ProcedureResponse(
        @JvmField @SerializedName("type") var type: String? = null,
        @JvmField @SerializedName("uuid") var uuid: String? = null,
        @JvmField @SerializedName("title") var title: String? = null,
        @JvmField @SerializedName("channel") var channel: String? = null,
        @JvmField @SerializedName("count_categories") var categoriesCount: Int = 0,
        @JvmField @SerializedName("count_videos") var videosCount: Int = 0,
        @JvmField @SerializedName("count_workflows") var workflowsCount: Int = 0) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is ProcedureResponse -> {
            type == other.type &&
                    uuid == other.uuid &&
                    title == other.title &&
                    channel == other.channel &&
                    categoriesCount == other.categoriesCount &&
                    videosCount == other.videosCount &&
                    workflowsCount == other.workflowsCount
        }
        else -> false
    }

    /**
     * A null string adds 0, so with all strings null and counts 1, 2 and 3 the result is 1026. Int
     * overflow wraps silently.
     */
    override fun hashCode() = (((((type.hashCode() * 31 + uuid.hashCode()) * 31 + title.hashCode()) * 31 + channel.hashCode()) * 31 +
            categoriesCount) * 31 + videosCount) * 31 + workflowsCount
}
