/*
 * Binds category view models to cards in a RecyclerView, each showing the title in upper case and
 * a line of procedure and video counts. A tap reports the item through the constructor callback.
 * Callers replace items and set selectedCategory to a uuid, and each bind compares every item's
 * uuid with it to pick highlighted or plain colours. After changing either field the adapter must
 * be notified before the cards redraw.
 */
package com.brilario.hive.program_tablet.categories

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.brilario.hive.R
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.inflate
import com.brilario.hive.program.model.CategoryViewModel
import com.brilario.hive.program.viewholders.CategoryTabletViewholder

/**
 * onClick receives the item's uuid, its title as stored (not upper-cased) and the formatted count
 * line, in that order.
 */
class CategoryTabletAdapter(private val onClick: (String, String, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder on each bind, so replacing or mutating it shows
     * only after the adapter is notified.
     */
    var items: MutableList<CategoryViewModel> = ArrayList()
    /**
     * Compared by equality with each item's uuid, so every item with a matching uuid is drawn
     * highlighted.
     */
    var selectedCategory: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryTabletViewholder(parent.inflate(R.layout.item_category))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CategoryTabletViewholder.
        val viewholder = holder as CategoryTabletViewholder
        val categoryViewModel = items[position]
        with(viewholder.itemView) {
            val categoriesCount = categoryViewModel.categoriesCount
            val videosCount = categoryViewModel.videosCount
            // Counts of 3 and 12 read "3 … • 12 …", with each word chosen by getPluralString for its own
            // count.
            val info = "$categoriesCount ${context.getPluralString(categoriesCount, R.plurals.procedures)} \u2022 $videosCount ${context.getPluralString(videosCount, R.plurals.videos)}"
            findViewById<TextView>(R.id.categoryName)!!.text = categoryViewModel.title.uppercase()
            findViewById<TextView>(R.id.categoryInfo)!!.text = info
            // The listener is set on every bind so a recycled card reports the item it now shows,
            // not an earlier one.
            findViewById<CardView>(R.id.categoryRoot)!!.setOnClickListener {
                onClick(categoryViewModel.uuid, categoryViewModel.title, info)
            }
            // The selected category is highlighted with inverted colours
            val (backgroundColor, textColor) = if (categoryViewModel.uuid == selectedCategory) {
                ContextCompat.getColor(viewholder.itemView.context, R.color.ts_teal) to
                        ContextCompat.getColor(viewholder.itemView.context, R.color.ts_white)
            } else {
                ContextCompat.getColor(viewholder.itemView.context, R.color.ts_white) to
                        ContextCompat.getColor(viewholder.itemView.context, R.color.ts_dark_grey)
            }
            // Colours are set in both branches so a recycled card never keeps the highlight from
            // an item bound to it before.
            findViewById<CardView>(R.id.categoryRoot)!!.setBackgroundColor(backgroundColor)
            findViewById<TextView>(R.id.categoryName)!!.setTextColor(textColor)
            findViewById<TextView>(R.id.categoryInfo)!!.setTextColor(textColor)
        }
    }
}
