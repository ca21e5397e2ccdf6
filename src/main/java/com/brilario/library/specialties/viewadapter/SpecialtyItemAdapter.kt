/*
 * Binds the mixed specialty rows into RecyclerView cells for both the list and grid pages. Each
 * item's itemCount serves as its view type and is matched against layout ids in onCreateViewHolder
 * to pick a holder class. onBindViewHolder then dispatches on that holder class to fill the views
 * and wire clicks back to the listener. The diff callback is fixed at construction from the
 * list-mode flag, so one adapter instance serves only one mode.
 */
package com.brilario.library.specialties.viewadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.inflateLayout
import com.brilario.core.extensions.loadIcon
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.library.specialties.SpecialtyClickListener
import com.brilario.library.specialties.viewadapter.diffcallback.SpecialtyDiffCallback
import com.brilario.library.specialties.viewadapter.diffcallback.SpecialtyListDiffCallback
import com.brilario.library.specialties.viewadapter.iconmapping.SpecialtyIconMapping
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyGridModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel
import com.brilario.library.specialties.viewadapter.model.SpecialtyListModel
import com.brilario.library.specialties.viewadapter.viewholder.CategoryCellViewHolder
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyCellViewHolder
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyLayoutViewHolder
import com.brilario.library.specialties.viewadapter.viewholder.TextCellViewHolder
import com.brilario.library.ui.SquareCardView
import java.util.Locale

class SpecialtyItemAdapter(isListMode: Boolean,
                           private val listener: SpecialtyClickListener) :
    ListAdapter<ItemCountProvider, RecyclerView.ViewHolder>(if (isListMode)
        SpecialtyListDiffCallback() else SpecialtyDiffCallback()) {

    override fun getItemViewType(position: Int): Int {

        // The value must equal one of the layout ids handled in onCreateViewHolder, or creating
        // the holder throws.
        return getItem(position).itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is CategoryCellViewHolder -> {

                // The cast relies on category cells holding only CategoryViewModel items; any
                // other item here throws ClassCastException.
                val category = getItem(position) as CategoryViewModel
                holder.binding.apply {

                    // Colors and background are set on every bind because holders are recycled;
                    // without the else branch, a reused cell would keep the selected stroke.
                    with(root.context) {
                        val blackColor = getColorCompat(R.color.color_text_heading, this)
                        val primaryColor = getColorCompat(R.color.colorPrimary, this)

                        icon.apply {

                            setColorFilter(primaryColor)
                        }
                        subtitleText.apply {

                            setTextColor(blackColor)
                        }
                        titleText.apply {

                            setTextColor(blackColor)
                        }
                        container.apply {

                            if (category.isSelected) {
                                setBackgroundResource(R.drawable.background_primary_tint_stroke)
                            } else {
                                setBackgroundColor(getColorCompat(R.color.ts_white, this@with))
                            }
                        }
                    }

                    icon.setImageResource(category.iconDrawableId)
                    subtitleText.text = category.name
                    titleText.text = category.total.toString()

                    // This row always reports the all-specialties key, which is the same value the
                    // presenter treats as the default selection.
                    root.setOnClickListener { listener.onSpecialtyClick(it, "all_specialty_uuid") }
                }
            }

            is SpecialtyLayoutViewHolder -> {

                val item = getItem(position) as SpecialtyListModel
                holder.binding.apply {

                    with(root.context) {
                        val blackColor = getColorCompat(R.color.color_text_heading, this)
                        val primaryColor = getColorCompat(R.color.colorPrimary, this)

                        icon.apply {
                            setColorFilter(primaryColor)
                        }
                        subtitleText.apply {
                            setTextColor(blackColor)
                        }
                        titleText.apply {
                            setTextColor(blackColor)
                        }
                        container.apply {
                            if (item.isSelected) {
                                setBackgroundResource(R.drawable.background_primary_tint_stroke)
                            } else {
                                setBackgroundColor(getColorCompat(R.color.ts_white, this@with))
                            }
                        }
                    }

                    // The item is stored on the holder so the click handler below can read its
                    // uuid.
                    holder.category = item
                    // Names are upper-cased with the device locale, so the result can differ by
                    // language, for example the dotted i in Turkish.
                    subtitleText.text = item.name.uppercase(Locale.getDefault())
                    titleText.text = item.total.toString()

                    with(icon) {

                        // A uuid missing from the mapping gives null, which is passed on to
                        // loadIcon together with the item's own icon.
                        val iconColor = SpecialtyIconMapping.iconsByUuid[item.uuid]
                        loadIcon(this, iconColor, item.icon, pictureSize = RequestOptions().centerInside())
                    }

                    // Clicks report the uuid of the specialty bound to this holder, read at the
                    // moment of the tap.
                    root.setOnClickListener { listener.onSpecialtyClick(it, holder.category!!.uuid) }
                }
            }

            is SpecialtyCellViewHolder -> {

                // The grid holder keeps its model so the title, icon and click handler below all
                // read from it.
                holder.specialty = getItem(position) as SpecialtyGridModel
                holder.binding.apply {

                    // The binding root is expected to be a SquareCardView; any other root type
                    // would throw here.
                    val resources = (rootView as SquareCardView).resources
                    // The total both picks the plural form and fills the format argument, so a
                    // total of 1 and a total of 5 get different wordings with the number filled
                    // in.
                    val title = resources
                        .getQuantityString(R.plurals.library_specialty_page_procedures_plural, holder.specialty!!.total,
                                           holder.specialty!!.total)

                    (detailView as TextView).text = holder.specialty!!.name
                    titleView.text = title

                    val iconDrawable = SpecialtyIconMapping.iconsByUuid[holder.specialty!!.uuid]
                    loadIcon(iconView, iconDrawable, holder.specialty!!.icon, pictureSize = RequestOptions().centerInside())

                    (rootView as SquareCardView).setOnClickListener { listener.onSpecialtyClick(it, holder.specialty!!.uuid) }
                }
            }

            is TextCellViewHolder -> {

                (holder.itemView as TextView).text = (getItem(position) as SpecialtyHeaderViewModel).header
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View types are layout ids from getItemViewType; any id not listed throws, so a new row
        // model needs a matching branch here.
        return when (viewType) {
            R.layout.item_category_list -> CategoryCellViewHolder(parent.inflateLayout(R.layout.item_category_list))
            R.layout.item_specialty_list -> SpecialtyLayoutViewHolder(parent.inflateLayout(R.layout.item_specialty_list))
            R.layout.item_specialty_gridview -> SpecialtyCellViewHolder(parent.inflateLayout(R.layout.item_specialty_gridview))
            R.layout.item_specialty_tablet_header -> TextCellViewHolder(parent.inflateLayout(R.layout.item_specialty_header))
            else -> throw RuntimeException("SpecialtyItemViewAdapter onCreateViewHolder unrecognised type: $viewType")
        }
    }
}
