/*
 * Declares the video data operations as RxJava Singles with a star-projected element type, so
 * callers receive untyped results; the use-case helpers await them inside coroutine flows and emit
 * what they get.
 */
package com.brilario.domain.video.repository

import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.playback.VideoPlaybackEvent
import io.reactivex.Single

interface VideoRepository {
    fun getVideo(videoUuid: String): Single<*>
    fun getVideoPlaylist(videoUuid: String): Single<*>
    fun getVideoMetadata(videoUuid: String): Single<*>
    fun getSharingInfo(videoUuid: String): Single<*>
    fun getAccountMembers(
        videoUuid: String
    ): Single<*>
    fun addAccountMembers(
        videoUuid: String,
        caseTags: ArrayList<String>
    ): Single<*>
    fun updateSharingTarget(
        videoUuid: String,
        sharingTargetUuid: String
    ): Single<*>
    /**
     * Upload is split into a start call that takes the file's size, content type and md5, and a
     * finish call that takes the uuid, eTag and upload region.
     */
    fun startVideoUpload(
        accountUuid: String,
        title: String,
        sizeBytes: Long,
        contentType: String,
        md5: String
    ): Single<*>
    fun finishVideoUpload(
        accountUuid: String,
        uuid: String,
        sizeBytes: Long,
        eTag: String,
        uploadRegion: String
    ): Single<*>
    fun shareVideo(
        videoUuid: String,
        state: String,
        members: List<AccountMember>,
        selectedRole: Role
    ): Single<*>
    fun sendPlaybackEvent(event: VideoPlaybackEvent): Single<*>
}
