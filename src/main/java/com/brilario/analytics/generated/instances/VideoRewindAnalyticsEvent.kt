package com.brilario.analytics.generated.instances

/** The rewind event VideoViewModel sends; it reports what VideoRewindEvent reports. */
class VideoRewindAnalyticsEvent(
    videoUuid: String?,
    videoTimestamp: String?,
    videoLoadIdentifier: String?,
    videoStatus: String?,
) : TrackedEvent by VideoRewindEvent(videoUuid, videoTimestamp, videoLoadIdentifier, videoStatus)
