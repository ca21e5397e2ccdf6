/*
 * Fills the dependency fields of four fragment types by building their view model factories and
 * helpers by hand. Shared services such as repositories, the scheduler, the context and the video
 * player factory come from AppComponent, while the analytics tracker comes from VideoComponent.
 * Each inject method only assigns fields and keeps no state of its own, so a fragment must have
 * its method called before it reads factory, presenter, videoPlayer or chartDecorator.
 */
package com.brilario.video.di

import androidx.appcompat.app.AppCompatActivity
import com.brilario.core.date.DateHelper
import com.brilario.core.utils.TypefaceProvider
import com.brilario.data.dagger.AppComponent
import com.brilario.video.comments.CommentsViewModelFactory
import com.brilario.video.comments.model.CommentMapper
import com.brilario.video.insights.InsightsChartStyle
import com.brilario.video.insights.InsightsViewModelFactory
import com.brilario.video.model.mapper.MapperSupport
import com.brilario.video.overview.cards.CardPresenter
import com.brilario.video.overview.cards.OverviewCardFragment
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.VideoInsightsFragment
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import com.brilario.video.workflow.VideoWorkflowViewModelFactory

class VideoFragmentInjector(val fragmentModule: FragmentModule,
                            val appComponent: AppComponent,
                            val videoComponent: VideoComponent) : VideoInjector {
    override fun injectOverviewCards(overviewCardFragment: OverviewCardFragment) {
        val activity = fragmentModule.fragment.activity as AppCompatActivity
        // A new CardPresenter is created on every call, so two card fragments never share a
        // presenter.
        overviewCardFragment.presenter = CardPresenter()
    }

    override fun injectVideoPagerFragment(commentsFragment: CommentsFragment) {
        // CommentMapper gets a fresh DateHelper here instead of one taken from AppComponent.
        commentsFragment.factory = CommentsViewModelFactory(
                appComponent.getCommentsRepository(),
                appComponent.getScheduler(),
                CommentMapper(DateHelper())
        )
        commentsFragment.videoPlayer = appComponent.getVideoPlayerFactory()
    }

    override fun injectInsightsPagerFragment(videoInsightsFragment: VideoInsightsFragment) {
        videoInsightsFragment.factory = InsightsViewModelFactory(appComponent.getInsightsSource(),
                appComponent.getScheduler())
        // The chart style and its TypefaceProvider are both built from the same context that
        // AppComponent returns.
        videoInsightsFragment.chartDecorator = InsightsChartStyle(appComponent.getContext(),
                TypefaceProvider(appComponent.getContext()))
    }

    override fun injectWorkflowPagerFragment(workflowPagerFragment: WorkflowPagerFragment) {
        // This is the only factory in this class that receives the analytics tracker from
        // VideoComponent.
        workflowPagerFragment.factory = VideoWorkflowViewModelFactory(appComponent.getVideoRepository(),
                appComponent.getScheduler(),
                MapperSupport(),
                videoComponent.getAnalyticsTracker())
    }

}
