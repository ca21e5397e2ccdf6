/*
 * Request body listing user uuids, serialized under the user_uuids key.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoRemoveAccessRequest(
    @SerializedName("user_uuids") val userUuids: List<String>
)
