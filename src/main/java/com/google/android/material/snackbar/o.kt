/*
 * Routes a click to one of twenty-two screen actions through a single View.OnClickListener,
 * picking the branch from the integer selector given at construction. Each branch casts the
 * captured owner and argument to the types it expects and then works through them, for example by
 * dismissing a snackbar, sending analytics, starting an activity, resetting a search header or
 * showing a popup. The three fields are fixed when the listener is built, so every click on the
 * same instance repeats the same branch on the same objects. The caller must pair each selector
 * with owner and argument objects of the matching types, or the first click fails.
 */
package com.google.android.material.snackbar

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.analytics.events.resources.ButtonEventNames
import com.brilario.analytics.generated.instances.TrackedEvent
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.bff.BffActivity
import com.brilario.bff.databinding.MotionLayoutBinding
import com.brilario.bff.ui.collapsingheader.CollapsingHeaderFragment
import com.brilario.bff.ui.searchheader.SearchHeaderFragment
import com.brilario.bff.ui.viewholder.WidescreenViewHolder
import com.brilario.core.extensions.addAnimatorListener
import com.brilario.core.extensions.fadeOut
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.visible
import com.brilario.core.extensions.visibleIf
import com.brilario.core.firebase.EventLogger
import com.brilario.core.firebase.FirebaseEvent
import com.brilario.databinding.CreateAccountBinding
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import com.brilario.domain.configuration.UpgradeMessageModel
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel
import com.brilario.home.ui.adapter.viewholder.HomeTextButtonViewHolder
import com.brilario.launch.LaunchActivity
import com.brilario.library.databinding.ItemProcedureFilterSortBinding
import com.brilario.launch.UpdateActivity
import com.brilario.library.procedures.ProcedureSelectionListener
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureItemViewHolder
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureSectionFilterSortViewHolder
import com.brilario.library.specialties.SpecialtyClickListener
import com.brilario.library.specialties.viewadapter.viewholder.SpecialtyCellViewHolder
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity
import com.brilario.procedure.overview.ProcedureOverviewFragment
import com.brilario.procedure.overview.scenarios.ScenarioClickListener
import com.brilario.procedure.overview.scenarios.ScenarioViewHolder
import com.brilario.simulation.transition.ThanksFeedbackVisibilityAction
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.transition.TransitionDialogModel
import com.brilario.simulation.transition.TransitionMode
import com.brilario.simulation.ui.widgets.label.InteractiveLabel
import com.brilario.simulation.ui.widgets.maintext.infolink.InfoLinkActivity
import com.brilario.video.VideoPageController
import com.brilario.video.model.VideoAnnotationViewModel
import com.brilario.video.sheet.AnnotationType
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.video.workflow.ActionPopup
import com.brilario.video.workflow.list.AltAnnotationViewHolder
import com.brilario.video.workflow.list.AnnotationViewHolder
import com.brilario.video.workflow.list.EditDeletePopup
import com.brilario.video.workflow.list.ViewHolderPopupListener
import com.brilario.welcome.createaccount.CreateAccountActivity

/**
 * Click listener that runs one of several screen actions, chosen by [selector],
 * on the captured [owner] and [argument].
 */
