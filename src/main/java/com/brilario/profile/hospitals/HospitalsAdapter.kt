/*
 * Shows hospitals in a RecyclerView. setData replaces the list, onCreateViewHolder inflates rows
 * that carry the listener, and onBindViewHolder sets each row's name and click handling. Items are
 * copied in, so later edits to the passed list do not show.
 */
package com.brilario.profile.hospitals

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import java.util.Locale

import com.brilario.R
import com.brilario.profile.hospitals.model.Hospital

class HospitalsAdapter(private val listener: HospitalClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val hospitals = mutableListOf<Hospital>()

    override fun getItemCount(): Int = if (hospitals.isEmpty()) 0 else hospitals.size

    /**
     * Returns the hospital's id as the row's item id.
     */
    override fun getItemId(index: Int): Long = hospitals[index].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HospitalViewHolder(inflater.inflate(R.layout.select_hospital_list_item, parent, false), parent, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // The cast holds because onCreateViewHolder only creates HospitalViewHolder instances.
        val viewHolder = holder as HospitalViewHolder
        val hospital = hospitals[index]

        hospital?.let {
            // Without a listener the row gets neither a click handler nor its name text.
            viewHolder.listener?.let {
                viewHolder.view.setOnClickListener { viewHolder.listener.onHospitalClicked(hospital.id) }
                val hospitalNameTextView = viewHolder.itemView.findViewById<TextView>(R.id.select_hospital_listitem)!!
                // The name is shown upper-cased with the device's default locale.
                hospitalNameTextView.text = hospital.name.uppercase(Locale.getDefault())
            }
        }
    }


    /**
     * Replaces every item and redraws all rows. For example, passing an empty list clears the
     * screen.
     */
    fun setData(items: List<Hospital>) {
        hospitals.clear()
        hospitals.addAll(items)
        notifyDataSetChanged()
    }

}
