/*
 * Narrows MemberAdapter's rows to members whose first name, last name or formatted full name
 * contains the typed text, ignoring case. performFiltering builds a fresh list from allMembers.
 * publishResults then copies that list into both the adapter's suggestions and ArrayAdapter's own
 * storage before notifying.
 */
package com.brilario.video.sharing.add.adapter

import android.content.Context
import android.widget.Filter
import com.brilario.R
import com.brilario.domain.video.model.AccountMember

/**
 * Autocomplete filter for MemberAdapter. It publishes its matches into the adapter's shared
 * suggestions list on the UI thread.
 */
class MemberFilter(
    private val adapter: MemberAdapter,
    private val context: Context
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()

        // A null constraint returns the allMembers list itself, not a copy, so every member is
        // shown.
        if (constraint == null) {
            filterResults.values = adapter.allMembers
            filterResults.count = adapter.allMembers.size
            return filterResults
        }

        // Matches are collected into a new list; the adapter's suggestions list is updated when
        // the results are published.
        val suggestions =
            mutableListOf<AccountMember>().apply {
                // Each member is paired with its formatted full name so that a query spanning both
                // name parts can still match. For example, "char" hits firstName Charles through a
                // case-insensitive contains.
                addAll(
                    adapter.allMembers
                        .map { member ->
                            val fullName =
                                context.getString(R.string.full_name_from_first_and_surname)
                                    .format(member.firstName, member.lastName)

                            member to fullName
                        }
                        .filter { (member, fullName) ->
                            member.firstName.contains(constraint, true) ||
                                member.lastName.contains(constraint, true) ||
                                fullName.contains(constraint, true)
                        }
                        .map { (member, _) -> member }
                )
            }

        filterResults.values = suggestions
        filterResults.count = suggestions.size
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (results != null) {
            val members = results.values as List<AccountMember>
            adapter.suggestions.clear()
            adapter.suggestions.addAll(members)
            // ArrayAdapter's own list is also reset to the same matches, next to suggestions,
            // which the overridden getters read.
            adapter.clear()
            adapter.addAll(members)
            adapter.notifyDataSetChanged()
        }
    }
}
