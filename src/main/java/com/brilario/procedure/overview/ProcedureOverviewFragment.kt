package com.brilario.procedure.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.procedure.ProcedurePresenter
import com.brilario.procedure.databinding.ProcedureOverviewBinding
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.procedure.miniOnboarding.eula.EulaListener
import com.brilario.procedure.overview.ui.AnimatedTextView
import com.brilario.procedure.overview.viewadapter.ProcedureOrderListViewAdapter
import com.google.android.material.appbar.AppBarLayout

/**
 * The procedure overview screen that ProcedureOverviewActivity hosts under the tag
 * "ProcedureOverviewFragment". Its arguments hold the procedure's code under "procedure_code".
 * It is also the parent that ProcedureEulaFragment reports to.
 */
class ProcedureOverviewFragment : Fragment(), EulaListener {

    /** The page reported on entry; its source names the page for back-tap events. */
    class PageEnterEvent(val source: String)

    val pageEnterEvent = PageEnterEvent(PageNames.PROCEDURE_OVERVIEW_PAGE.toString())

    /** Loads the overview; set before the view is created. */
    @get:JvmName("presenterValue")
    lateinit var presenter: ProcedureOverviewPresenter

    /** Starts learning, tests and the EULA flow; set before the view is created. */
    @get:JvmName("overviewControllerValue")
    lateinit var overviewController: ProcedurePresenter

    /** Null until the phase list is shown; AppBarOffsetListener does nothing until then. */
    internal var phaseAdapter: ProcedureOrderListViewAdapter? = null

    private var binding: ProcedureOverviewBinding? = null

    fun getPresenter(): ProcedureOverviewPresenter = presenter

    fun getOverviewController(): ProcedurePresenter = overviewController

    /** Valid only between onCreateView and onDestroyView. */
    fun getBinding(): ProcedureOverviewBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_procedure_overview, container, false)
        binding = ProcedureOverviewBinding(
            view.findViewById<AppBarLayout>(R.id.procedure_overview_app_bar),
            view.findViewById<ImageButton>(R.id.procedure_overview_back_button),
            view.findViewById<TextView>(R.id.procedure_overview_title_text),
            view.findViewById<ImageView>(R.id.procedure_overview_cover_image),
            view.findViewById<TextView>(R.id.procedure_overview_subtitle_text),
            view.findViewById<ImageView>(R.id.procedure_overview_thumbnail_image),
            view.findViewById<ProgressBar>(R.id.procedure_overview_progress_bar),
            view.findViewById<AnimatedTextView>(R.id.procedure_overview_title_view),
            view.findViewById<TextView>(R.id.procedure_overview_duration_text),
            view.findViewById<ImageView>(R.id.procedure_overview_play_image),
            view.findViewById<TextView>(R.id.procedure_overview_step_text)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().apply {
            // Type 0 goes back; the play button starts learning.
            backButton.setOnClickListener(ProcedureOverviewClickListener(this@ProcedureOverviewFragment, 0))
            playImage.setOnClickListener(ProcedureOverviewClickListener(this@ProcedureOverviewFragment, 1))
            appBar.addOnOffsetChangedListener(AppBarOffsetListener(this@ProcedureOverviewFragment))
        }
        arguments?.getString("procedure_code")?.let { presenter.loadProcedure(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Accepting the EULA goes on to the phase the onboarding model names. */
    override fun onEulaAccepted(advancedProcedureAuth: MiniOnboardingViewModel) {
        overviewController.phaseStartListener.onEulaShown(advancedProcedureAuth)
    }

    /** Once the EULA is on screen the loader is hidden. */
    override fun onEulaShown() {
        overviewController.phaseStartListener.onEulaAccepted()
    }

    /** Leaving the EULA without accepting shows the overview again. */
    override fun onEulaFragmentDetached() {
        overviewController.phaseStartListener.onEulaDeclined()
    }
}
