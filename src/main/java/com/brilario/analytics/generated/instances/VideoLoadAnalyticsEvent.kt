package com.brilario.analytics.generated.instances

/** The load event VideoViewModel sends; it reports what VideoLoadEvent reports. */
class VideoLoadAnalyticsEvent(
    videoLoadIdentifier: String?,
    videoUuid: String?,
    videoStatus: String?,
) : TrackedEvent by VideoLoadEvent(videoLoadIdentifier, videoUuid, videoStatus)
