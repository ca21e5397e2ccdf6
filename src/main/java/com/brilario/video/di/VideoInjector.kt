/*
 * Declares one injection method per fragment type; VideoFragmentInjector implements it by
 * assigning each fragment's factory and helper fields.
 */
package com.brilario.video.di

import com.brilario.video.overview.cards.OverviewCardFragment
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.VideoInsightsFragment
import com.brilario.video.pager.fragment.WorkflowPagerFragment

interface VideoInjector {
    fun injectOverviewCards(overviewCardFragment: OverviewCardFragment)
    /**
     * Receives the CommentsFragment; the implementation supplies its comments view model factory
     * and video player.
     */
    fun injectVideoPagerFragment(commentsFragment: CommentsFragment)
    fun injectInsightsPagerFragment(videoInsightsFragment: VideoInsightsFragment)
    fun injectWorkflowPagerFragment(workflowPagerFragment: WorkflowPagerFragment)
}
