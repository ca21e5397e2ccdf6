/*
 * Turns the home fragment's root view into a FragmentHomeBinding, and BINDER is the shared
 * instance HomeFragment passes to viewBinding.
 */
package com.brilario.home.ui

import android.view.View
import com.brilario.home.databinding.FragmentHomeBinding

internal class HomeFragmentBindFunction : (View) -> FragmentHomeBinding {
    companion object {
        @JvmField
        val BINDER = HomeFragmentBindFunction()
    }

    override fun invoke(view: View): FragmentHomeBinding = FragmentHomeBinding.bind(view)
}
