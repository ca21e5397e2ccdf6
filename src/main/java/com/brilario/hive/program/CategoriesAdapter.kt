/*
 * Adapter that shows CategoryViewModel rows in a RecyclerView. Each bound row shows the uppercased
 * title and a header line of counts. Tapping the card passes the uuid, the original title and that
 * same header text to onClick.
 */
package com.brilario.hive.program

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

import com.brilario.hive.R
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.inflate
import com.brilario.hive.program.model.CategoryViewModel
import com.brilario.hive.program.viewholders.CategoryViewholder

class CategoriesAdapter(private val onClick: (viewModelUuid: String, viewModelTitle: String, videosHeaderInfo: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * RecyclerView only learns of a replaced or edited list through the adapter's notify calls.
     */
    var items: MutableList<CategoryViewModel> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewholder
        // instances.
        val viewholder = holder as CategoryViewholder
        val model = items[position]
        with(viewholder) {
            val categories = model.categoriesCount
            val videos = model.videosCount

            // With 3 categories and 12 videos, this builds "3 <plural for procedures> • 12 <plural
            // for videos>". Each word is chosen for its own count.
            val videosHeaderInfo = "$categories ${itemView.context.getPluralString(categories, R.plurals.procedures)} • " +
                    "$videos ${itemView.context.getPluralString(videos, R.plurals.videos)}"

            itemView.findViewById<TextView>(R.id.categoryName)!!.text = model.title.uppercase()
            itemView.findViewById<TextView>(R.id.categoryInfo)!!.text = videosHeaderInfo

            itemView.findViewById<CardView>(R.id.categoryRoot)!!.setOnClickListener {
                // Passes the title as stored, not uppercased, plus the header text built above.
                onClick(model.uuid, model.title, videosHeaderInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewholder(parent.inflate(R.layout.item_category))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
