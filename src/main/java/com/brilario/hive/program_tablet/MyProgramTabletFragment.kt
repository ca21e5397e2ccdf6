/*
 * Hosts the tablet program screen, inflating a layout with left and right containers and asking
 * HiveNavigator to place the first child fragments in them.
 */
package com.brilario.hive.program_tablet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brilario.hive.HiveNavigator
import com.brilario.hive.R
import com.brilario.hive.common.ListLoadingState

class MyProgramTabletFragment : Fragment() {

    companion object {
        const val TAG = "MyProgramTabletFragment"
    }

    private val loadingState: ListLoadingState = ListLoadingState()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_programs_tablet, container, false)

        // Passes childFragmentManager so the placed fragments are nested in this fragment and
        // share its lifecycle; both container ids must exist in the layout just inflated.
        HiveNavigator.initTabletFragments(
                childFragmentManager,
                R.id.left_container,
                R.id.right_container)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
