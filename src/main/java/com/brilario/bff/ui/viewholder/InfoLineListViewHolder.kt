/*
 * Shows an InfoLine's InfoText children as a horizontal, wrapping flexbox list, and hides the list
 * when there are none.
 */
package com.brilario.bff.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.brilario.bff.databinding.InfoLineBinding
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.InfoLine
import com.brilario.domain.bff.model.InfoText

class InfoLineListViewHolder(view: RecyclerView, private val assetProvider: AssetFileProvider, private val navigationListener: NavigationListener)
    : BaseBffViewHolder(view) {

    private val view: View = view
    private val binding = InfoLineBinding.bind(view)

    override fun bind(bffData: BffWidget) {
        // Throws ClassCastException unless bffData is an InfoLine; a null items list becomes
        // empty, and children of other types are dropped.
        val children = (bffData as InfoLine).items.orEmpty().filterIsInstance<InfoText>()
        if (children.isEmpty()) {
            binding.recyclerView.hide()
        } else {
            with(binding.recyclerView) {
                show()
                // A new layout manager and a new BffAdapter are created on every bind, so the
                // nested list shows the current widget's children.
                layoutManager = FlexboxLayoutManager(view.context).apply {
                    flexDirection = FlexDirection.ROW
                }
                adapter = BffAdapter(children, assetProvider, navigationListener)
            }
        }
    }
}
