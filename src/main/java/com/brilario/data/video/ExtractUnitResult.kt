/*
 * Converts a VideoResponse Response with toResult, then swaps any success value for Unit and keeps
 * failures.
 */
package com.brilario.data.video

import arrow.core.flatMap
import arrow.core.right
import com.brilario.core.extensions.toResult
import com.brilario.data.video.model.gson.VideoResponse
import retrofit2.Response

object ExtractUnitResult : (Any?) -> Any? {
	override fun invoke(it: Any?): Any = (it as Response<VideoResponse>).toResult().flatMap { Unit.right() }
}
