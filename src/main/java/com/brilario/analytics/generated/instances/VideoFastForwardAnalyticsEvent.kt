package com.brilario.analytics.generated.instances

/** The fast forward event VideoViewModel sends; it reports what VideoFastForwardEvent reports. */
class VideoFastForwardAnalyticsEvent(
    videoUuid: String?,
    videoTimestamp: String?,
    videoLoadIdentifier: String?,
    videoStatus: String?,
) : TrackedEvent by VideoFastForwardEvent(videoUuid, videoTimestamp, videoLoadIdentifier, videoStatus)
