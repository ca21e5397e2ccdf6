package androidx.appcompat.app

import com.brilario.data.video.model.gson.VideoPermissionsResponse
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.domain.video.model.VideoPermissions

/**
 * Holder of one helper of the data layer, kept in [helper] (a DateHelper for the sharing repository, a
 * mapper for the video repositories). [toVideoPermissions] maps a video's sharing permissions.
 */
class f0(val helper: Any, val switchId: Int) {

    constructor(helper: Any) : this(helper, 0)

    /**
     * A missing state becomes an empty string and missing users an empty list; each user goes
     * through VideoMapper.toDomain. The two sharing flags are passed on as they are, null included.
     */
    fun toVideoPermissions(response: VideoPermissionsResponse): VideoPermissions =
        VideoPermissions(
            response.state ?: "",
            response.users?.map { VideoMapper.toDomain(it) } ?: emptyList(),
            response.externalSharingAllowed,
            response.externalSharingEnabled
        )
}
