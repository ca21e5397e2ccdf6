/*
 * A dialog fragment that lists playback speeds from two parallel resource arrays, one of names and
 * one of integer values. The entry whose value equals selectedSpeed is checked. A tapped name is
 * mapped back to its value through its index in the names array, given to onSpeedSelected, and the
 * dialog is dismissed. The dialog has no title, has a transparent window background, and dismisses
 * itself whenever the fragment pauses.
 */
package com.brilario.video.videoplayer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.video.databinding.FragmentSpeedSelectorBinding

class SpeedSelectorFragment(
    private val onSpeedSelected: (Int) -> Unit,
    private val selectedSpeed: Int
) : DialogFragment() {

    private val binding by viewBinding(FragmentSpeedSelectorBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SpeedSelectorDialog(requireActivity(), theme).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_speed_selector, container, false)
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        return root
    }

    override fun onPause() {
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titles = activity?.resources?.getStringArray(R.array.speed_strings) ?: emptyArray()
        val speeds = activity?.resources?.getIntArray(R.array.speed_values) ?: intArrayOf()

        // Names and values are paired by index, so speed_values needs at least as many entries as
        // speed_strings. With duplicate names, indexOf always resolves to the first one.
        binding.speedList.adapter = SpeedAdapter(
            items = titles.mapIndexed { index, name -> name to (speeds[index] == selectedSpeed) },
            onItemSelected = { name ->
                speeds[titles.indexOf(name)].let(onSpeedSelected::invoke)
                dismiss()
            },
        )
    }

    companion object
}
