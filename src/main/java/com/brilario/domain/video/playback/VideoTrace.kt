/*
 * Records one playback trace for a video, serialized by Gson under the keys given in
 * SerializedName, with hyphenated keys such as x-cache written verbatim. Every value is a string,
 * duration and timestamp included, and only videoUuid is readable from outside. Equality and
 * hashing cover all nine fields.
 */
package com.brilario.domain.video.playback

import com.google.gson.annotations.SerializedName

class VideoTrace(
    @SerializedName("video_uuid") val videoUuid: String,
    @SerializedName("timestamp") private val timestamp: String,
    @SerializedName("name") private val name: String?,
    @SerializedName("fragment_path") private val fragmentPath: String?,
    @SerializedName("x-cache") private val xCache: String?,
    @SerializedName("x-amz-cf-pop") private val xAmzCfPop: String?,
    @SerializedName("x-amz-cf-id") private val xAmzCfId: String?,
    @SerializedName("duration_ms") private val durationMs: String?,
    @SerializedName("new_level") private val newLevel: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoTrace) return false
        if (videoUuid != other.videoUuid) return false
        if (timestamp != other.timestamp) return false
        if (name != other.name) return false
        if (fragmentPath != other.fragmentPath) return false
        if (xCache != other.xCache) return false
        if (xAmzCfPop != other.xAmzCfPop) return false
        if (xAmzCfId != other.xAmzCfId) return false
        if (durationMs != other.durationMs) return false
        if (newLevel != other.newLevel) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null fields adding 0;
        // with videoUuid hashing to 1 and every other field null, the result is 31^8.
        var result = videoUuid.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + fragmentPath.hashCode()
        result = 31 * result + xCache.hashCode()
        result = 31 * result + xAmzCfPop.hashCode()
        result = 31 * result + xAmzCfId.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + newLevel.hashCode()
        return result
    }

    override fun toString(): String {
        // videoUuid is printed under the label video and newLevel under newResolution, so these
        // labels differ from the JSON keys.
        return "VideoTrace(video=$videoUuid, timestamp=$timestamp, name=$name, fragmentPath=$fragmentPath, xCache=$xCache, xAmzCfPop=$xAmzCfPop, xAmzCfId=$xAmzCfId, durationMs=$durationMs, newResolution=$newLevel)"
    }
}
