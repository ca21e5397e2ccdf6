/*
 * Shows a full-screen dialog that lists the scenarios passed in its arguments. Setup depends on
 * lifecycle order: onAttach takes the click listener from the parent fragment, onCreate builds the
 * image loader and offline downloader from the activity's component, and onViewCreated combines
 * them with the argument list into a ScenarioAdapter. A missing activity, argument bundle or
 * scenario list dismisses the dialog.
 */
package com.brilario.procedure.overview.scenarios

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.ui.node.ValuePair
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.asset.provider.AssetImageLoader
import com.brilario.data.offline.OfflineDownloader
import com.brilario.procedure.dagger.ActivityModule
import com.brilario.procedure.dagger.ProcedureComponent
import com.brilario.procedure.databinding.ProcedureListBinding
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel

/**
 * Displays Scenario Dialog that provides list of scenarios and their playback.
 */
class ScenarioDialogFragment : DialogFragment() {

    /**
     * Built from the view by ScenarioDialogBinder.
     */
    private val binding: ProcedureListBinding by viewBinding(ScenarioDialogBinder)
    /**
     * This field and downloadViewModel are set in onCreate and read in onViewCreated, so onCreate
     * must have set them first.
     */
    private lateinit var assetProvider: AssetImageLoader
    private lateinit var listener: ScenarioClickListener
    private lateinit var downloadViewModel: OfflineDownloader
    private var adapter: ScenarioAdapter? = null

    companion object {
        /**
         * Holds a parcelable ArrayList of ScenarioViewModel, while EXTRA_PHASE_NAME holds the
         * string shown as the dialog title.
         */
        const val EXTRA_SCENARIOS = "EXTRA_SCENARIOS"
        const val EXTRA_PHASE_NAME = "EXTRA_PHASE_NAME"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Must run before the dialog's content is set, which is why it is done as the dialog
            // is created.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or if it does not implement ScenarioClickListener.
        listener = parentFragment as ScenarioClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity must be an AppCompatActivity, and with no activity the dialog is dismissed
        // instead.
        activity?.also {
            ProcedureComponent(ActivityModule(it as AppCompatActivity), l0.appComponent(it.applicationContext))
                    .also {
                        assetProvider = AssetImageLoader(ValuePair(it.dataComponent.getLibraryWorkDao(),
                                SchedulerProviderImpl()))
                        downloadViewModel = it.dataComponent.getOfflineManager()
                    }
        } ?: dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_scenario_cases, container, false)

    override fun onDestroyView() {
        // The delegate has already dropped its binding here, so the list is found without it;
        // reading binding would bind this old view again and keep it for the next view.
        ScenarioDialogBinder(requireView()).listView.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter was already detached from the list in onDestroyView.
        adapter = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists, so that the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set even when the scenario list is missing and the dialog is then
        // dismissed.
        arguments?.let { bundle ->
            binding.labelText.text = bundle.getString(EXTRA_PHASE_NAME)
            bundle.getParcelableArrayList<ScenarioViewModel>(EXTRA_SCENARIOS)?.also {
                adapter = ScenarioAdapter(it, assetProvider, downloadViewModel, listener)
                binding.listView.adapter = adapter
            } ?: dismiss()
        } ?: dismiss()
        binding.iconView.setOnClickListener(com.google.android.exoplayer2.ui.ClickDispatcher(this, 15))
    }

}
