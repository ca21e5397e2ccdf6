/*
 * Pager adapter that gives each account its own AutomaticShareSettingsFragment; items is replaced
 * from outside, so the caller must notify the adapter after changing it.
 */
package com.brilario.profile.automaticshare.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilario.domain.user.UserAccountModel
import com.brilario.profile.automaticshare.list.section.AutomaticShareSettingsFragment

class ShareAccountsAdapter(
    activity: AutomaticShareSettingsActivity
) : FragmentStateAdapter(
    activity.supportFragmentManager,
    activity.lifecycle
) {
    var items: List<UserAccountModel> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // getItemCount bounds position to items.size, so this index stays in range.
        val userAccountModel = items[position]
        return AutomaticShareSettingsFragment().apply {
            // The fragment reads the account back from this same key.
            arguments = bundleOf(
                "ExtraAccountModel" to userAccountModel
            )
        }
    }
}
