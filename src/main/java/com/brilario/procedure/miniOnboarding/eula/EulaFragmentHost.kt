/*
 * Looks up the procedure overview fragment by tag once, when the host is built, and shows the
 * procedure EULA dialog in that fragment's child fragment manager, passing the view model through
 * its arguments. If the overview fragment is not added yet at that moment, both properties stay
 * null and showEulaFragment does nothing.
 */
package com.brilario.procedure.miniOnboarding.eula

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brilario.core.views.EulaDialogFragment
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel

class EulaFragmentHost(activity: AppCompatActivity) {

    companion object Companion {
        private const val FRAGMENT_TAG = "ProcedureEulaFragment"
        private const val MINI_ONBOARDING_KEY = "MiniOnboardingViewModel key"
    }

    private val overviewFragment = activity.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")
    private val childFragmentManager = overviewFragment?.childFragmentManager

    /**
     * The overview fragment's child fragment manager, or null when that fragment is not added.
     */
    val fragmentManager: FragmentManager?
        get() = childFragmentManager

    /**
     * The overview fragment that hosts the EULA and onboarding screens, if it is added.
     */
    val fragment: Fragment?
        get() = overviewFragment

    fun showEulaFragment(viewModel: MiniOnboardingViewModel) {
        // A dialog already registered under the tag is reused with its original arguments; only a
        // newly made one gets this view model.
        var fragment: EulaDialogFragment? = childFragmentManager?.findFragmentByTag(FRAGMENT_TAG) as EulaDialogFragment?
        if (fragment == null) {
            val args = Bundle()
            // The key must match the one ProcedureEulaFragment reads its model from.
            args.putParcelable(
                MINI_ONBOARDING_KEY,
                viewModel,
            )
            fragment = ProcedureEulaFragment()
            fragment.arguments = args
        }
        childFragmentManager?.beginTransaction()?.apply {
            if (!fragment.isAdded) {
                // Container id 0 adds the dialog without placing it in a view. An already added
                // dialog is not added again, so the commit carries no operation.
                add(0, fragment, FRAGMENT_TAG)
            }
            commit()
        }
    }
}
