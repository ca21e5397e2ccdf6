/*
 * A dialog fragment that lists subtitle languages from parallel name and code resource arrays,
 * each extended with a final off entry whose code is empty. Only codes found in allowedCodes are
 * listed, plus that off entry, and the row whose code equals selectedCode is checked. A tapped
 * name is turned back into its code, passed to onLanguageSelected, and the dialog is dismissed.
 * Like the speed selector, it has no title, a transparent background, and dismisses on pause.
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
import com.brilario.video.databinding.FragmentSubtitlesSelectorBinding

class SubtitlesSelectorFragment(
    private val selectedCode: String,
    private val onLanguageSelected: (String) -> Unit,
    private val allowedCodes: List<String>
) : DialogFragment() {

    private val binding by viewBinding(FragmentSubtitlesSelectorBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SubtitlesSelectorDialog(requireActivity(), theme).apply {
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
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_subtitles_selector, container, false)
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        return root
    }

    override fun onPause() {
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty code stands for the "off" entry appended to the names
        val codes: List<String> = activity?.resources?.getStringArray(R.array.subtitles_codes)
            ?.toList().orEmpty() + listOf("")

        val string: String = context?.getString(R.string.off) ?: ""
        val names: List<String> = activity?.resources?.getStringArray(R.array.subtitles_names)
            ?.toList().orEmpty() + listOf(string)

        // Putting the empty code first in the filter means the off entry survives filtering
        // whatever allowedCodes holds.
        val codesFilter = listOf("") + allowedCodes

        // For example, when selectedCode is empty, only the off row is checked.
        val items = names
            .mapIndexed { index, lang -> lang to codes[index] }
            .filter { (_, code) -> code in codesFilter }
            .map { it.first to (it.second.equals(selectedCode)) }

        binding.ccList.adapter = SubtitlesAdapter(items) { name ->
            onLanguageSelected.invoke(codes[names.indexOf(name)])
            dismiss()
        }
    }

    companion object
}
