package com.brilario.data.video

import arrow.core.right
import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.video.model.gson.mapper.VideoMapper

class VideoDetailsMapper(private val repository: VideoRepositoryImpl) : (Any?) -> Any? {
	/**
	 * Input must be a VideoResponse; the result is always wrapped as Right.
	 */
	override fun invoke(it: Any?): Any = repository.run {
		// The fields are mapped by VideoMapper, shared with the legacy VideoRepository.
		VideoMapper.map(it as VideoResponse).right()
	}
}
