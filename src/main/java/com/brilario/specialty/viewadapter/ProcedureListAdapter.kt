/*
 * RecyclerView adapter for the specialty list, holding three row kinds: a filter/sort bar, section
 * headers and procedure cells. Each item's itemCount acts as the view type. onCreateViewHolder
 * maps it to a layout and holder, and onBindViewHolder casts the item to the matching model.
 * Holders that observe the search query subscribe when created, and those subscriptions are
 * cleared when the adapter leaves the RecyclerView. Bookmark changes use a payload path that
 * updates only the icon.
 */
package com.brilario.specialty.viewadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.common.RecyclerItemDiffCallback
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setVisible
import com.brilario.core.recyclerview.adapter.binder.ObserverBinder
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.library.procedures.ProcedureSelectionListener
import com.brilario.library.procedures.ProcedureSearchController
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.procedures.viewadapter.viewholder.BookmarkPayload
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureItemViewHolder
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionFilterSortViewHolder
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionHeaderViewHolder
import io.reactivex.disposables.CompositeDisposable

class ProcedureListAdapter(
    private val spanWidth: Float,
    private val assetProvider: AssetFileProvider,
    private val selectListener: ProcedureSelectionListener,
    private val binderConfig: ProcedureSearchController,
    private val onSortClick: () -> Unit,
    private val onClearFilters: () -> Unit,
) : ListAdapter<ItemCountProvider, RecyclerView.ViewHolder>(RecyclerItemDiffCallback()) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The returned value must be a layout id for onCreateViewHolder to match. For example, an item
     * reporting R.layout.item_procedure_header gets a header holder, and any unmatched value
     * becomes a procedure cell.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume the view type and the model agree. An item whose type picks one holder
        // but whose model is another class throws ClassCastException here.
        when (holder) {
            is ProcedureSectionFilterSortViewHolder ->
                holder.bind(getItem(position) as ProcedureSectionFilterSortViewModel)

            is ProcedureSectionHeaderViewHolder ->
                holder.bind(getItem(position) as ProcedureSectionHeaderViewModel)

            is ProcedureItemViewHolder -> {
                holder.bindProcedure(getItem(position) as ProcedureViewModel)
                // The listener reads holder.procedure when clicked, not when bound, and is
                // replaced on each rebind of the recycled view.
                holder.binding.root.setOnClickListener {
                    selectListener.onItemSelected(holder.procedure)
                }
                // Thumbnails load through the shared asset provider on every full bind, including
                // rebinds of recycled holders.
                holder.loadThumbnail(assetProvider)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            R.layout.item_procedure_filter_sort -> {
                ProcedureSectionFilterSortViewHolder(
                    parent.inflate(R.layout.item_procedure_filter_sort),
                    onSortClick,
                    onClearFilters
                )
            }
            R.layout.item_procedure_header -> {
                ProcedureSectionHeaderViewHolder(
                    parent.inflate(R.layout.item_procedure_header),
                    spanWidth,
                )
            }
            else -> ProcedureItemViewHolder(
                parent.inflate(R.layout.item_procedure_listview)
            )
        }
        // Each holder that is an ObserverBinder subscribes to the search query relay once, when
        // created. The disposable is kept so it can be released on detach.
        if (viewHolder is ObserverBinder) {
            val d = viewHolder.bindObserver(binderConfig.queryRelay)
            disposables.add(d)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // With no payloads, the base implementation runs the two-argument full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the newest bookmark payload is read. Older ones in the same update are ignored.
            val payload = payloads.lastOrNull { it is BookmarkPayload }
            // Payloads that are not bookmarks, or that reach non-procedure holders, leave the view
            // as it was and do not fall back to a full bind.
            if (holder is ProcedureItemViewHolder && payload is BookmarkPayload) {
                holder.binding.procedureBookmarkIcon.setVisible(payload.isBookmarked)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear disposes the holder subscriptions but keeps the container usable, so holders
        // created after a later reattach can still register.
        disposables.clear()
    }

}
