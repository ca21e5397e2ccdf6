/*
 * Holds one scenario row: its views, a connectivity checker and at most one download-progress
 * subscription. The adapter must assign scenario before it calls onSelectionChanged or
 * subscribeDownloads, which both read it. Enabling and the download stream meet here, because
 * DownloadProgressHandler calls back into onSelectionChanged after a status change.
 */
package com.brilario.procedure.overview.scenarios

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.databinding.ProcedureSearchBinding
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.recyclerview.adapter.binder.SelectionChangeListener
import com.brilario.data.offline.UuidPhaseLoader
import com.brilario.procedure.overview.ui.DownloadProgressView
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class ScenarioViewHolder(view: View) : RecyclerView.ViewHolder(view),
        SelectionChangeListener {
    /**
     * Reading it before the adapter assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var scenario: ScenarioViewModel
    val binding: ProcedureSearchBinding
    val apiClient: ConnectivityChecker
    /**
     * The current download stream, which each call to subscribeDownloads replaces.
     */
    private var subscription: Disposable? = null

    init {
        // Each required child view is found by ID, and a missing one throws at once with the
        // resource name, so a bad layout fails when the holder is created.
        val downloadIcon = ViewBindings.findChildViewById(view, R.id.scenario_download_icon) as DownloadProgressView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_download_icon))
        val learnButton = ViewBindings.findChildViewById(view, R.id.scenario_learn_button) as TextView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_learn_button))
        val numberText = ViewBindings.findChildViewById(view, R.id.scenario_number) as TextView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_number))
        val playIcon = ViewBindings.findChildViewById(view, R.id.scenario_play) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_play))
        val thumbnail = ViewBindings.findChildViewById(view, R.id.scenario_thumbnail) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_thumbnail))
        val titleText = ViewBindings.findChildViewById(view, R.id.scenario_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.scenario_title))
        val root = view as ConstraintLayout
        binding = ProcedureSearchBinding(root, downloadIcon, learnButton, numberText, playIcon, thumbnail, titleText)
        // Built from the application context, not from the row view's context.
        apiClient = ConnectivityChecker(root.context?.applicationContext)
    }

    override fun onSelectionChanged(selected: Boolean) {

        binding.run {
            // With selected false, a DOWNLOADED scenario keeps all three views enabled, and any
            // other state disables them.
            val downloaded = scenario.downloadState == OfflineStatus.DOWNLOADED
            resultCount.isEnabled = selected || downloaded
            coordinatorLayout.isEnabled = selected || downloaded
            (baseBackgroundView as DownloadProgressView).isEnabled = selected || downloaded
        }
    }

    @SuppressLint("SetTextI18n")
    fun subscribeDownloads(offlineModeLoader: UuidPhaseLoader): Disposable {
        // Disposed first so a recycled holder never keeps two streams, and the old scenario's
        // progress never reaches this row.
        subscription?.dispose()
        // distinctUntilChanged passes 40, 40, 41 on as 40, 41, and results are handled on the main
        // thread because they change views.
        subscription = offlineModeLoader(scenario.scenarioId)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadProgressHandler(this)::invoke)
        // The same disposable is returned so the adapter can add it to its CompositeDisposable.
        return subscription!!
    }
}
