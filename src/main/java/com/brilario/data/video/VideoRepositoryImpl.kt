/*
 * Implements VideoRepository by turning each call into an RxJava Single over the remote video
 * service or, for playback events, the instrumentation service. Most methods follow one pattern.
 * They build the service request and swap it for a NoInternetConnectionException error when the
 * connectivity checker reports offline. They then map the response through small mapper objects
 * and wrap the chain in SingleOnErrorReturn so that errors become a fallback value.
 * getAccountMembers and sendPlaybackEvent skip that wrapper, so their errors reach the subscriber.
 */
package com.brilario.data.video

import androidx.appcompat.app.f0
import com.google.android.exoplayer2.analytics.c
import com.google.android.exoplayer2.analytics.d
import com.google.android.exoplayer2.analytics.k
import com.google.firebase.b
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.video.model.gson.VideoCaseTag
import com.brilario.data.video.model.gson.VideoCaseTagList
import com.brilario.data.video.model.gson.VideoRemoveAccessRequest
import com.brilario.data.video.model.gson.VideoShareWithMembersRequest
import com.brilario.data.video.model.gson.VideoShareWithUserRequest
import com.brilario.data.video.model.gson.annotations.WorkflowAnnotationRequest
import com.brilario.data.video.model.gson.mapper.MapUtils
import com.brilario.data.video.source.InstrumentationService
import com.brilario.data.video.source.VideoService
import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.playback.VideoPlaybackEvent
import com.brilario.domain.video.repository.VideoRepository
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Each method reaches the network through remoteDataSource or localDataSource, and several mapper
 * objects are constructed with this repository instance.
 */
