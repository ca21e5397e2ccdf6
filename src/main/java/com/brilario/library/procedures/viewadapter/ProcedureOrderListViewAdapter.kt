/*
 * Shows a mixed list of filter-sort rows, section headers and procedure items, diffed by
 * RecyclerItemDiffCallback. Each item's itemCount serves as its view type and is matched against
 * layout ids to pick a view holder. Holders that are ObserverBinders are subscribed to the search
 * controller's query stream, and those subscriptions are disposed when the adapter leaves the
 * RecyclerView. Binding casts each item to its holder's model, and a bookmark payload updates only
 * the icon.
 */
package com.brilario.library.procedures.viewadapter

import android.view.ViewGroup
import androidx.compose.animation.o
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.common.RecyclerItemDiffCallback
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setShown
import com.brilario.core.firebase.EventLogger
import com.brilario.core.recyclerview.adapter.binder.ObserverBinder
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.library.procedures.ProcedureSearchController
import com.brilario.library.procedures.ProcedureSelectionListener
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.procedures.viewadapter.viewholder.BookmarkPayload
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureItemViewHolder
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionFilterSortViewHolder
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionHeaderViewHolder
import timber.log.Timber

class ProcedureOrderListViewAdapter(
    private val headerSize: Float,
    private val assetProvider: AssetFileProvider,
    private val listener: ProcedureSelectionListener,
    private val searchController: ProcedureSearchController,
    private val onFilterSortClick: () -> Unit,
    private val onHeaderClick: () -> Unit
) : ListAdapter<ItemCountProvider, RecyclerView.ViewHolder>(
    RecyclerItemDiffCallback()
) {

    /**
     * The view type is whatever itemCount the item reports; onCreateViewHolder expects it to equal
     * one of three layout resource ids.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemCount
    }

    /**
     * Collects the subscriptions made in onCreateViewHolder, so a single dispose call ends them
     * all.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val customViewHolder = when (viewType) {
            R.layout.item_procedure_filter_sort -> ProcedureSectionFilterSortViewHolder(
                inflate(
                    parent,
                    R.layout.item_procedure_filter_sort
                ), onFilterSortClick, onHeaderClick
            )
            R.layout.item_procedure_listview -> ProcedureItemViewHolder(
                inflate(
                    parent, R.layout.item_procedure_listview
                )
            )
            R.layout.item_procedure_header -> ProcedureSectionHeaderViewHolder(
                inflate(
                    parent,
                    R.layout.item_procedure_header
                ), headerSize
            )
            else -> {
                // An unknown type is reported to logging and falls back to a header holder instead
                // of throwing, so the list still renders.
                val message =
                    "ProcedureOrderListViewAdapter onCreateViewHolder unexpected type: $viewType"
                EventLogger.crashlytics?.let { o.recordException(message, it) }
                EventLogger.logMessage(message, false)
                Timber.e(message)
                ProcedureSectionHeaderViewHolder(inflate(parent, R.layout.item_procedure_header), headerSize)
            }
        }

        if (customViewHolder is ObserverBinder) {
            // The relay replays past queries, so a holder created mid-search still receives the
            // current text.
            val disposable = customViewHolder.bindObserver(searchController.queryRelay)
            disposables.add(disposable)
        }
        return customViewHolder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Ends every holder's subscription to the query relay when the adapter is detached.
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ProcedureItemViewHolder -> {
                // The item is cast to match the holder; an item whose itemCount and model class
                // disagree would throw here.
                holder.bindProcedure(getItem(position) as ProcedureViewModel)
                // The listener reads holder.procedure when the click happens, so it reports
                // whatever procedure the recycled holder holds at that moment.
                holder.binding.root.setOnClickListener { listener.onItemSelected(holder.procedure) }
                holder.loadThumbnail(assetProvider)
            }
            is ProcedureSectionHeaderViewHolder -> {
                holder.bind(getItem(position) as ProcedureSectionHeaderViewModel)
            }
            is ProcedureSectionFilterSortViewHolder -> {
                holder.bind(getItem(position) as ProcedureSectionFilterSortViewModel)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        if (payloads.isEmpty()) {
            // With no payloads, the base call falls through to the full bind above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the last (newest) payload is read. Only a BookmarkPayload on a procedure item
            // changes anything, by toggling the bookmark icon; every other combination leaves the
            // holder as it is.
            val payload = payloads.last()
            when (holder) {
                is ProcedureItemViewHolder -> when (payload) {
                    is BookmarkPayload -> {
                        val isBookmarked = payload.isBookmarked
                        // Only the icon changes; the rest of the row keeps its earlier binding.
                        holder.binding.procedureBookmarkIcon.setShown(isBookmarked)
                    }
                }
            }
        }
    }
}
