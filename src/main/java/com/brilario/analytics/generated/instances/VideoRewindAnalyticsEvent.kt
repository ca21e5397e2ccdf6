package com.brilario.analytics.generated.instances

/** The rewind event VideoViewModel sends; it reports what VideoRewindEvent reports. */
class VideoRewindAnalyticsEvent(
    videoUuid: String?,
    videoTimestamp: String?,
    videoLoadIdentifier: String?,
    videoStatus: String?,
) : AnalyticsEvent2 by VideoRewindEvent(videoUuid, videoTimestamp, videoLoadIdentifier, videoStatus)
