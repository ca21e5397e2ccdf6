/*
 * Declares a getter for the analytics tracker and injection entry points for VideoActivity and
 * AssessmentActivity; VideoFragmentInjector takes its tracker from here.
 */
package com.brilario.video.di

import com.brilario.video.VideoActivity
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.assessment.AssessmentActivity

interface VideoComponent {

    fun getAnalyticsTracker(): VideoProgressTracker

    fun injectVideoActivity(videoActivity: VideoActivity)

    fun injectAssessmentActivity(assessmentActivity: AssessmentActivity)
}
