/*
 * Shows a fixed placeholder layout and has no logic of its own.
 */
package com.brilario.hive.program_tablet.all_content

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brilario.hive.R

class DummyTabletFragment : Fragment() {

    companion object {
        const val TAG = "DummyTabletFragment"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dummy_tablet, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
