/*
 * Binds a mixed list of procedure overview, phase, scenario header and scenario rows into a
 * RecyclerView, choosing each row's layout from the item itself. Each item's itemCount doubles as
 * the view type, and onCreateViewHolder matches it against layout resource ids to build the
 * matching holder. onBindViewHolder then fills that holder from the item and wires its clicks to
 * the ProcedureOverviewView listener. For overview and phase rows it also subscribes to offline
 * download state, adding those subscriptions to one CompositeDisposable that is disposed when the
 * adapter detaches. The payload overload runs a full bind first and then applies partial updates
 * carried in Boolean or Bundle payloads.
 */
package com.brilario.procedure.overview.viewadapter

import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.compose.animation.o
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setAnimationCallbacks
import com.brilario.core.extensions.toggleVisibility
import com.brilario.core.firebase.EventLogger
import com.brilario.core.overflow.OverflowButton
import com.brilario.core.overflow.OverviewButtonInfo
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetImageLoader
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.offline.ProcedureLoader
import com.brilario.data.offline.UuidPhaseLoader
import com.brilario.procedure.overview.ProcedureOverviewView
import com.brilario.procedure.overview.viewadapter.model.PhaseViewModel
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel
import com.brilario.procedure.overview.viewadapter.viewholder.OverflowMenuCallbacks
import com.brilario.procedure.overview.viewadapter.viewholder.PhaseClickListener
import com.brilario.procedure.overview.viewadapter.viewholder.PhaseViewHolder
import com.brilario.procedure.overview.viewadapter.viewholder.PlaceholderViewHolder
import com.brilario.procedure.overview.viewadapter.viewholder.ProcedureOverviewViewHolder
import com.brilario.procedure.overview.viewadapter.viewholder.ScenarioThumbnailBinder
import com.brilario.procedure.overview.viewadapter.viewholder.ScenarioViewHolder
import com.brilario.core.recyclerview.adapter.binder.SelectionChangeListener
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.domain.library.model.PhaseAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * The item list and both flags are public mutable properties read during each create or bind, so
 * their values at that moment decide what a row shows.
 */
