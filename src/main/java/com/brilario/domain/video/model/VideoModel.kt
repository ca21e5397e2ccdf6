/*
 * An immutable snapshot of one video's metadata, covering media locations, descriptive text,
 * counts, status flags, people, playlist and account ownership. It nests VideoFormats,
 * VideoCategory, VideoOverviewExtraField and VideoPersonDetails values. Equality and hashing come
 * from the data class and cover every field, so two models differ if any list or nested value
 * differs.
 */
package com.brilario.domain.video.model

/**
 * Only uploaderDetails, surgeonDetails and playlist can be null; every other field, including each
 * list, needs a non-null value.
 */
data class VideoModel(
    val tile: String,
    val author: String,
    val credits: String,
    val url: String,
    val thumbnail: String,
    val uploader: String,
    val formats: VideoFormats,
    val contentType: String,
    val learningObjectives: String,
    val description: String,
    val categories: List<VideoCategory>,
    val questionSets: List<String>,
    val status: String,
    val consentGiven: Boolean,
    val numQuestions: Int,
    val analyticsProcessing: Boolean,
    val hasAnalytics: Boolean,
    val viewCount: Int,
    val placeholderUrl: String,
    val productInfoUrl: String,
    val overviewExtraFields: List<VideoOverviewExtraField>,
    val uploaderDetails: VideoPersonDetails?,
    val surgeonDetails: VideoPersonDetails?,
    val subtitleTracks: List<String>,
    val playlist: VideoPlaylist?,
    val caseTags: List<String>,
    val permissions: List<String>,
    val userLayerUuid: String,
    val deepLink: String,
    val accountUuid: String,
    val accountName: String,
    val isPublicVideo: Boolean
) {
    /**
     * This toString is written by hand and prints all fields in declaration order, so any new
     * field must be added here as well.
     */
    override fun toString(): String {
        return "VideoModel(tile=$tile, author=$author, credits=$credits, url=$url, " +
                "thumbnail=$thumbnail, uploader=$uploader, formats=$formats, contentType=$contentType, " +
                "learningObjectives=$learningObjectives, description=$description, categories=$categories, " +
                "questionSets=$questionSets, status=$status, consentGiven=$consentGiven, " +
                "numQuestions=$numQuestions, analyticsProcessing=$analyticsProcessing, " +
                "hasAnalytics=$hasAnalytics, viewCount=$viewCount, placeholderUrl=$placeholderUrl, " +
                "productInfoUrl=$productInfoUrl, overviewExtraFields=$overviewExtraFields, " +
                "uploaderDetails=$uploaderDetails, surgeonDetails=$surgeonDetails, " +
                "subtitleTracks=$subtitleTracks, playlist=$playlist, caseTags=$caseTags, " +
                "permissions=$permissions, userLayerUuid=$userLayerUuid, deepLink=$deepLink, " +
                "accountUuid=$accountUuid, accountName=$accountName, isPublicVideo=$isPublicVideo)"
    }
}
