/*
 * Serves as one click listener for many screens, where the action code sets what type the target
 * is and what a click on it does. Each code casts the target to one type, so a target paired with
 * the wrong code throws ClassCastException on its first click. A code outside 0 to 21 makes clicks
 * do nothing. Most branches forward to a method on the target, such as a back press, a reload or a
 * position callback. The workflow-tab branch and the floating-sheet branch carry their own logic.
 */
package com.brilario.profile.automaticshare.list

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.Analytics
import com.google.android.material.chip.Chip
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.collapse
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.extensions.gone
import com.brilario.profile.automaticshare.list.section.AutomaticShareSettingsFragment
import com.brilario.profile.deleteaccount.DeleteAccountActivity
import com.brilario.profile.edit.profession.EditProfessionActivity
import com.brilario.profile.edit.profession.adapter.ProfessionTextViewHolder
import com.brilario.profile.edit.specialty.EditSpecialtyActivity
import com.brilario.profile.edit.subspecialty.EditSubSpecialtyActivity
import com.brilario.profile.edit.subspecialty.adapter.SubSpecialtyViewHolder
import com.brilario.profile.privacy.PrivacyActivity
import com.brilario.simulation.ui.result.SummaryView
import com.brilario.simulation.ui.widgets.maintext.MainTextWidget
import com.brilario.simulation.ui.widgets.maintext.infolink.InfoLinkActivity
import com.brilario.simulation.ui.widgets.pip.views.PiPView
import com.brilario.video.SheetSelectionListener
import com.brilario.video.VideoActivity
import com.brilario.video.VideoPageController
import com.brilario.video.VideoSection
import com.brilario.video.assessment.AssessmentViews
import com.brilario.video.casetags.CaseTagsActivity
import com.brilario.video.pager.fragment.CommentsFragment
import com.brilario.video.pager.fragment.WorkflowPagerFragment
import com.brilario.video.sheet.FloatingTextSheet
import com.brilario.video.sheet.FloatingTextSheetAnnotationModel
import com.brilario.video.workflow.list.PopupActions
import com.brilario.video.workflow.list.TagViewHolder

/**
 * Target and action are fixed when the listener is built, so each instance always runs the same
 * branch.
 */
