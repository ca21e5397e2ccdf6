/*
 * Describes the JSON body of a single video as Gson reads it, binding each snake_case key to a
 * Kotlin property through @SerializedName, with nested objects and lists mapped to other response
 * types. Several property names differ from their keys, such as title read into tile,
 * overview_cards into overviewExtraOverviewFields and product_ids into productId, so searching by
 * key means searching the annotation strings. copyWith is the only behavior; it rebuilds the
 * object with one field replaced.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName
import com.brilario.data.library.model.gson.proceduredetail.ProcedureDetailTypeDto

/**
 * Nullable types mark the values callers must null-check, while categories, questionSets and
 * imageAssets are declared non-null; publicLibraryEnabled is a nullable Boolean, so null stays
 * distinct from false.
 */
data class VideoResponse(
    @SerializedName("title") val tile: String,
    @SerializedName("author") val author: String?,
    @SerializedName("credits") val credits: String?,
    @SerializedName("url") val url: String,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("uploader") val uploader: String,
    @SerializedName("formats") val formats: VideoFormatsResponse?,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("learning_objectives") val learningObjectives: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("overview_cards") val overviewExtraOverviewFields: List<VideoOverviewExtraFieldResponse>?,
    @SerializedName("categories") val categories: List<VideoCategoryResponse>,
    @SerializedName("question_sets") val questionSets: List<String>,
    @SerializedName("status") val status: String,
    @SerializedName("consent_given") val consentGiven: Boolean,
    @SerializedName("count_assessment_questions") val numQuestions: Int,
    @SerializedName("product_ids") val productId: ProcedureDetailTypeDto?,
    @SerializedName("analytics_processing") val analyticsProcessing: Boolean,
    @SerializedName("analytics_available") val hasAnalytics: Boolean,
    @SerializedName("is_purchasable") val isPurchasable: Boolean,
    @SerializedName("view_count") val viewCount: Int,
    @SerializedName("image_assets") val imageAssets: VideoImageAssets,
    @SerializedName("product_info_url") val productInfoUrl: String?,
    @SerializedName("uploader_details") val uploaderDetails: VideoPersonDetailsResponse?,
    @SerializedName("surgeon") val surgeonDetails: VideoPersonDetailsResponse?,
    @SerializedName("subtitle_tracks") val subtitleTracks: List<String>?,
    @SerializedName("playlist") val playlist: VideoPlaylistResponse?,
    @SerializedName("case_tags") val caseTags: List<VideoCaseTag>?,
    @SerializedName("permissions") val permissions: List<String>?,
    @SerializedName("user_layer") val userLayerUuid: String?,
    @SerializedName("group") val curriculumGroup: VideoGroupResponse?,
    @SerializedName("account") val account: VideoAccountResponse?,
    @SerializedName("deep_link") val deepLink: String?,
    @SerializedName("public_library_enabled") val publicLibraryEnabled: Boolean?,
) {
    // Returns a new VideoResponse equal to this one except for permissions, which takes the given
    // list, null included; the receiver is left unchanged because every property is a val.
    fun copyWith(permissions: List<String>?): VideoResponse {
        // The arguments are positional and must follow the constructor order exactly: neighbours
        // of the same type, such as author and credits, would still compile if swapped but would
        // land in the wrong fields.
        return VideoResponse(
            tile,
            author,
            credits,
            url,
            thumbnail,
            uploader,
            formats,
            contentType,
            learningObjectives,
            description,
            overviewExtraOverviewFields,
            categories,
            questionSets,
            status,
            consentGiven,
            numQuestions,
            productId,
            analyticsProcessing,
            hasAnalytics,
            isPurchasable,
            viewCount,
            imageAssets,
            productInfoUrl,
            uploaderDetails,
            surgeonDetails,
            subtitleTracks,
            playlist,
            caseTags,
            permissions,
            userLayerUuid,
            curriculumGroup,
            account,
            deepLink,
            publicLibraryEnabled
        )
    }
}