class VideoRepositoryImpl(
    val remoteDataSource: VideoService,
    val localDataSource: InstrumentationService,
    val gsonMapper: MapUtils,
    val firebase: b,
    val schedulerProvider: SchedulerProvider,
    val connectionManager: ConnectivityChecker,
    val appCompatHelper: f0,
    val apiDataSource: ApiService,
) : VideoRepository {

    /**
     * @param annotationType tag name
     */
    override fun startVideoUpload(
        layer: String,
        annotationType: String,
        timestamp: Long,
        annotationBody: String,
        noteType: String,
    ): SingleOnErrorReturn<*> {
        // Sends all five arguments to createAnnotation, including layer, which finishVideoUpload
        // always sends as null.
        val request = remoteDataSource
            .createAnnotation(
                WorkflowAnnotationRequest(
                    annotationBody = annotationBody,
                    annotationType = annotationType,
                    timestamp = timestamp,
                    layer = layer,
                    noteType = noteType,
                ),
            )
        // isOnline() is read once, when this method runs, not when the Single is subscribed. When
        // offline, the request Single is never subscribed and the chain starts from a
        // NoInternetConnectionException error instead.
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        // SingleOnErrorReturn passes any upstream error to its second argument and emits the
        // returned value as a success. That covers the offline error as well as request and mapper
        // exceptions. The null third argument is the plain fallback value, which RxJava uses only
        // when no function is given.
        return SingleOnErrorReturn(
            checked
                .map(ResponseDiscarder::invoke)
                .map(UnitToRightMapper(this)::invoke),
            c(1),
            null,
        )
    }

    override fun getVideoPlaylist(annotationUuid: String): SingleOnErrorReturn<*> {
        // Issues deleteAnnotation for annotationUuid and maps the response in one step, with no
        // subscribeOn applied.
        val request = remoteDataSource
            .deleteAnnotation(annotationUuid)
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(ResponseToEitherMapper::invoke),
            k(0),
            null,
        )
    }

    override fun finishVideoUpload(
        annotationUuid: String,
        annotationType: String,
        timestamp: Long,
        annotationBody: String,
        noteType: String,
    ): SingleOnErrorReturn<*> {
        // Updates the annotation identified by annotationUuid, always with layer = null in the
        // request body.
        val request = remoteDataSource
            .updateAnnotation(
                annotationUuid,
                WorkflowAnnotationRequest(
                    annotationBody = annotationBody,
                    annotationType = annotationType,
                    timestamp = timestamp,
                    layer = null,
                    noteType = noteType,
                ),
            )
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(ConsumeResponseUnit::invoke)
                .map(WrapUnitResult(this)::invoke),
            d(1),
            null,
        )
    }

    override fun getVideoMetadata(
        uuid: String,
    ): SingleOnErrorReturn<*> {
        // This method, shareVideo, addAccountMembers and getVideo move subscription to the io
        // scheduler. The other network calls in this class apply no subscribeOn of their own.
        val request = remoteDataSource
            .getLayerVideoLabels(uuid)
            .subscribeOn(schedulerProvider.io())
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(ResponseListMapper::invoke)
                .map(VideoListMapper(this)::invoke),
            c(3),
            null,
        )
    }

    override fun shareVideo(
        videoUuid: String,
        state: String,
        members: List<AccountMember>,
        selectedRole: Role,
    ): SingleOnErrorReturn<*> {
        // Builds one VideoShareWithUserRequest per member, in list order. An empty members list
        // still sends the state, with an empty users list.
        val request = remoteDataSource
            .updateVideoPermissions(
                videoUuid,
                VideoShareWithMembersRequest(
                    state = state,
                    users = members.map { member ->
                        VideoShareWithUserRequest(
                            uuid = member.uuid,
                            email = member.email,
                            role = if (member.isExternal) {
                                // External members get read-only access whatever role was
                                // selected. For example, with members [internal A, external B], A
                                // gets selectedRole.value and B gets Role.READ_ONLY.value.
                                Role.READ_ONLY.value
                            } else {
                                selectedRole.value
                            },
                        )
                    },
                ),
            )
            .subscribeOn(schedulerProvider.io())
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(MapVideoDomainResult(this)::invoke),
            c(2),
            null,
        )
    }

    /**
     * Calls deleteVideo with accountUuid and applies ResponseErrorMapper through a bare SingleMap.
     * Because there is no error fallback, the offline NoInternetConnectionException and any
     * request or mapper error reach the subscriber as onError.
     */
    override fun getAccountMembers(accountUuid: String): SingleMap<*, *> {
        val request = remoteDataSource
            .deleteVideo(accountUuid)
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleMap(checked, ResponseErrorMapper::invoke)
    }

    override fun addAccountMembers(
        videoUuid: String,
        caseTags: ArrayList<String>,
    ): SingleOnErrorReturn<*> {
        // An empty tag list goes through updateVideo with a raw JSON body of {"case_tags":[]},
        // while a non-empty list uses updateVideoCaseTags. For example, ["x","y"] becomes a
        // VideoCaseTagList holding VideoCaseTag("x") and VideoCaseTag("y"). The subscribeOn below
        // applies to whichever branch is chosen.
        val request = if (caseTags.isEmpty()) {
            remoteDataSource.updateVideo(
                videoUuid,
                JSONObject(
                    mapOf(
                        "case_tags" to emptyList<String>(),
                    ),
                ).toString()
                    .toRequestBody(VideoService.MediaTypes.jsonMediaType),
            )
        } else {
            remoteDataSource.updateVideoCaseTags(
                videoUuid,
                VideoCaseTagList(caseTags = caseTags.map { VideoCaseTag(tagName = it) }),
            )
        }.subscribeOn(schedulerProvider.io())
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(ExtractUnitResult::invoke),
            c(0),
            null,
        )
    }

    override fun getVideo(uuid: String): SingleOnErrorReturn<*> {
        // Fetches the video, unwraps the response, then flatMaps into the Single returned by
        // CheckConnectionAndFetch before mapping to details. An error from either the first or the
        // second Single ends in the same error fallback.
        val request = remoteDataSource
            .getVideo(uuid)
            .subscribeOn(schedulerProvider.io())
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(UnwrapVideoResponse::invoke)
                .flatMap { CheckConnectionAndFetch(this)(it) as Single<*> }
                .map(VideoDetailsMapper(this)::invoke),
            d(0),
            null,
        )
    }

    /**
     * There is no connectivity check and no error fallback, so failures reach the subscriber. Both
     * subscription and downstream mapping run on io().
     */
    override fun sendPlaybackEvent(event: VideoPlaybackEvent): SingleMap<*, *> {
        return SingleMap(
            localDataSource.sendInstrumentation(event)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io()),
            ExtractPlaybackValue::invoke,
        )
    }

    override fun updateSharingTarget(
        videoUuid: String,
        userUuid: String,
    ): SingleOnErrorReturn<*> {
        // Removes access for exactly one user by wrapping userUuid in a single-element list for
        // deleteVideoPermissions. No subscribeOn is applied.
        val request = remoteDataSource
            .deleteVideoPermissions(videoUuid, VideoRemoveAccessRequest(listOf(userUuid)))
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(MapVideoDetailResult(this)::invoke),
            k(2),
            null,
        )
    }

    override fun getSharingInfo(videoUuid: String): SingleOnErrorReturn<*> {
        // Reads the video's permissions and maps them with MapVideoResult. Like
        // updateSharingTarget, this path applies no subscribeOn.
        val request = remoteDataSource.getVideoPermissions(videoUuid)
        val checked = if (!connectionManager.isOnline()) Single.error(NoInternetConnectionException()) else request
        return SingleOnErrorReturn(
            checked
                .map(MapVideoResult(this)::invoke),
            k(1),
            null,
        )
    }
}
