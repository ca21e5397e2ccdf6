/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance holds
 * an integer kind fixed at construction plus two untyped references, and onClick switches on the
 * kind, casts owner and payload to the types that branch expects and calls into them. No state is
 * shared between branches or instances. The only contract is that whoever builds a ClickDispatcher
 * pairs each kind with an owner and payload of the matching types, because every cast goes
 * unchecked until the click arrives. Most branches forward to a method or listener on the owner,
 * and a few also log analytics, run animations or update selection state.
 */
package com.brilario.bff.ui.searchheader

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.Analytics
import androidx.cardview.widget.CardView
import androidx.compose.animation.o
import com.google.android.material.tabs.TabLayout
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.bff.ui.viewholder.TaggableCellViewHolder
import com.brilario.core.databinding.ButtonRowBinding
import com.brilario.core.extensions.animateCollapse
import com.brilario.core.extensions.animateExpand
import com.brilario.core.extensions.buttonClick
import com.brilario.core.extensions.show
import com.brilario.core.extensions.shown
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import com.brilario.core.share.ShareListener
import com.brilario.core.share.SharePopupWindow
import com.brilario.core.views.InfoView
import com.brilario.core.views.InfoViewHideAction
import com.brilario.core.views.InfoViewShowAction
import com.brilario.core.views.InfoViewToggleAction
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.configuration.UpgradeMessageModel
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.home.ui.adapter.viewholder.HomeRegularViewHolder
import com.brilario.launch.UpdateActivity
import com.brilario.library.LibraryFragment
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionFilterSortViewHolder
import com.brilario.onboarding.steps.professionstatus.adapter.OptionViewHolder
import com.brilario.onboarding.steps.professionstatus.model.ProfessionStatusItem
import com.brilario.procedure.overview.ProcedureOverviewView
import com.brilario.procedure.overview.scenarios.ScenarioClickListener
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel
import com.brilario.procedure.overview.viewadapter.viewholder.ScenarioViewHolder
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMcqWidget
import com.brilario.video.assessment.AssessmentViews
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.sheet.AnnotationType
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.video.workflow.ActionPopup
import com.brilario.video.workflow.list.AnnotationViewHolder
import com.brilario.video.workflow.list.CoreAnnotationViewHolder
import com.brilario.video.workflow.list.CoreViewHolderPopupListener
import com.brilario.video.workflow.list.TagPopupListener
import com.brilario.video.workflow.list.TagViewHolder
import timber.log.Timber

/**
 * Shared [View.OnClickListener]: [kind] selects the action, [owner] and [payload] are the objects it works on.
 */
