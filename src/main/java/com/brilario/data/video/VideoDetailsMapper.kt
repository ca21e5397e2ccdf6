package com.brilario.data.video

import arrow.core.right
import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.data.video.model.gson.mapper.VideoResponseMapper
import com.brilario.domain.video.model.VideoFormats
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoCategory
import com.brilario.domain.video.model.VideoOverviewExtraField
import com.brilario.domain.video.model.VideoPlaylist
import com.brilario.domain.video.model.VideoPlaylistItem

class VideoDetailsMapper(private val repository: VideoRepositoryImpl) : (Any?) -> Any? {
	/**
	 * Input must be a VideoResponse; the result is always wrapped as Right.
	 */
	override fun invoke(it: Any?): Any = repository.run {
		(it as VideoResponse)
			.run {
				// Null strings and lists default to empty, and a missing isPurchasable to true.
				// Format paths come from the mp4 map whenever it exists; hls paths are used only
				// when mp4 is null. Categories are mapped without a null check, so that field must
				// be non-null.
				VideoModel(
					title = title,
					description = description ?: "",
					learningObjectives = learningObjectives ?: "",
					// non-empty "auto" mp4 entry first, then a pick from the mp4 map, then from the hls map
					vod = formats?.mp4?.get("auto")?.takeIf(String::isNotEmpty)
						?: formats?.mp4?.let { VideoResponseMapper.selectHighestKeyValue(it) }
						?: formats?.hls?.let { VideoResponseMapper.selectHighestKeyValue(it) }
						?: group,
					thumbnail = thumbnail,
					uploader = uploader,
					formats = VideoFormats(paths = (formats?.mp4?.let { VideoResponseMapper.mapPaths(it) }
						?: formats?.hls?.let { VideoResponseMapper.mapPaths(it) }
						?: emptyMap())),
					contentType = contentType,
					productInfoUrl = productInfoUrl ?: "",
					deepLink = deepLink ?: "",
					subtitles = subtitleTracks,
					userLayerUuid = userLayerUuid,
					consentGiven = consentGiven,
					questionCount = numQuestions,
					analyticsProcessing = analyticsProcessing,
					hasAnalytics = hasAnalytics,
					viewCount = viewCount,
					status = status.value.orEmpty(),
					productIds = productIds ?: "",
					extraFields = overviewCards?.map {
						// A card with a null title or content keeps its place with empty strings.
						VideoOverviewExtraField(
							title = it.title ?: "",
							content = it.content ?: ""
						)
					} ?: emptyList(),
					uploaderDetails = uploaderDetails?.run(com.google.firebase.b::b),
					surgeon = surgeon?.run(com.google.firebase.b::b),
					categories = categories.map {
						VideoCategory(
							categoryUuid = it.categoryUuid,
							type = it.type,
							title = it.title
						)
					},
					quizzes = questionSets ?: emptyList(),
					relations = playlist?.let { playlist ->
						VideoPlaylist(
							previous = playlist.previous?.let {
								// A playlist lacking a previous or next entry yields null on that
								// side, and no playlist gives null relations.
								VideoPlaylistItem(
									uuid = it.uuid,
									title = it.title
								)
							},
							next = playlist.next?.let {
								VideoPlaylistItem(
									uuid = it.uuid,
									title = it.title
								)
							}
						)
					},
					tags = caseTags?.map { it.tagName } ?: emptyList(),
					users = permissions ?: emptyList(),
					deepLinkPath = deepLinkPath ?: "",
					downloadUrl = url ?: "",
					accountName = account?.name ?: "",
					accountUuid = account?.accountUuid ?: "",
					isPurchasable = isPurchasable ?: true
				)
			}.right()
	}
}
