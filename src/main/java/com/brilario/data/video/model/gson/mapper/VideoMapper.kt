/*
 * Converts Gson video and account-member responses into domain models, turning missing strings
 * into empty strings and missing lists into empty lists so the domain fields stay non-null. Each
 * instance method forwards to the companion function of the same name, so a mapper instance and a
 * static call give the same result. Besides categories, imageAssets is read without a null check,
 * so it must also be non-null.
 */
package com.brilario.data.video.model.gson.mapper

import com.brilario.data.video.model.gson.AccountMemberResponse
import com.brilario.data.video.model.gson.VideoResponse
import com.brilario.domain.video.model.VideoCategory
import com.brilario.domain.video.model.VideoFormats
import com.brilario.domain.video.model.VideoModel
import com.brilario.domain.video.model.VideoOverviewExtraField
import com.brilario.domain.video.model.VideoPlaylist
import com.brilario.domain.video.model.VideoPlaylistItem
import com.brilario.domain.video.model.AccountMember

class VideoMapper {
    /**
     * Delegates to the companion version; the mapper keeps no state, so any instance gives the
     * same result.
     */
    fun toDomain(from: AccountMemberResponse): AccountMember = VideoMapper.toDomain(from)

    fun map(from: VideoResponse): VideoModel = VideoMapper.map(from)

    companion object {
    // The three share flags come from exact, case-sensitive comparisons of shareType, so at most
    // one is true: "external" sets only isExternal, while null or any other value, such as
    // "Default", leaves all three false.
    fun toDomain(from: AccountMemberResponse): AccountMember {
        return AccountMember(
            uuid = from.uuid ?: "",
            email = from.email ?: "",
            firstName = from.firstName ?: "",
            lastName = from.lastName ?: "",
            profilePicture = from.profilePicture ?: "",
            role = from.role ?: "",
            isAutomaticallyShared = from.shareType == "default",
            isExternal = from.shareType == "external",
            isExplicit = from.shareType == "explicit"
        )
    }

    /**
     * Maps a video response to the domain model, for VideoDetailsMapper and the legacy
     * VideoRepository.
     */
    fun map(from: VideoResponse): VideoModel = from.run {
        // Null strings and lists default to empty, and a missing publicLibraryEnabled to
        // false. Format paths come from the mp4 map whenever it exists; hls paths are used
        // only when mp4 is null. Categories are mapped without a null check, so that field
        // must be non-null.
        VideoModel(
            tile = tile,
            author = author ?: "",
            credits = credits ?: "",
            url = url,
            thumbnail = thumbnail,
            uploader = uploader,
            formats = VideoFormats(paths = (formats?.mp4?.let { VideoResponseMapper.mapPaths(it) }
                ?: formats?.hls?.let { VideoResponseMapper.mapPaths(it) }
                ?: emptyMap())),
            contentType = contentType,
            learningObjectives = learningObjectives ?: "",
            description = description ?: "",
            categories = categories.map {
                // Each category keeps uuid, type and title unchanged, in the order of the response
                // list.
                VideoCategory(
                    uuid = it.uuid,
                    type = it.type,
                    title = it.title
                )
            },
            questionSets = questionSets,
            status = status,
            consentGiven = consentGiven,
            numQuestions = numQuestions,
            analyticsProcessing = analyticsProcessing,
            hasAnalytics = hasAnalytics,
            viewCount = viewCount,
            placeholderUrl = imageAssets.placeholder ?: "",
            productInfoUrl = productInfoUrl ?: "",
            overviewExtraFields = overviewExtraOverviewFields?.map {
                // Extra fields keep their order, and a null title or content becomes empty: a
                // field with a null title and content "x" maps to ("", "x").
                VideoOverviewExtraField(
                    title = it.title ?: "",
                    content = it.content ?: ""
                )
            } ?: emptyList(),
            uploaderDetails = uploaderDetails?.run(com.google.firebase.b::toVideoPersonDetails),
            surgeonDetails = surgeonDetails?.run(com.google.firebase.b::toVideoPersonDetails),
            subtitleTracks = subtitleTracks ?: emptyList(),
            playlist = playlist?.let { playlist ->
                VideoPlaylist(
                    previous = playlist.previousVideo?.let {
                        // A playlist lacking a previous or next entry yields null on that
                        // side, and no playlist gives a null playlist.
                        VideoPlaylistItem(
                            uuid = it.uuid,
                            title = it.title
                        )
                    },
                    next = playlist.nextVideo?.let {
                        // Built the same way as the previous item, with uuid and title copied and
                        // no defaults.
                        VideoPlaylistItem(
                            uuid = it.uuid,
                            title = it.title
                        )
                    }
                )
            },
            caseTags = caseTags?.map { it.tagName } ?: emptyList(),
            permissions = permissions ?: emptyList(),
            userLayerUuid = userLayerUuid ?: "",
            deepLink = deepLink ?: "",
            accountUuid = account?.uuid ?: "",
            accountName = account?.name ?: "",
            isPublicVideo = publicLibraryEnabled ?: false
        )
    }
}
}
