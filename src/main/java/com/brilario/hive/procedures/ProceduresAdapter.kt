/*
 * Binds procedure view models to cards in a RecyclerView, showing each title with a pluralised
 * video count. Taps are reported through the onClick callback. The callback gets the procedure
 * uuid, the title and the already formatted count text, which matches the parameters of
 * IProceduresView.goToVideos.
 */
package com.brilario.hive.procedures

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

import com.brilario.hive.R
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.inflate
import com.brilario.hive.procedures.model.ProcedureViewModel
import com.brilario.hive.procedures.viewholder.ProcedureViewholder

class ProceduresAdapter(private val onClick: (String, String, String) -> Unit) : RecyclerView.Adapter<ProcedureViewholder>() {

    /**
     * Changing or replacing this list does not notify the adapter, so callers must call a notify
     * method themselves.
     */
    var items: MutableList<ProcedureViewModel> = ArrayList()

    // region ADAPTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcedureViewholder {
        // Every row uses the same layout, and viewType is ignored.
        return ProcedureViewholder(parent.inflate(R.layout.item_procedure))
    }

    override fun onBindViewHolder(holder: ProcedureViewholder, position: Int) {
        val viewModel = items[position]

        with(holder.itemView) {
            // e.g. "3 videos", pluralised for the count
            val videoCount = "${viewModel.videosCount} ${context.getPluralString(viewModel.videosCount, R.plurals.videos)}"

            findViewById<TextView>(R.id.procedureTitle)!!.text = viewModel.title
            findViewById<TextView>(R.id.procedureVideoCount)!!.text = videoCount
            // The listener is set again on each bind, so a recycled card reports the procedure now
            // bound to it.
            findViewById<CardView>(R.id.procedureRoot)!!.setOnClickListener {
                onClick(viewModel.uuid, viewModel.title, videoCount)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // endregion

}
