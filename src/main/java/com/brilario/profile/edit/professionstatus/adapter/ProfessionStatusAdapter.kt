/*
 * Adapter for profession status options, backed by a mutable items list that callers fill and then
 * notify. Each holder's click handler is bound to this adapter, so taps edit this same list.
 */
package com.brilario.profile.edit.professionstatus.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.profile.edit.professionstatus.model.EditProfessionStatusViewModel

internal class ProfessionStatusAdapter : RecyclerView.Adapter<ProfessionStatusViewHolder>() {

    val items = ArrayList<EditProfessionStatusViewModel>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProfessionStatusViewHolder,
                                  position: Int) {

        val item = items[position]

        holder.binding.checkedOption.let { textView ->
            textView.text = item.name
            textView.isChecked = item.selected
        }

        // The listener is set on every bind, so a recycled holder reports the id of the item now
        // at its position, not the one it showed before.
        holder.binding.checkedItem.setOnClickListener {
            holder.onClick(item.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ProfessionStatusViewHolder {

        val inflatedView = parent.inflate(R.layout.item_profile_text)
        return ProfessionStatusViewHolder(inflatedView, onClick = OnOptionClickedReference(this))
    }
}
