package androidx.appcompat.app

import com.brilario.data.video.model.gson.VideoPermissionsResponse
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.domain.video.model.VideoPermissions

/**
 * Holder of one helper of the data layer, kept in [c] (a DateHelper for the sharing repository, a
 * mapper for the video repositories). [j] maps a video's sharing permissions.
 */
class f0(val c: Any, val switchId: Int) {

    constructor(c: Any) : this(c, 0)

    /**
     * A missing state becomes an empty string and missing users an empty list; each user goes
     * through VideoMapper.toDomain. The two sharing flags are passed on as they are, null included.
     */
    fun j(response: VideoPermissionsResponse): VideoPermissions =
        VideoPermissions(
            response.state ?: "",
            response.users?.map { VideoMapper.toDomain(it) } ?: emptyList(),
            response.externalSharingAllowed,
            response.externalSharingEnabled
        )
}