internal class ProcedureOrderListViewAdapter(
        private val assetProvider: AssetImageLoader,
        private val procedureItemsListener: ProcedureOverviewView,
        private val offlineManager: OfflineDownloader,
        private val scheduler: SchedulerProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Collects the download and progress subscriptions made in binds of overview and phase rows;
     * they are disposed together in onDetachedFromRecyclerView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned from outside; the adapter only disposes it on detach, if one is set.
     */
    var pendingDisposable: Disposable? = null

    /**
     * Read in each bind: when true, every row past position 0 slides in as it is bound.
     */
    var animateEntries = true
    /**
     * Read only when an overview holder is created, as isPreLearning; holders already created keep
     * the value they got.
     */
    var overviewEnabled = false

    /**
     * Assigning a new list does not notify the RecyclerView by itself, so the caller must issue
     * the matching notify call.
     */
    var items: List<ItemCountProvider> = emptyList()

    override fun getItemCount() = items.size

    /**
     * itemCount must equal one of the four layout ids checked in onCreateViewHolder, e.g. an item
     * returning R.layout.item_phase_list gets a PhaseViewHolder; any other value makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int) = items[position].itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProcedureOverviewViewHolder) {
            // The cast relies on the view type having produced this holder for this item; a
            // mismatch throws ClassCastException.
            holder.model = items[position] as ProcedureOverviewViewModel
            // The test button is always off here, and product info counts as present only for a
            // non-null, non-empty URL.
            val buttonInfo = with(holder.model!!) {
                OverviewButtonInfo(
                        hasOverviewInfo = hasOverviewInformation,
                        hasInstrumentsInfo = hasKeyInstrumentsInformation,
                        hasTestInfo = false,
                        hasProductInfo = !productInfoUrl.isNullOrEmpty(),
                        isBookmarked = isBookmarked,
                        progress = progress,
                        isEligibleForCpd = isEligibleForCpd)
            }
            holder.run {
                with(binding) {
                    // Maps each overflow button kind to its view in this row's binding so the
                    // controller can show or hide them.
                    val buttonViews = mapOf(
                            OverflowButton.OVERVIEW to overview,
                            OverflowButton.INSTRUMENTS to instruments,
                            OverflowButton.CERTIFICATES to certificates,
                            OverflowButton.PRODUCT_INFO to productInfo,
                            OverflowButton.BOOKMARK to bookmark,
                            OverflowButton.DOWNLOAD_ALL to downloadAll,
                            OverflowButton.SHARE_LINK to shareLink,
                            OverflowButton.MORE to overflow
                    )
                    // The view map is assigned before bindButtonInfo so binding has views to act
                    // on; the info is then kept on the holder so later payloads can copy it.
                    with(overflowController) {
                        this.buttonViews = buttonViews
                        bindButtonInfo(buttonInfo)
                        this@run.overflowMenu = buttonInfo
                    }
                }

                updateProcedurePhaseCount(model!!.totalPhaseCount)
                updateVisitsCount(model!!.viewCount)
                // Initial selection state is the result of apiClient.isOnline() at bind time;
                // Boolean payloads later change it through the same onSelectionChanged.
                onSelectionChanged(apiClient.isOnline())
                overflowController.setOverflowListener(
                        OverflowMenuCallbacks(
                                procedureItemsListener,
                                this
                        )
                )

                // Both observers get fresh loaders over the shared offlineManager, and each bind
                // of this row adds their two subscriptions to the adapter-wide disposables.
                observeDownloadAll(UuidPhaseLoader(offlineManager))
                        .addTo(disposables)
                observeAllPhasesDownloaded(ProcedureLoader(offlineManager))
                        .addTo(disposables)
            }
        } else if (holder is PhaseViewHolder) {
            holder.phaseViewModel = items[position] as PhaseViewModel
            holder.run {
                with(binding) {
                    // The phase number is formatted into the sim_phase_count string as text, e.g.
                    // number 3 is passed as "3".
                    val phaseTitle = root.resources
                            .getString(R.string.sim_phase_count, holder.phaseViewModel.number.toString())
                    // hasTSApp is nullable; only an explicit true counts, so null is treated like
                    // false and leaves the download and share icons visible.
                    val hasTestComponent = phaseViewModel.hasTSApp == true

                    procedureOverviewPageTestButton.toggleVisibility(phaseViewModel.hasTest)
                    procedureOverviewPhaseListNumber.text = (phaseTitle)
                    procedureOverviewPhaseListTitle.text = phaseViewModel.phaseName
                    procedureDownloadIcon.toggleVisibility(!hasTestComponent)
                    phaseShareIcon.toggleVisibility(!hasTestComponent)
                    showLearnStatus(phaseViewModel.viewed, phaseViewModel.isLearnCompleted)
                    showScore(phaseViewModel.bestScore)

                    // The row and its thumbnail both pass index 0 so they act alike; the share and
                    // download icons pass 1 and 2 so the listener can tell them apart.
                    root.setOnClickListener(PhaseClickListener(procedureItemsListener, this@run, 0))
                    procedureOverviewPhaseListThumbnail.setOnClickListener(PhaseClickListener(procedureItemsListener, this@run, 0))
                    procedureOverviewPageTestButton.setOnClickListener {
                        // bindingAdapterPosition is read at click time, not captured at bind, so
                        // it follows later moves of the row.
                        procedureItemsListener.showPhase(phaseViewModel.phaseId, bindingAdapterPosition, PhaseAction.TEST_PHASE)
                    }
                    phaseShareIcon.setOnClickListener(PhaseClickListener(procedureItemsListener, this@run, 1))
                    procedureDownloadIcon.setOnClickListener(PhaseClickListener(procedureItemsListener, this@run, 2))
                    // Loads the phase icon with a center crop and 8-pixel rounded corners.
                    assetProvider.loadImageIntoButton(
                            phaseViewModel.iconId,
                            procedureOverviewPhaseListThumbnail,
                            RequestOptions().transform(CenterCrop(), RoundedCorners(8)))

                    // Adds one more subscription to the adapter-wide disposables each time a phase
                    // row is bound.
                    observeProgress(UuidPhaseLoader(offlineManager))
                            .addTo(disposables)
                }
            }
        } else if (holder is ScenarioViewHolder) {
            holder.scenarioPhase = items[position] as ScenarioPhaseViewModel
            holder.run {
                with(binding) {
                    val context = root.context

                    procedureOverviewScenarioListNumber.text = context.resources.getQuantityString(
                            R.plurals.scenario_title_plural,
                            3,
                            3
                    )

                    // Non-null because it was assigned from the item just above; the click lambdas
                    // capture this local copy.
                    val scenarioPhase = this@run.scenarioPhase!!
                    // phaseName is a string resource id, so the title is the generic_choose text
                    // and the resolved phase name joined by a space.
                    procedureOverviewScenarioListTitle.text = "${context.getString(R.string.generic_choose)} ${context.getString(scenarioPhase.phaseName)}"

                    // Both the view button and the play icon open the scenario phase.
                    procedureOverviewScenarioViewButton.setOnClickListener {
                        procedureItemsListener.showItem(scenarioPhase)
                    }

                    procedureOverviewScenarioListPlay.setOnClickListener {
                        procedureItemsListener.showItem(scenarioPhase)
                    }

                    // Thumbnail binding is handed to a binder built for this holder and invoked
                    // with the asset loader and phase.
                    ScenarioThumbnailBinder(this@run)(assetProvider, scenarioPhase)
                }
            }

        }
        // Runs for every holder type, including the placeholder header, after the type-specific
        // bind.
        with(holder.itemView) {
            // Position 0 never animates; with animateEntries true, rows at positions 1 and up
            // slide in each time they are bound.
            if (animateEntries && position >= 1)
                // Starts one parent height below (Y 1 relative to parent) and ends at the row's
                // own place, with no horizontal movement.
                with(TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_PARENT,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                )) {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    // The end callback is built with this adapter and runs when the 200 ms slide
                    // finishes.
                    setAnimationCallbacks(onEnd = ClearFlagOnAnimationEnd(this@ProcedureOrderListViewAdapter))
                    startAnimation(this)
                }
        }
    }

    /**
     * The scenario header gets a placeholder holder, which receives nothing in bind beyond the
     * entry animation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when {
                viewType == R.layout.item_procedure_overview -> ProcedureOverviewViewHolder(
                        view = parent.inflate(R.layout.item_procedure_overview),
                        isPreLearning = this@ProcedureOrderListViewAdapter.overviewEnabled,
                        schedulerProvider = scheduler)
                viewType == R.layout.item_phase_list -> PhaseViewHolder(parent.inflate(R.layout.item_phase_list))
                viewType == R.layout.item_procedure_scenario_header -> PlaceholderViewHolder(parent.inflate(R.layout.item_procedure_scenario_header))
                viewType == R.layout.item_procedure_scenario -> ScenarioViewHolder(parent.inflate(R.layout.item_procedure_scenario))
                else -> {
                    // An unknown type is recorded through crash reporting, the event logger and
                    // Timber, then thrown, so creating the row fails.
                    val message = "ProcedureOrderListViewAdapter onCreateViewHolder unexpected type: $viewType"
                    EventLogger.crashlytics?.let { o.recordException(message, it) }
                    EventLogger.logMessage(message, false)
                    Timber.e(message)
                    throw RuntimeException("ProcedureOrderListViewAdapter onCreateViewHolder unexpected type: $viewType")
                }
            }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Ends every subscription added during binds, plus the pending one if set, before the base
        // class detaches.
        disposables.dispose()
        pendingDisposable?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A full bind always runs first, so payloads only adjust a freshly bound row; an empty
        // payload list amounts to a plain full bind.
        onBindViewHolder(holder, position)
        payloads.forEach { payload ->
            if (payload is Boolean && holder is SelectionChangeListener) {
                holder.onSelectionChanged(payload)
            } else if (payload is Bundle) {
                if (holder is ProcedureOverviewViewHolder) {
                    with(payload) {
                        with(holder) {
                            overflowController.run {
                                // Each key present changes one field: the stored button info is
                                // copied with that field set and rebound, while absent keys leave
                                // the row as bound.
                                if (containsKey("OVERVIEW_OVERVIEW_ENABLED_PAYLOAD")) {
                                    getBoolean("OVERVIEW_OVERVIEW_ENABLED_PAYLOAD").let {
                                        overflowMenu?.run { bindButtonInfo(copy(hasOverviewInfo = it)) }
                                    }

                                }
                                if (containsKey("OVERVIEW_INSTRUMENTS_ENABLED_PAYLOAD")) {
                                    getBoolean("OVERVIEW_INSTRUMENTS_ENABLED_PAYLOAD").let {
                                        overflowMenu?.run { bindButtonInfo(copy(hasInstrumentsInfo = it)) }
                                    }
                                }
                                if (containsKey("OVERVIEW_BOOKMARKED_PAYLOAD")) {
                                    getBoolean("OVERVIEW_BOOKMARKED_PAYLOAD").let {
                                        overflowMenu?.run { bindButtonInfo(copy(isBookmarked = it)) }
                                    }
                                }
                                if (containsKey("OVERVIEW_VIEWCOUNT_PAYLOAD")) {
                                    getInt("OVERVIEW_VIEWCOUNT_PAYLOAD").let {
                                        holder.updateVisitsCount(it)
                                    }
                                }
                                if (containsKey("OVERVIEW_COMPLETED_PHASECOUNT_PAYLOAD")) {
                                    getInt("OVERVIEW_COMPLETED_PHASECOUNT_PAYLOAD").let {
                                        items[position] as ProcedureOverviewViewModel
                                        holder.updateProcedurePhaseCount(it)
                                    }
                                }
                                if (containsKey("OVERVIEW_PRODUCT_INFO_URL_PAYLOAD")) {
                                    getString("OVERVIEW_PRODUCT_INFO_URL_PAYLOAD").let {
                                        // getString returns null for a missing or null value,
                                        // which isNullOrEmpty treats as no product info.
                                        overflowMenu?.run { bindButtonInfo(copy(hasProductInfo = !it.isNullOrEmpty())) }
                                    }
                                }

                                if (containsKey("OVERVIEW_PROGRESS_PAYLOAD")) {
                                    getInt("OVERVIEW_PROGRESS_PAYLOAD").let { progressPercent ->
                                        overflowMenu?.run { bindButtonInfo(copy(progress = progressPercent)) }
                                    }
                                }
                            }
                        }
                    }
                } else if (holder is PhaseViewHolder) {
                    with(payload) {
                        with(holder) {
                            // These keys are read without containsKey; Bundle.getBoolean yields
                            // false for a missing key, so such a payload shows the phase as not
                            // viewed and not completed.
                            showLearnStatus(
                                    getBoolean("PHASE_VIEWED_PAYLOAD"),
                                    getBoolean("PHASE_LEARN_COMPLETED_PAYLOAD"))
                            // A missing score key gives null, which is passed to showScore
                            // unchanged.
                            val score: Float? = if (payload.containsKey("PHASE_SCORE_PAYLOAD")) getFloat("PHASE_SCORE_PAYLOAD") else null
                            showScore(score)
                        }
                    }
                } else {
                    // A Bundle sent to any other holder type, such as a scenario row, just repeats
                    // the full bind.
                    onBindViewHolder(holder, position)
                }
            }
        }
    }

}
