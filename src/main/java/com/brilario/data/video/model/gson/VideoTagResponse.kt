/*
 * Holds one tag on a video as Gson reads it, with the user key read into author, the text key into
 * content, and a tag level, note type and integer timestamp.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-argument constructor, so keys missing from the
 * JSON stay null.
 */
data class VideoTagResponse(@SerializedName("uuid") var uuid: String? = null,
                            @SerializedName("user") var author: VideoTagAuthorResponse? = null,
                            @SerializedName("text") var content: String? = null,
                            @SerializedName("tag_level") var tagLevel: String? = null,
                            @SerializedName("note_type") var noteType: String? = null,
                            @SerializedName("timestamp") var playbackTimestamp: Int? = null)
