/*
 * Wraps one inflated member row and builds its binding by hand when the holder is constructed. A
 * layout that lacks any expected view therefore fails as soon as the holder is made, not later
 * during binding. The holder also carries the adapter's DateHelper for formatting dates.
 */
package com.brilario.profile.automaticshare.list.section.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.date.DateHelper
import com.brilario.profile.databinding.ItemAutomaticShareMemberBinding

class MemberViewHolder(view: View, val dateHelper: DateHelper): RecyclerView.ViewHolder(view) {

    // Looks the item views up in order and fails on the first one that is missing.
    val binding: ItemAutomaticShareMemberBinding = run {
        // missingId is advanced before each lookup, so when a lookup returns null it already names
        // the view that was not found.
        var missingId = R.id.email
        val email = view.findViewById<TextView>(R.id.email)
        if (email != null) {
            missingId = R.id.initials
            val initials = view.findViewById<TextView>(R.id.initials)
            if (initials != null) {
                missingId = R.id.name
                val name = view.findViewById<TextView>(R.id.name)
                if (name != null) {
                    missingId = R.id.permissions
                    val permissions = view.findViewById<TextView>(R.id.permissions)
                    if (permissions != null) {
                        missingId = R.id.photo
                        val photo = view.findViewById<ImageView>(R.id.photo)
                        if (photo != null) {
                            // The root view is cast to CardView. A layout with a different root
                            // throws ClassCastException here instead of the NullPointerException
                            // below.
                            return@run ItemAutomaticShareMemberBinding(
                                view as CardView,
                                email,
                                initials,
                                name,
                                permissions,
                                photo
                            )
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing view for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * This equals the 0 that RecyclerView.Adapter returns from getItemViewType when it is not
         * overridden, as in MemberListAdapter.
         */
        const val VIEW_TYPE = 0
    }
}
