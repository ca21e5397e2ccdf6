package com.brilario.analytics.generated.instances

/** The end of a video assessment with its score; it reports what ExitVideoAssessmentEvent reports. */
class CompleteVideoAssessmentEvent(
    testScore: String?,
    videoUuid: String?,
    videoStatus: String?,
) : TrackedEvent by ExitVideoAssessmentEvent(testScore, videoUuid, videoStatus)
