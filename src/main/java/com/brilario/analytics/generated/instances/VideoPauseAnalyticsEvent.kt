package com.brilario.analytics.generated.instances

/** The pause event VideoViewModel sends; it reports what VideoPauseEvent reports. */
class VideoPauseAnalyticsEvent(
    videoUuid: String?,
    videoTimestamp: String?,
    videoLoadIdentifier: String?,
    videoStatus: String?,
) : TrackedEvent by VideoPauseEvent(videoUuid, videoTimestamp, videoLoadIdentifier, videoStatus)