class ClickDispatcher(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {
    /**
     * Runs on each click of the view this listener is attached to. Only the SUMMATIVE_MCQ_WIDGET
     * branch reads v, which it uses to find the tapped choice. An owner or payload of the wrong
     * type fails at its cast here, not when the dispatcher is built.
     */
    override fun onClick(v: View) {
        when (kind) {
            SEARCH_HEADER_SEARCH -> (owner as SearchHeaderFragment).run {
                val searchHeader = payload as SearchHeader
                // Search analytics are recorded before the transition is set up, and both calls
                // run on the fragment with the same SearchHeader payload.
                trackSearchAnalytics(searchHeader)
                setupTransition(searchHeader)
            }

            TAGGABLE_CELL_VIEW_HOLDER -> (owner as TaggableCellViewHolder).run {
                val widget = payload as BffWidget
                // The tap is tracked before the url check, so it is counted even when navigation
                // cannot happen.
                trackAnalytics(widget)
                val url = widget.url
                // A widget with no url does not navigate. Instead the same message goes to
                // o.recordException (only when EventLogger.crashlytics is non-null), to
                // EventLogger.logMessage and to Timber.
                if (url != null) {
                    navigationListener.navigate(url)
                } else {
                    val orThrowMessage = "url is null"
                    EventLogger.crashlytics?.let { o.recordException(orThrowMessage, it) }
                    EventLogger.logMessage(orThrowMessage, false)
                    Timber.e(orThrowMessage)
                }
            }

            SHARE_POPUP_WINDOW_HOLDER -> (owner as ShareListener).run {
                // The listener hears about the copy-link action before the popup is dismissed.
                onCopyLink()
                (payload as SharePopupWindow).dismiss()
            }

            BUTTON_TEXT_ACTION_SHOW -> {
                val buttonRowBinding = owner as ButtonRowBinding
                val infoView = payload as InfoView
                // The toggle action takes its flag from the button row's own viewInfo through the
                // shown extension, while the branch below decides between collapse and expand from
                // the InfoView's viewInfo.
                val newExpanded = (buttonRowBinding.viewInfo as TextView).shown
                val toggleAction = InfoViewToggleAction(infoView, newExpanded)
                val viewInfo = infoView.binding.viewInfo as TextView
                // isShown is true only when the view and all its ancestors are visible, so an info
                // view under a hidden parent is expanded rather than collapsed.
                if (viewInfo.isShown) {
                    animateCollapse(viewInfo, InfoViewHideAction(infoView, toggleAction))
                } else {
                    animateExpand(viewInfo, InfoViewShowAction(infoView, toggleAction))
                }
            }

            HOME_REGULAR_VIEW_HOLDER -> (owner as HomeRegularViewHolder).onClick(payload as HomeTileModel)
            UPDATE_ACTIVITY_LAUNCH -> (owner as UpdateActivity).run {
                val upgradeMessage = payload as UpgradeMessageModel
                // Uri.parse accepts any string without validating it, so a bad link only fails
                // once startActivity tries to resolve it.
                val uri = Uri.parse(upgradeMessage.primaryButtonlink)
                // The primary button link (the store listing) is handed to the system.
                startActivity(Intent(Intent.ACTION_VIEW, uri), null)
            }
            TAB_OFFSET_LISTENER -> (owner as TabLayout.Tab?).run {
                val contentDescription = payload as LibraryFragment
                // The tab is matched by its visible text against localized strings taken from the
                // fragment, so tracking depends on the tab labels equalling those resources. Any
                // text that matches neither string reaches the debug log, not just empty text.
                when (this?.text.toStringOrEmpty()) {
                    contentDescription.getString(R.string.library_page_procedures) -> {
                        Analytics.track(TapAnalyticsEvent.LibrarySpecialtyProcedureTabEvent())
                    }
                    contentDescription.getString(R.string.library_page_specialties) -> {
                        Analytics.track(TapAnalyticsEvent.LibrarySpecialtyTabEvent())
                    }
                    else -> Timber.d("Tab text is empty ")
                }
            }
            PROCEDURE_SECTION_FILTER_SORT_VIEW_HOLDER -> {
                val button = owner as ImageButton
                val viewHolder = payload as ProcedureSectionFilterSortViewHolder
                // The button's buttonClick extension runs before the view holder's sort handler.
                button.buttonClick()
                viewHolder.onSortClick()
            }
            // Only the item's id reaches the view holder, not the whole ProfessionStatusItem.
            OPTION_VIEW_HOLDER -> (owner as OptionViewHolder).onOptionClick((payload as ProfessionStatusItem).id)
            // Because owner is cast to a nullable type and called through ?., a null listener
            // makes the click a no-op.
            SCENARIO_VIEW_MODEL_ADAPTER -> (owner as ScenarioClickListener?)?.onScenarioSelected(payload as ScenarioViewModel)
            SCENARIO_VIEW_HOLDER_PROCEDURE_OVERVIEW_ACTION -> (owner as ScenarioViewHolder).run {
                // Nothing happens while the holder's scenarioPhase is null. The payload is cast
                // only once a phase exists, so a wrong payload type goes unnoticed until then.
                scenarioPhase?.let { (payload as ProcedureOverviewView).showItem(it) }
            }
            SIMULATION_ACTIVITY -> (owner as SimulationActivity).run {
                // The timeline reads the element name through TapAnalyticsEvent.event(), so the
                // objective label event's page and element go in as a tap.
                val objectiveLabel = AnalyticsEvent.SimulationPageObjectiveLabel()
                presenter.loadDraggableTimeline(
                    payload as String,
                    TapAnalyticsEvent.DefaultInstance(objectiveLabel.screen, objectiveLabel.element, null)
                )
            }
            SUMMATIVE_MCQ_WIDGET -> (owner as SummativeMcqWidget).run {
                // The tapped choice's index is its position in the payload ViewGroup, and
                // indexOfChild returns -1 when v is not a direct child of it.
                val selectionIndex = (payload as ViewGroup).indexOfChild(v)
                // The former index is saved before state is overwritten so that the old choice can
                // be unselected. State is updated even when the widget views below are missing.
                val selectionFormerIndex = state.selectedIndex
                state.selectedIndex = selectionIndex
                val chosenAnswer = state.widget
                if (chosenAnswer != null) {
                    val choicesContainer = chosenAnswer.choicesContainer
                    // Tapping the current choice again changes nothing. For example, with choice 1
                    // selected, tapping choice 3 gives former=1 and new=3, so child 3 is selected,
                    // the action view is enabled and child 1 is deselected.
                    if (choicesContainer != null && selectionFormerIndex != selectionIndex) {
                        // This bounds check guards the new index, including -1 from indexOfChild,
                        // and only a valid new choice enables the action view.
                        if (selectionIndex >= 0 && selectionIndex < choicesContainer.childCount) {
                            (choicesContainer.getChildAt(selectionIndex) as TextView).isSelected = true
                            chosenAnswer.actionView?.isEnabled = true
                        }
                        // The former index is checked only for being non-negative, so it must
                        // still lie within choicesContainer. A negative value skips the deselect
                        // step.
                        if (selectionFormerIndex >= 0) {
                            (choicesContainer.getChildAt(selectionFormerIndex) as TextView).isSelected = false
                        }
                    }
                }
            }
            ASSESSMENT_VIEWS -> (owner as AssessmentViews).run {
                // The empty-state binding's second view is shown, when both the binding and the
                // view exist, before the supplied block runs.
                val block = payload as () -> Unit
                (emptyStateBinding?.secondView as CardView?)?.show()
                block.invoke()
            }
            VIDEO_PLAYBACK_CONTROLLER_NEXT_PRESET -> (owner as VideoPlaybackController).run {
                val onNextClick = payload as (Boolean) -> Unit
                // The playing controls are hidden before the callback runs, and the callback
                // always receives false here.
                setPlayingControlsVisible(false)
                onNextClick.invoke(false)
            }
            VIDEO_PLAYBACK_CONTROLLER_CUSTOM_SEQUENCE -> (owner as VideoPlaybackController).run {
                val onReplayClick = payload as () -> Unit
                // This follows the same order as the next-preset branch, but the replay callback
                // takes no argument.
                setPlayingControlsVisible(false)
                onReplayClick.invoke()
            }
            ACTION_POPUP -> {
                val onActionSelected = owner as ((AnnotationType) -> Unit)?
                val actionPopup = payload as ActionPopup
                // A null callback skips only the KeyStepType selection, and the popup is still
                // dismissed.
                onActionSelected?.invoke(AnnotationType.KeyStepType)
                actionPopup.dismiss()
            }
            ANNOTATION_VIEW_HOLDER3 -> (owner as AnnotationViewHolder).run {
                // The whole annotation model goes to the listener as the selected tag.
                annotationListener.onTagSelected(payload as VideoAnnotationViewModel)
            }
            CORE_ANNOTATION_VIEW_HOLDER3 -> (owner as CoreAnnotationViewHolder).run {
                val videoAnnotation = payload as VideoAnnotationViewModel
                // The listener hears about the more-options tap before the popup is shown,
                // anchored to tagMoreButton with the annotation's update and delete permission
                // flags and a listener bound to this holder and annotation.
                annotationListener.onMoreOptionsClicked()
                popupWindow.value.show(
                    binding.tagMoreButton,
                    videoAnnotation.hasVrpUpdatePermissions,
                    videoAnnotation.hasVrpDeletePermissions,
                    CoreViewHolderPopupListener(this, videoAnnotation),
                )
            }
            else -> (owner as TagViewHolder).run {
                // This branch is reached by every kind outside 0–18, so any other value needs a
                // TagViewHolder owner. Otherwise it follows the branch above, anchored to
                // moreButton with a TagPopupListener.
                val videoAnnotation = payload as VideoAnnotationViewModel
                annotationListener.onMoreOptionsClicked()
                popupWindow.value.show(
                    binding.moreButton,
                    videoAnnotation.hasVrpUpdatePermissions,
                    videoAnnotation.hasVrpDeletePermissions,
                    TagPopupListener(this, videoAnnotation),
                )
            }
        }
    }

    /**
     * These kind codes are private, so code outside this class cannot name them and must pass the
     * raw integers. Each value must stay unique and match its branch in onClick.
     */
    private companion object {
        const val SEARCH_HEADER_SEARCH = 0
        const val TAGGABLE_CELL_VIEW_HOLDER = 1
        const val SHARE_POPUP_WINDOW_HOLDER = 2
        const val BUTTON_TEXT_ACTION_SHOW = 3
        const val HOME_REGULAR_VIEW_HOLDER = 4
        const val UPDATE_ACTIVITY_LAUNCH = 5
        const val TAB_OFFSET_LISTENER = 6
        const val PROCEDURE_SECTION_FILTER_SORT_VIEW_HOLDER = 7
        const val OPTION_VIEW_HOLDER = 8
        const val SCENARIO_VIEW_MODEL_ADAPTER = 9
        const val SCENARIO_VIEW_HOLDER_PROCEDURE_OVERVIEW_ACTION = 10
        const val SIMULATION_ACTIVITY = 11
        const val SUMMATIVE_MCQ_WIDGET = 12
        const val ASSESSMENT_VIEWS = 13
        const val VIDEO_PLAYBACK_CONTROLLER_NEXT_PRESET = 14
        const val VIDEO_PLAYBACK_CONTROLLER_CUSTOM_SEQUENCE = 15
        const val ACTION_POPUP = 16
        const val ANNOTATION_VIEW_HOLDER3 = 17
        const val CORE_ANNOTATION_VIEW_HOLDER3 = 18
    }
}
