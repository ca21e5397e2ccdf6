/*
 * Author name of a video tag; both parts are optional and default to null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoTagAuthorResponse(@SerializedName("first_name") var firstName: String? = null, @SerializedName("last_name") var lastName: String? = null)
