/*
 * Fills each scenario row from a ScenarioViewModel: image, title, subtitle, click handlers,
 * download state and enabling, then a download-progress subscription for that row's scenario. Each
 * subscription goes into one CompositeDisposable, which is disposed as a whole when the adapter
 * leaves its RecyclerView. Binds that carry a payload only refresh enabling.
 */
package com.brilario.procedure.overview.scenarios

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.inflate
import com.brilario.data.asset.provider.AssetImageLoader
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.offline.UuidPhaseLoader
import com.brilario.procedure.overview.ui.DownloadProgressView
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel
import io.reactivex.disposables.CompositeDisposable

internal class ScenarioAdapter(private val scenarios: ArrayList<ScenarioViewModel>,
                               private val assetProvider: AssetImageLoader,
                               private val downloadRepository: OfflineDownloader,
                               private val clickListener: ScenarioClickListener
) : RecyclerView.Adapter<ScenarioViewHolder>() {
    /**
     * Once this is disposed, RxJava disposes anything added to it at once, so later binds get no
     * live subscription.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScenarioViewHolder {
        return ScenarioViewHolder(inflate(parent, R.layout.item_scenario_case))
    }

    override fun onBindViewHolder(holder: ScenarioViewHolder, position: Int) {
        val scenario = scenarios[position]
        // Set first, because setState, onSelectionChanged and subscribeDownloads below all read
        // holder.scenario.
        holder.scenario = scenario

        with(holder.binding) {
            val ib = coordinatorLayout as ImageButton
            val opt = RequestOptions()
            // The image is center-cropped before its corners are rounded with an 8 pixel radius.
            assetProvider.loadImageIntoButton(scenario.iconUuid, ib,
                    opt.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(8)))
            searchEditText.setText(scenario.scenarioName)
            (searchBackgroundView as TextView).text =
                    (rootView as ConstraintLayout)
                            .context.getString(R.string.procedure_overview_scenario_subtitle, scenario.number)
            // The learn button selects the scenario, like its thumbnail.
            resultCount.setOnClickListener { clickListener.onScenarioSelected(scenario) }
            ib.setOnClickListener(ClickDispatcher(clickListener, 9, scenario))
            (baseBackgroundView as DownloadProgressView).apply {
                setState(holder.scenario.downloadState)
                setOnClickListener(com.google.android.material.snackbar.o(clickListener, 11, holder))
            }
            // Enabling depends on connectivity at bind time and on whether the scenario is
            // downloaded.
            holder.onSelectionChanged(holder.apiClient.isOnline())
            // The holder disposes its previous subscription, so a recycled row stops getting
            // progress for the scenario it showed before.
            holder.subscribeDownloads(UuidPhaseLoader(downloadRepository)).let {
                disposables.add(it)
            }
        }
    }

    /**
     * Only the first payload is read, as the Boolean passed to onSelectionChanged, and an empty
     * list means a full bind.
     */
    override fun onBindViewHolder(holder: ScenarioViewHolder, position: Int, payloads: MutableList<Any>) {
        payloads.takeIf { it.isNotEmpty() }
                ?.apply { holder.onSelectionChanged(payloads[0] as Boolean) }
                ?: onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = scenarios.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops the progress subscription of every row added so far.
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
