/*
 * Binds one phase row of the procedure overview list: it resolves the row's child views once at
 * construction, shows the phase's score and learn status, and follows its download progress
 * through an RxJava stream. Stream codes 0 to 100 animate the download icon, while codes 101 to
 * 200 become an OfflineStatus that updates the model and the icon. After each status code,
 * onSelectionChanged ties the buttons' enabled state to connectivity and download state.
 * phaseViewModel must be set before observeProgress or onSelectionChanged runs, and
 * showLearnStatus should run before showScore because the score divider reads the learn label's
 * visibility.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.isShowing
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.recyclerview.adapter.binder.SelectionChangeListener
import com.brilario.data.offline.UuidPhaseLoader
import com.brilario.procedure.databinding.ItemPhaseListBinding
import com.brilario.procedure.overview.ui.DownloadProgressView
import com.brilario.procedure.overview.ui.NoOpAction
import com.brilario.procedure.overview.viewadapter.model.PhaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class PhaseViewHolder(view: View) : RecyclerView.ViewHolder(view), SelectionChangeListener {
    /**
     * Both observeProgress and onSelectionChanged read this, and reading it before assignment
     * throws.
     */
    lateinit var phaseViewModel: PhaseViewModel
    /**
     * Built eagerly, so a root that is not a ConstraintLayout, or a layout missing a required
     * child, fails when the holder is created rather than on bind.
     */
    internal val binding: ItemPhaseListBinding = findBinding(view as ConstraintLayout)
    /**
     * Holds the current progress subscription so the next observeProgress call can dispose it
     * first.
     */
    private var downloadDisposable: io.reactivex.disposables.Disposable? = null
    private val connectivityChecker = ConnectivityChecker(view.context?.applicationContext)

    companion object {
        private const val INITIAL_VALUE = 0
    }

    /**
     * A null score hides the score view. Otherwise it shows the header string followed by the
     * grade, truncated toward zero, so 85.7 reads as 85%.
     */
    fun showScore(score: Float?) {
        // Uses the learn label's current visibility, so the result depends on what showLearnStatus
        // last set.
        binding.viewedDivider.setVisible(binding.procedureOverviewPhaseLearnProgressLabel.isShowing() && score != null)
        with(binding.procedureOverviewPhaseScore) {
            if (score != null) {
                val scoreInt = score.toInt()
                val context = binding.root.context

                val header = context.getString(R.string.procedure_overview_phase_score)
                val grade = " $scoreInt%"
                text = SpannableStringBuilder().apply {
                    append(header)
                    append(SpannableString(grade).apply {
                        // Only 70 to 100 inclusive is green: 69.9 truncates to 69 and is orange,
                        // as is anything above 100.
                        val color = if (scoreInt in 70..100) R.color.green_success else R.color.ts_orange
                        val scoreColor = getColorCompat(color, context)
                        // Both spans run from 0 to the grade's length, leading space included, so
                        // all four characters of " 85%" are coloured and bold.
                        setSpan(ForegroundColorSpan(scoreColor),
                                INITIAL_VALUE, grade.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD),
                                INITIAL_VALUE, grade.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    })
                }
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Completed takes precedence over viewed. A phase that is neither viewed nor completed shows
     * no label and no icon beside its number.
     */
    fun showLearnStatus(viewed: Boolean, completed: Boolean) {
        // Screens at or below the xxhigh density bucket (480 dpi) count as compact and put the
        // icon beside the number instead of in the label.
        val isCompact = binding.root.context.resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH
        if (completed)
            showLearnLabel(R.drawable.ic_check_circle_green, R.string.library_procedure_overview_page_completed_counter, isCompact)
        else if (!viewed) {
            binding.procedureOverviewPhaseLearnProgressLabel.hide()
            // Clears any icon left on the number by an earlier compact state, since a reused
            // holder may still carry it.
            binding.procedureOverviewPhaseListNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else
            showLearnLabel(R.drawable.ic_check_circle, R.string.procedure_overview_phase_viewed, isCompact)
    }

    /**
     * Disposes any earlier subscription, subscribes to the loader's stream for the bound phase,
     * then stores the new Disposable and returns it. Repeated values are dropped, and updates are
     * handled on the main thread, where view changes must happen.
     */
    @SuppressLint("SetTextI18n")
    fun observeProgress(loader: UuidPhaseLoader) = downloadDisposable.apply {
        this?.dispose()
    }.run {
        loader(phaseViewModel.phaseId)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ target: Int ->
                    if (target in 0..100) {
                        // Codes 0 to 100 are progress values passed to the download icon's
                        // animation.
                        binding.procedureDownloadIcon.animateProgress(NoOpAction, target)
                    } else if (target in 101..200) {
                        // Codes 101 to 200 carry a stored status offset by 101, so 103 becomes
                        // fromStored(2). Codes outside 0 to 200 are ignored.
                        val state = OfflineStatus.fromStored(target - 101)
                        // A DISABLED status keeps the model's previous state, but it is still
                        // passed to the icon below.
                        if (state != OfflineStatus.DISABLED) {
                            phaseViewModel.downloadState = state
                        }
                        // Recomputed after the model may have changed, so a phase that just
                        // finished downloading becomes usable offline.
                        onSelectionChanged(connectivityChecker.isOnline())
                        binding.procedureDownloadIcon.setState(state)
                    }
                }).also { downloadDisposable = it }
    }

    /**
     * Each of the four actions is enabled when online or when the phase is downloaded. Offline and
     * not downloaded disables all four.
     */
    override fun onSelectionChanged(online: Boolean) {
        // True only for the DOWNLOADED state.
        val viewed = phaseViewModel.downloadState == OfflineStatus.DOWNLOADED
        binding.procedureOverviewPageLearnButton.isEnabled = online || viewed
        binding.phaseShareIcon.isEnabled = online || viewed
        binding.procedureOverviewPageTestButton.isEnabled = online || viewed
        binding.procedureDownloadIcon.isEnabled = online || viewed
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the missing id's
     * resource name. The divider is checked the same way but is not passed on.
     */
    private fun findBinding(view: ConstraintLayout): ItemPhaseListBinding {
        // The divider is only checked for presence, it is not part of the binding.
        ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.divider)}")
        return ItemPhaseListBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.phase_share_icon) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.phase_share_icon)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_download_icon) as DownloadProgressView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_download_icon)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_page_learn_button) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_page_learn_button)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_page_test_button) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_page_test_button)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_learn_progress_label) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_learn_progress_label)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_list_number) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_list_number)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_list_play) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_list_play)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_list_thumbnail) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_list_thumbnail)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_list_title) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_list_title)}"),
                ViewBindings.findChildViewById(view, R.id.procedure_overview_phase_score) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.procedure_overview_phase_score)}"),
                ViewBindings.findChildViewById<View>(view, R.id.viewed_divider) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewed_divider)}")
        )
    }

    /**
     * On higher-density screens, the icon and text go on the label, which is shown. In compact
     * mode, the icon moves beside the number and the label is hidden.
     */
    private fun showLearnLabel(@DrawableRes icon: Int, @StringRes text: Int, isCompact: Boolean) {
        if (!isCompact) {
            binding.procedureOverviewPhaseLearnProgressLabel.run {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
                setText(text)
                show()
            }
        } else {
            // Hiding the label here also keeps the score divider hidden on the next showScore
            // call.
            binding.procedureOverviewPhaseListNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            binding.procedureOverviewPhaseLearnProgressLabel.hide()
        }
    }
}
