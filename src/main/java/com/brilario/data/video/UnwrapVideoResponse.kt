/*
 * Casts the value bodyOrThrow returns for a Retrofit Result to a nullable VideoResponse, so null
 * passes through.
 */
package com.brilario.data.video

import androidx.compose.runtime.g3
import com.brilario.data.video.model.gson.VideoResponse
import retrofit2.adapter.rxjava2.Result

object UnwrapVideoResponse : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? = g3.bodyOrThrow(it as Result<*>) as VideoResponse?
}
