/*
 * Shows a video's insights in a recycler, fed by an InsightsViewModel built by the injected
 * factory. onCreate injects dependencies through a component made from the host VideoActivity, and
 * this must happen before viewModel or insightsAdapter is first read. onViewCreated continues only
 * when the activity supplies an insights view listener. In that case it attaches the observer and
 * adapter and loads insights for the argument uuid. loadInsights subscribes on io() and handles
 * the start and the result on the main thread, and the observer then switches between the loading,
 * list and error views. highlightObjective and setPlaybackEnabled let other code drive the
 * adapter.
 */
package com.brilario.video.pager.fragment

import android.os.Bundle
import arrow.core.Either
import io.reactivex.Single
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.lifecycle.Result
import com.brilario.domain.video.insights.model.VideoInsightsModel
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.video.VideoActivity
import com.brilario.video.databinding.InsightsBinding
import com.brilario.video.di.FragmentModule
import com.brilario.video.di.VideoFragmentInjector
import com.brilario.video.di.VideoInjector
import com.brilario.video.insights.CallbacksProvider
import com.brilario.video.insights.InsightsAdapter
import com.brilario.video.insights.InsightsChartStyle
import com.brilario.video.insights.InsightsViewModel
import com.brilario.video.insights.InsightsViewModelFactory
import com.brilario.video.insights.ResultForwarder
import com.brilario.video.insights.SubscribeAction
import com.brilario.video.model.VideoAnnotationViewModel
import java.util.Locale
import javax.inject.Inject

class VideoInsightsFragment : Fragment(), InsightsView {

    @Inject
    lateinit var factory: InsightsViewModelFactory

    /**
     * Set by loadInsights and cleared in onDestroy.
     */
    var videoUuid: String? = null
    private val viewModel: InsightsViewModel by viewModels { factory }
    @Inject
    lateinit var chartDecorator: InsightsChartStyle

    /**
     * Loading shows the spinner only while the adapter has no insights, so a reload keeps the
     * current list visible. Success stores the model and redraws every row, and Error shows the
     * retry layout.
     */
    private val observer = Observer<Result<VideoInsightsModel>> { insightResult ->
        if (insightResult is Result.Loading && insightsAdapter.insights == null) {
            insightsBinding.errorLayout.root.hide()
            insightsBinding.insightsRecycler.hide()
            insightsBinding.loadingProgress.show()
        } else if (insightResult is Result.Success) {
            val insight = insightResult.data
            insightsBinding.insightsRecycler.show()
            insightsBinding.errorLayout.root.hide()
            insightsBinding.loadingProgress.hide()
            this.insightsAdapter.insights = insight
            this.insightsAdapter.notifyDataSetChanged()
        } else if (insightResult is Result.Error) {
            insightsBinding.insightsRecycler.hide()
            insightsBinding.loadingProgress.hide()
            insightsBinding.errorLayout.root.show()
            insightsBinding.errorLayout.tryAgain.setOnClickListener(
                ClickHandler(this, 11))
        }
    }
    /**
     * Created on first use, which needs chartDecorator to be injected already. A tap updates the
     * adapter's own selection, then passes the position to the activity's listener when one
     * exists.
     */
    private val insightsAdapter: InsightsAdapter by lazy {
        InsightsAdapter({
            this.insightsAdapter.updateSelection(it)
            (requireActivity() as? CallbacksProvider)?.getInsightsViewListener()?.onObjectiveSelected(it)
        }, this.chartDecorator)
    }
    private val insightsBinding by viewBinding(InsightsBinding::bind)
    /**
     * Built on first use from the host activity; the casts throw if the fragment is not attached
     * to a VideoActivity.
     */
    private val diComponent: VideoInjector by lazy {
        VideoFragmentInjector(FragmentModule(this),
            l0.appComponent((this.activity as VideoActivity).applicationContext),
            (this.activity as VideoActivity).diComponent)
    }

    /**
     * Example: with tags OBJECTIVE, NOTE, OBJECTIVE, NOTE, the objective indices are 0 and 2.
     * Position 3 selects 2, position 1 selects 0, and position -1 passes -1. Tags match regardless
     * of case.
     */
    override fun highlightObjective(position: Int, dataSource: ArrayList<VideoAnnotationViewModel>) {
        // With no items, the current selection is left unchanged.
        if (dataSource.isEmpty()) return
        // Select the last objective that starts at or before the given position
        this.insightsAdapter.updateSelection(
            (dataSource.filter { item -> item.tagLevel.uppercase(Locale.ROOT) == "OBJECTIVE" }
                .map { dataSource.indexOf(it) }
                .lastOrNull { it <= position }) ?: -1)
    }

    /**
     * Stores the flag on the adapter, then redraws only position 1 rather than the whole list.
     */
    override fun setPlaybackEnabled(enabled: Boolean) {
        this.insightsAdapter.analyticsProcessing = enabled
        this.insightsAdapter.notifyItemChanged(1)
    }

    fun loadInsights(videoUuid: String) {
        this.videoUuid = videoUuid
        // Disposing the earlier request first means a slower, older fetch cannot deliver its
        // result after the new one starts.
        this.viewModel.disposable?.dispose()
        @Suppress("UNCHECKED_CAST")
        val insights = this.viewModel.repository.fetchInsights(videoUuid) as Single<Either<Throwable, VideoInsightsModel>>
        this.viewModel.disposable = insights.subscribeOn(this.viewModel.schedulerProvider.io())
            .observeOn(this.viewModel.schedulerProvider.mainThread())
            .doOnSubscribe { SubscribeAction(this.viewModel)(it) }.subscribe { result -> ResultForwarder(this.viewModel)(result) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads factory or chartDecorator, because viewModel and
        // insightsAdapter use those lateinit fields on first access.
        this.diComponent.injectInsightsPagerFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding made here serves only to reach its root; insightsBinding binds the view
        // through its own delegate.
        return InsightsBinding.bind(this.layoutInflater.inflate(R.layout.fragment_insights, container,
            false)).root
    }

    override fun onDestroy() {
        super.onDestroy()
        this.videoUuid = null
        // Detaches the observer from viewModel.result so it no longer reaches this fragment's
        // views.
        this.viewModel.result.removeObserver(this.observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a listener from the activity, nothing is observed, attached or loaded, and the
        // screen stays in its inflated state.
        if ((requireActivity() as? CallbacksProvider)?.getInsightsViewListener() != null) {
            this.viewModel.result.observe(viewLifecycleOwner, this.observer)
            insightsBinding.insightsRecycler.adapter = this.insightsAdapter
            // requireArguments throws when the fragment has no arguments; a missing extraVideoUuid
            // is passed on as an empty string.
            requireArguments().getString("extraVideoUuid").also { loadInsights(it ?: "") }
        }
    }

    companion object
}
