/*
 * Maps each VideoTagResponse to a VideoAnnotation and wraps the whole list in a right Either.
 */
package com.brilario.data.video

import arrow.core.right
import com.brilario.data.video.model.gson.VideoTagResponse
import com.brilario.domain.video.model.VideoAnnotation
import com.brilario.domain.video.model.VideoAnnotationAuthor

class VideoListMapper(private val repository: VideoRepositoryImpl) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any = repository.run {
		(it as List<VideoTagResponse>).map {
			// Missing strings become empty, a missing timestamp becomes 0 and a missing author
			// stays null; noteType is copied as it is.
			VideoAnnotation(
				uuid = it.uuid ?: "",
				author = it.author?.let { VideoAnnotationAuthor(it.firstName ?: "", it.lastName ?: "") },
				content = it.content ?: "",
				tagLevel = it.tagLevel ?: "",
				noteType = it.noteType,
				playbackTimestamp = it.playbackTimestamp ?: 0
			)
		}.right()
	}
}