class ViewClickHandler(private val target: Any, private val action: Int) :
    View.OnClickListener {
    /**
     * Only the chip branch reads the clicked view; every other branch works on the target alone.
     */
    override fun onClick(v: View) {
        when (action) {
            // Codes 0, 2, 5, 6 and 11 all leave their screen through a back press.
            0 -> {
                (target as AutomaticShareSettingsActivity).apply {
                    dispatchBackPress()
                }
            }
            // If the fragment has no listener, the click is still tracked but no user is added.
            1 -> (target as AutomaticShareSettingsFragment).apply {
                Analytics.track(AnalyticsEvents.AutomaticShareAddUserClicked())
                listener?.addUser(accountModel)
            }
            2 -> (target as DeleteAccountActivity).apply {
                dispatchBackPress()
            }
            3 -> (target as EditProfessionActivity).apply {
                // If the adapter has no selected item, the click does nothing.
                adapter.findSelected()?.let { category ->
                    val currentPresenter = presenter
                    // The uuid the screen was opened with is read from the intent and compared
                    // with the selected category's uuid.
                    val currentProfessionUuid = androidx.compose.foundation.text.l0.stringExtra(intent, "EXTRA_CURRENT_PROFESSION_UUID")
                    if (category.uuid == currentProfessionUuid) {
                        // The same profession was picked again, so nothing changes
                        val hostActivity = currentPresenter.profileManager.activity
                        hostActivity.setResult(Activity.RESULT_CANCELED)
                        hostActivity.finish()
                    } else {
                        // A new profession goes on to the choice of its status, carrying its labels
                        currentPresenter.profileManager.navigateToEditProfessionStatus(
                            category.professionStatusLabel,
                            category.specialtyLabel,
                            category.subSpecialtiesLabel,
                            category.uuid,
                            null)
                    }
                }
            }
            // bindingAdapterPosition is read when the click happens, so the holder reports the
            // position it has at that moment.
            4 -> (target as ProfessionTextViewHolder).apply {
                onItemClick(bindingAdapterPosition)
            }
            5 -> (target as EditSpecialtyActivity).apply {
                dispatchBackPress()
            }
            6 -> (target as EditSubSpecialtyActivity).apply {
                dispatchBackPress()
            }
            // The same pattern applies here, with the position going to the holder's listener.
            7 -> (target as SubSpecialtyViewHolder).apply {
                listener.onSelected(bindingAdapterPosition)
            }
            8 -> (target as PrivacyActivity).apply {
                // Hides the offline layout, then starts loading the EULA again.
                binding.noConnectionLayout.root.gone()
                loadEula()
            }
            9 -> (target as SummaryView).apply {
                resultListener?.onFinish()
                // The listener is cleared after its first call, so later clicks on this view don't
                // call onFinish again.
                resultListener = null
            }
            10 -> (target as MainTextWidget).apply {
                dismiss()
            }
            11 -> (target as InfoLinkActivity).apply {
                dispatchBackPress()
            }
            12 -> (target as PiPView).toggleMaximized(shouldMaximize = true)

            13 -> (target as VideoPageController).apply {
                // This is null when there is no binding, no selected tab, or a tab without a tag,
                // and any of these falls through to the data refresh below.
                val selectedSection = pageBinding?.tabLayout?.let { tabs ->
                    tabs.getTabAt(tabs.selectedTabPosition)?.tag
                }
                if (selectedSection == VideoSection.WORKFLOW) {
                    // If the add button is missing or the popup has not been created, the click is
                    // ignored.
                    val addButton = pageBinding?.tabAddButton ?: return
                    val popup = createAnnotationHolder.value ?: return
                    val dialogClickHandler = SheetSelectionListener(this)
                    val contentView = popup.contentView
                    // missingId always holds the id being looked up next, so the exception names
                    // the first absent child. For example, if the key-step view is found but the
                    // note view is not, it names create_annotation_popup_note.
                    var missingId = R.id.create_annotation_popup_key_step
                    val keyStepView = ViewBindings.findChildViewById(contentView, R.id.create_annotation_popup_key_step) as TextView?
                    if (keyStepView != null) {
                        missingId = R.id.create_annotation_popup_note
                        val noteView = ViewBindings.findChildViewById(contentView, R.id.create_annotation_popup_note) as TextView?
                        if (noteView != null) {
                            missingId = R.id.create_annotation_popup_objective
                            val objectiveView = ViewBindings.findChildViewById(contentView, R.id.create_annotation_popup_objective) as TextView?
                            if (objectiveView != null) {
                                objectiveView.setOnClickListener(com.intercom.input.gallery.adapter.a(dialogClickHandler, 23, popup))
                                keyStepView.setOnClickListener(ClickDispatcher(dialogClickHandler, 16, popup))
                                noteView.setOnClickListener(com.google.android.material.snackbar.o(dialogClickHandler, 18, popup))
                                // Measuring with UNSPECIFIED specs gives the content its natural
                                // size. That size sets the popup height, and its width becomes a
                                // negative x offset that shifts the popup left from the add
                                // button.
                                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                popup.contentView.measure(widthSpec, heightSpec)
                                popup.height = popup.contentView.measuredHeight
                                popup.showAsDropDown(addButton, -popup.contentView.measuredWidth, 0, Gravity.END)
                                // This return keeps the throw below for the case where a child
                                // view is missing.
                                return
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
                } else {
                    // Any tab other than the workflow tab refreshes the data on click.
                    listener?.onDataRefresh()
                }
            }
            14 -> (target as VideoActivity).apply {
                stopPlaybackView()
            }
            15 -> (target as AssessmentViews).apply {
                // Finishes the activity these views belong to.
                activity.finish()
            }
            16 -> (target as CaseTagsActivity).apply {
                // The clicked view must be the chip itself. Its text is the tag removed from both
                // the chip group and caseTags.
                val chip = v as Chip
                Analytics.track(
                    AnalyticsEvents.VideoTagsDeleteEvent(
                        videoUuid,
                        videoStatus
                    )
                )
                binding.inputChipGroup.removeView(chip)
                caseTags.remove(chip.text.toString())
            }
            17 -> (target as CommentsFragment).apply {
                loadComments()
            }
            18 -> (target as WorkflowPagerFragment).apply {
                loadAnnotations()
            }
            19 -> (target as FloatingTextSheet).apply {
                // The old state is read first. If it is true, the sheet goes to the collapsed
                // motion state and collapse() runs; if it is false, expand runs with input focus.
                // The flag is then flipped, so true becomes false.
                val wasExpanded = expanded
                if (wasExpanded) {
                    binding.sheetMotionLayout.transitionToState(R.id.collapsed)
                    collapse()
                } else {
                    expand(focusInput = true)
                }
                expanded = !wasExpanded

                // The timestamp label's text is parsed into milliseconds. The isExpanded argument
                // reports whether the model being edited is a FloatingTextSheetAnnotationModel,
                // not the sheet's new state.
                sheetListener?.trackTimestampSelected(
                    dateFormatter.parseDurationMillis(
                        timestampString = binding.timestamp.text.toString()
                    ),
                    isExpanded = currentlyEditingModel is FloatingTextSheetAnnotationModel
                )
            }
            // A null target turns the click into a no-op.
            20 -> (target as PopupActions?).apply {
                this?.onDelete()
            }
            // Hands the holder's current position to expandListener.
            21 -> (target as TagViewHolder).apply {
                expandListener(bindingAdapterPosition)
            }
            // The other actions were the Intercom SDK's own article-search click, which that SDK
            // carries itself, so nothing in the app hands them in.
        }
    }
}
