/*
 * Given the user's group list, copies the video with the permissions of the first group whose
 * nameSlug equals groupId.
 */
package com.brilario.data.video

import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.user.model.gson.response.UserCurriculumGroupResponse

class FilterUserGroupVideo(private val video: VideoResponse, private val groupId: String) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any =
		(it as List<UserCurriculumGroupResponse>).find {
			// With no matching group or null permissions, the original video is returned.
			it.nameSlug == groupId
		}?.permissions?.let { permissions ->
			video.copy(permissions = permissions)
		} ?: video
}