class o(
    @JvmField val owner: Any?,
    @JvmField val selector: Int,
    @JvmField val argument: Any?
) : View.OnClickListener {
    /**
     * The suppression covers the generic casts in branches 14, 15, 16 and 18. Their element and
     * parameter types can't be checked at run time, so a wrong element type only fails later,
     * where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Every branch casts with `as`, so an owner or argument that doesn't fit the selector
        // throws ClassCastException on click. The non-null casts also throw on null, except the
        // nullable owners in branches 11 and 18. Any selector outside 0 to 20, negatives included,
        // falls into the else branch.
        when (selector) {
            0 -> {
                val snackbar = this.owner as Snackbar
                val listener = this.argument as View.OnClickListener

                // The wrapped listener runs before the dismissal, so if it throws, the snackbar
                // stays up.
                listener.onClick(v)
                snackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            1 -> {
                val collapsingToolbar = this.owner as SectionCollapsingToolbar
                val fragment = this.argument as CollapsingHeaderFragment
                // A null page name is sent as the literal "missing", so the event is still
                // tracked. If the fragment is not attached to an activity, nothing is finished.
                Analytics.track(
                    TapAnalyticsEvent.DefaultInstance(
                        collapsingToolbar.analyticsPageName ?: "missing",
                        ButtonEventNames.FIRST_BUTTON_NAME,
                        "back",
                    )
                )

                fragment.activity?.finish()
            }
            2 -> {
                val searchHeaderBinding = this.owner as MotionLayoutBinding
                val searchHeaderFragment = this.argument as SearchHeaderFragment
                // Puts the header back in its starting state: empty text, the open-search
                // transition at progress 0, and the clear button clickable and focusable again.
                searchHeaderBinding.editText.text?.clear()
                searchHeaderBinding.motionLayout.apply {
                    setTransition(R.id.search_header_open_search)
                    progress = 0f
                }
                searchHeaderBinding.clearButton.apply {
                    isClickable = true
                    isFocusable = true
                }

                searchHeaderBinding.apply {
                    // Gives the header root elevation 1 and the list 0, which draws the header
                    // above the list.
                    root.elevation = 1f
                    recyclerView.elevation = 0f
                }

                // Hides the keyboard while the field still has focus, then drops the focus.
                searchHeaderBinding.editText.hideKeyboard()
                searchHeaderBinding.editText.clearFocus()

                // Swap the fragment's stored refresh state with the activity's
                val refreshState = searchHeaderFragment.wasToolbarHidden
                // Worked example: the fragment holds true and the activity holds false. The
                // activity and its swipe refresh become enabled, and the fragment now stores
                // false. If the host is not a BffActivity, the activity is left alone and the
                // fragment stores false.
                searchHeaderFragment.wasToolbarHidden = (searchHeaderFragment.activity as? BffActivity)?.run {
                    val previousRefreshState = refreshEnabled
                    refreshEnabled = refreshState
                    binding.swipeRefresh.isEnabled = refreshState
                    previousRefreshState
                } ?: false

                // Clears the transition flag before the delegate is told, and a null delegate gets
                // no callback.
                searchHeaderFragment.isTransitionInitialized = false
                searchHeaderFragment.delegate?.onBackClicked()
            }
            3 -> {
                val widgetViewHolder = this.owner as WidescreenViewHolder
                val widget = this.argument as BffWidget
                // Binds the widget again before navigating, and navigates only when the widget has
                // a non-null url.
                widgetViewHolder.bind(widget)
                widget.url?.let {
                    widgetViewHolder.navigationListener.navigate(it)
                }
            }
            4 -> {
                val viewHolder = this.owner as HomeTextButtonViewHolder
                val tile = this.argument as HomeTileModel

                viewHolder.onClick(tile)
            }
            5 -> {
                val activity = this.owner as UpdateActivity
                val messageModel = this.argument as UpgradeMessageModel

                // The link from the message becomes the intent's data, and the extras carry
                // "from_update" set to true.
                val securityUri: Uri? = Uri.parse(messageModel.secondaryButtonLink)
                val bundle = Bundle()
                bundle.putBoolean("from_update", true)
                val launchActivityIntent = Intent(activity, LaunchActivity::class.java)
                launchActivityIntent.putExtras(bundle)
                if (null != securityUri) {
                    launchActivityIntent.data = securityUri
                }
                activity.startActivity(launchActivityIntent, null)
            }
            6 -> {
                val mainViewH = this.owner as ItemProcedureFilterSortBinding
                val viewHolder = this.argument as ProcedureSectionFilterSortViewHolder

                // Hides the clear-filters control and the no-results layout before the holder's
                // own clear handler runs.
                mainViewH.filterClearFiltersTop.gone()
                mainViewH.noResultsLayout.noResultsLayout.gone()
                viewHolder.onClearFiltersClick()
            }
            7 -> {
                val hostActivity = this.owner as ProcedureSelectionListener
                val holder = this.argument as ProcedureItemViewHolder
                // Reads the holder's procedure at click time, so a holder that was bound again
                // passes its current procedure.
                hostActivity.onItemSelected(holder.procedure)
            }
            8 -> {
                val viewH = this.owner as SpecialtyCellViewHolder
                val listener = this.argument as SpecialtyClickListener
                // The specialty is read when the click happens, and a null one ignores the click.
                // The icon view goes along with the uuid.
                val specialty = viewH.specialty

                if (null != specialty) {
                    listener.onSpecialtyClick(viewH.binding.iconView, specialty.uuid)
                }
            }
            9 -> {
                val mainLayout = this.owner as ConstraintLayout
                val hostActivity = this.argument as MiniOnboardingActivity

                // ViewPropertyAnimator starts without a start() call. It fades the layout to
                // transparent over the resource duration and reports to the host's fadeInListener.
                mainLayout
                    .animate()
                    .setDuration(mainLayout.resources.getInteger(R.integer.anim_duration_medium).toLong())
                    .alpha(0f)
                    .setListener(hostActivity.fadeInListener)
            }
            10 -> {
                // The argument is the uuid of the clicked phase, which is opened for learning.
                val fragment = this.owner as ProcedureOverviewFragment
                val phaseUuid = this.argument as String
                // Takes the procedure code from the presenter at click time, together with the
                // phase uuid from the argument.
                fragment.getOverviewController().onModeSelected(PhaseAction.LEARN_PHASE, fragment.getPresenter().getProcedureCode(), phaseUuid)
            }
            11 -> {
                val hostScreen = this.owner as ScenarioClickListener?
                val scenarioH = this.argument as ScenarioViewHolder
                // A null owner makes the click do nothing. Otherwise the scenario is read from the
                // holder when the click happens.
                if (null != hostScreen) {
                    val scenario = scenarioH.scenario
                    hostScreen.onScenarioClick(scenario.scenarioId, scenario.procedureId)
                }
            }
            12 -> {
                val activity = this.owner as TransitionActivity
                val transitionDialogModel = this.argument as TransitionDialogModel

                // For a thumbs-down, the event is tracked first, then the thumbs-up button is
                // hidden and the thumbs-down message is shown.
                Analytics.track(TapAnalyticsEvent.PhaseThumbsDownEvent())
                activity.binding.run {
                    thumbsUpButton.gone()
                    thanksThumbMessage.apply {
                        setText(R.string.phase_rating_thumbs_down_message)
                        visible()
                    }
                }
                // When the negative chips binding is null, this step is skipped. Otherwise only
                // the group for the previous mode, learn or test, is made visible, and for any
                // other mode neither is.
                activity.negativeChipsBinding?.apply {
                    val previousPhaseMode = transitionDialogModel.previousPhaseMode
                    negativeChipsPhaseGroup.visibleIf(previousPhaseMode == TransitionMode.LEARN)
                    negativeChipsTestGroup.visibleIf(previousPhaseMode == TransitionMode.TEST)
                }
            }
            13 -> {
                val activity = this.owner as TransitionActivity
                // Only the entry's value is used and it must be an TrackedEvent; the key is
                // ignored.
                val eventEntry = this.argument as Map.Entry<*, *>

                // Each chip group is hidden at once, while the rating views fade later through the
                // animator.
                activity.chipsBinding?.apply {
                    positiveChipsPhaseGroup.gone()
                    positiveChipsTestGroup.gone()
                }
                activity.negativeChipsBinding?.apply {
                    negativeChipsPhaseGroup.gone()
                    negativeChipsTestGroup.gone()
                }

                // A duration set on an AnimatorSet applies to all its children. So the four views
                // wait 250 ms, then fade together over 250 ms, and ThanksFeedbackVisibilityAction
                // receives the set's callbacks.
                val fadeOutAnimator = AnimatorSet().apply {
                    duration = 250
                    startDelay = 250
                    playTogether(
                        listOf(
                            activity.binding.rateThisPhaseTitle,
                            activity.binding.thumbsUpButton,
                            activity.binding.thumbsDownButton,
                            activity.binding.thanksThumbMessage
                        )
                            .map { it.fadeOut() })
                    addAnimatorListener(ThanksFeedbackVisibilityAction(activity))
                }
                fadeOutAnimator.start()
                // The event is tracked right after the animation starts, not when it ends.
                Analytics.track(eventEntry.value as TrackedEvent)
            }
            14 -> {
                val label = this.owner as InteractiveLabel
                val entries = this.argument as List<WidgetInformationModel>
                val labelContext: Context? = label.context
                // Only the first entry is used. An empty list or a null context does nothing.
                if (entries.isNotEmpty()) {
                    val model = entries[0]
                    val id = model.id
                    if (labelContext != null) {
                        InfoLinkActivity.start(model.text, id, labelContext)
                    }
                }
            }
            15 -> {
                val controller = this.owner as VideoPageController
                // List is covariant, so this fits any element type the controller expects
                val tags = this.argument as List<Nothing>
                controller.openCaseTags(tags)
            }
            16 -> {
                val speedAction = this.owner as Function1<Any?, *>
                val speedItem = this.argument as Pair<*, *>

                // For a pair (a, b), the function receives b, and a is ignored.
                speedAction.invoke(speedItem.second)
            }
            17 -> {
                val controller = this.owner as VideoPlaybackController
                val action = this.argument as Function0<*>
                // The playing controls are hidden before the action runs.
                controller.setPlayingControlsVisible(false)
                action.invoke()
            }
            18 -> {
                val criteria = this.owner as Function1<Any?, *>?
                val actionPopup = this.argument as ActionPopup
                // A null function skips the note-type call, but the popup is still dismissed.
                criteria?.invoke(AnnotationType.NoteType)
                actionPopup.dismiss()
            }
            19 -> {
                val viewHolder = this.owner as AnnotationViewHolder
                val model = this.argument as VideoAnnotationViewModel
                // The annotation listener is told first. Then the edit/delete popup opens,
                // anchored at the more button, with the model's update and delete permission flags
                // and a listener built from this holder and model.
                viewHolder.annotationListener.onMoreOptionsClicked()

                val popup: EditDeletePopup = viewHolder.popupWindow.value
                val anchor = viewHolder.binding.tagMoreButton
                val popupListener = ViewHolderPopupListener(viewHolder, model)
                popup.show(
                    anchor,
                    model.hasVrpUpdatePermissions,
                    model.hasVrpDeletePermissions,
                    popupListener
                )
            }
            20 -> {
                val viewHolder = this.owner as AltAnnotationViewHolder
                val viewModel = this.argument as VideoAnnotationViewModel

                // Passes the clicked annotation model to the holder's listener as the selected
                // tag.
                viewHolder.annotationListener.onTagSelected(viewModel)
            }
            else -> {
                // Reached for every selector not matched above.
                val createAccountBinding = this.owner as CreateAccountBinding
                val accountActivity = this.argument as CreateAccountActivity

                // The tracked event carries the button's current text, read at click time.
                Analytics.track(
                    TapAnalyticsEvent.CreateAccountSubmitPage(
                        createAccountBinding.createAccountPageSubmitButton.text.toString()
                    )
                )
                // The credentials are handed over before the submit call. A null delegate skips
                // both, but the tap is still tracked and the create-account event is still ended.
                accountActivity.delegate?.onCredentialsEntered(
                    createAccountBinding.createAccountPageEmailInput.text.toString(),
                    createAccountBinding.createAccountPagePasswordInput.text.toString()
                )
                accountActivity.delegate?.onSubmitClicked()
                EventLogger.endAnalyticsEvent(FirebaseEvent.CREATE_ACCOUNT)
            }
        }
    }
}
