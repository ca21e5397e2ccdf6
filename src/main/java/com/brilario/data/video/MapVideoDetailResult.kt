/*
 * Converts a Retrofit Response with toResult and maps its success value, cast to
 * VideoPermissionsResponse, through appCompatHelper.toVideoPermissions.
 */
package com.brilario.data.video

import com.brilario.core.extensions.toResult
import com.brilario.data.video.model.gson.VideoPermissionsResponse
import retrofit2.Response

class MapVideoDetailResult(private val repository: VideoRepositoryImpl) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any =
		(it as Response<*>).toResult().map { repository.appCompatHelper.toVideoPermissions(it as VideoPermissionsResponse) }
}
