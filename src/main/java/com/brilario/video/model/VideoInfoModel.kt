/*
 * Carries a video's metadata, links, people, playlist neighbours, tags and permission strings as
 * an Android Parcelable. writeToParcel and createFromParcel are a matched pair: each field is
 * written and read at the same position in the stream, so adding, removing or reordering a field
 * means changing both in step. Maps and lists are written as a count followed by their items.
 * Optional person details are written after a 0 or 1 presence flag, and booleans are written as
 * ints. canShareContent derives sharing rights from the permissions strings and accountUuid.
 */
package com.brilario.video.model

import android.os.Parcel
import android.os.Parcelable
import com.brilario.domain.user.UserPlan
import com.brilario.domain.video.model.VideoPlaylistItem
import com.brilario.video.overview.cards.model.VideoOverviewCardModel

data class VideoInfoModel(
    val uuid: String,
    val uploader: String,
    val credits: String,
    val urls: Map<String, String>,
    val questionSets: List<String>,
    val thumbnail: String,
    val title: String,
    val learningObjective: String,
    val description: String,
    val numQuestions: Int,
    val price: String,
    val viewCount: Int,
    val analyticsProcessing: Boolean,
    val hasAnalytics: Boolean,
    val placeholderUrl: String,
    val productInfoUrl: String,
    val extraOverviewCards: List<VideoOverviewCardModel>,
    val uploaderDetails: VideoPersonModel?,
    val surgeonDetails: VideoPersonModel?,
    val subtitleTracks: List<String>,
    val nextVideo: VideoPlaylistItem?,
    val previousVideo: VideoPlaylistItem?,
    val caseTags: List<String>,
    val permissions: List<String>,
    val userSubscription: UserPlan,
    val videoLayerUuid: String,
    val deepLink: String,
    val status: String,
    val accountUuid: String,
    val accountName: String,
    val isPublicVideo: Boolean,
) : Parcelable {

    /**
     * Each value is the raw string looked up in the permissions list; for example, canShareContent
     * looks up SHARE_CONTENT.
     */
    enum class VrpPermission(val value: String) {
        UPDATE_CONTENT("VRP_CONTENT_UPDATE"),
        SHARE_CONTENT("VRP_CONTENT_SHARE"),
        RETRIEVE_ANNOTATION("VRP_VIDEOTAG_RETRIEVE"),
        CREATE_ANNOTATION("VRP_VIDEOTAG_CREATE"),
        UPDATE_ANNOTATION("VRP_VIDEOTAG_UPDATE"),
        DELETE_ANNOTATION("VRP_VIDEOTAG_DELETE"),
        READ_COMMENTS("VRP_READ_VIDEO_COMMENTS"),
        WRITE_COMMENTS("VRP_WRITE_VIDEO_COMMENTS"),
        READ_ANALYTICS("VRP_ANALYTICS_RETRIEVE"),
        VRP_ASSESSMENT_ATTEMPT("VRP_ASSESSMENT_ATTEMPT"),
        VRP_CONTENT_DELETE("VRP_CONTENT_DELETE")
    }

    /**
     * Both conditions must hold: with "VRP_CONTENT_SHARE" present but accountUuid equal to "  ",
     * the result is false.
     */
    fun canShareContent(): Boolean =
        permissions.contains(VrpPermission.SHARE_CONTENT.value) && accountUuid.isNotBlank()

    /**
     * Android finds this creator through the CREATOR name; its reads must mirror writeToParcel's
     * writes one for one.
     */
    companion object CREATOR : Parcelable.Creator<VideoInfoModel> {
        override fun createFromParcel(parcel: Parcel): VideoInfoModel {
            return VideoInfoModel(
                uuid = parcel.readString()!!,
                uploader = parcel.readString()!!,
                credits = parcel.readString()!!,
                urls = buildMap {
                    // The count comes first; a count of 2 reads four strings as key, value, key,
                    // value.
                    repeat(parcel.readInt()) {
                        put(key = parcel.readString()!!, value = parcel.readString()!!)
                    }
                },
                questionSets = parcel.createStringArrayList()!!,
                thumbnail = parcel.readString()!!,
                title = parcel.readString()!!,
                learningObjective = parcel.readString()!!,
                description = parcel.readString()!!,
                numQuestions = parcel.readInt(),
                price = parcel.readString()!!,
                viewCount = parcel.readInt(),
                analyticsProcessing = parcel.readInt() != 0,
                hasAnalytics = parcel.readInt() != 0,
                placeholderUrl = parcel.readString()!!,
                productInfoUrl = parcel.readString()!!,
                extraOverviewCards = List(parcel.readInt()) {
                    VideoOverviewCardModel.CREATOR.createFromParcel(parcel)
                },
                uploaderDetails = if (parcel.readInt() != 0) {
                    VideoPersonModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                surgeonDetails = if (parcel.readInt() != 0) {
                    VideoPersonModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                subtitleTracks = parcel.createStringArrayList()!!,
                nextVideo = parcel.readParcelable<VideoPlaylistItem>(
                    VideoInfoModel::class.java.classLoader
                ),
                previousVideo = parcel.readParcelable<VideoPlaylistItem>(
                    VideoInfoModel::class.java.classLoader
                ),
                caseTags = parcel.createStringArrayList()!!,
                permissions = parcel.createStringArrayList()!!,
                userSubscription = UserPlan.valueOf(parcel.readString()!!),
                videoLayerUuid = parcel.readString()!!,
                deepLink = parcel.readString()!!,
                status = parcel.readString()!!,
                accountUuid = parcel.readString()!!,
                accountName = parcel.readString()!!,
                isPublicVideo = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<VideoInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(uploader)
        parcel.writeString(credits)
        // The entry count must precede the pairs so the reader knows how many strings to consume.
        parcel.writeInt(urls.size)
        urls.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        parcel.writeStringList(questionSets)
        parcel.writeString(thumbnail)
        parcel.writeString(title)
        parcel.writeString(learningObjective)
        parcel.writeString(description)
        parcel.writeInt(numQuestions)
        parcel.writeString(price)
        parcel.writeInt(viewCount)
        parcel.writeInt(if (analyticsProcessing) 1 else 0)
        parcel.writeInt(if (hasAnalytics) 1 else 0)
        parcel.writeString(placeholderUrl)
        parcel.writeString(productInfoUrl)
        parcel.writeInt(extraOverviewCards.size)
        // The flags value is passed down so nested writes get the same flags.
        extraOverviewCards.forEach { it.writeToParcel(parcel, flags) }
        // The 0/1 marker lets the reader tell a missing person apart from the next field's data.
        if (uploaderDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uploaderDetails.writeToParcel(parcel, flags)
        }
        if (surgeonDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            surgeonDetails.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(subtitleTracks)
        parcel.writeParcelable(nextVideo, flags)
        parcel.writeParcelable(previousVideo, flags)
        parcel.writeStringList(caseTags)
        parcel.writeStringList(permissions)
        // The enum is stored by its constant name, which valueOf restores on read.
        parcel.writeString(userSubscription.name)
        parcel.writeString(videoLayerUuid)
        parcel.writeString(deepLink)
        parcel.writeString(status)
        parcel.writeString(accountUuid)
        parcel.writeString(accountName)
        // This is the last field, and createFromParcel must read it last too.
        parcel.writeInt(if (isPublicVideo) 1 else 0)
    }
}
