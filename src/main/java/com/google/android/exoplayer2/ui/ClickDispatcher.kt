/*
 * Routes a view click to one of many screens by a fixed integer action, so a single
 * View.OnClickListener type can stand in for many separate lambdas. Both constructor values are
 * read-only, so each instance always runs the same branch on the same object. In onClick, the
 * matching branch casts the target to its screen, view holder, controller or binding type, then
 * uses that object's own fields and methods. Depending on the branch, it sends an analytics event,
 * performs a back press or dismissal, navigates, or starts a save. Within a branch, the analytics
 * call usually comes before or after the action in a fixed order.
 */
package com.google.android.exoplayer2.ui

import android.content.Intent
import android.view.View
import androidx.activity.Analytics
import com.brilario.R
import com.brilario.analytics.events.resources.ButtonEventNames
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.bff.databinding.MotionLayoutBinding
import com.brilario.bff.ui.plaintoolbar.PlainToolbarFragment
import com.brilario.core.extensions.ContextExtensions
import com.brilario.core.extensions.ViewExtensions
import com.brilario.core.firebase.EventLogger
import com.brilario.core.views.EulaDialogFragment
import com.brilario.cpd.confirmation.CpdApplicationConfirmationActivity
import com.brilario.cpd.progress.ProgressChecklistFragment
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.user.UserModel
import com.brilario.doximity.VerificationDialogFragment
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.steps.profession.OnBoardingProfessionActivity
import com.brilario.onboarding.steps.profession.adapter.ProfessionTextViewHolder
import com.brilario.onboarding.steps.specialty.OnBoardingSpecialtyActivity
import com.brilario.onboarding.steps.subspecialty.OnBoardingSubSpecialtyActivity
import com.brilario.onboarding.steps.subspecialty.adapter.SubspecialtyViewHolder
import com.brilario.procedure.miniOnboarding.name.ErrorCallback
import com.brilario.procedure.miniOnboarding.name.NameFragment
import com.brilario.procedure.miniOnboarding.name.SuccessCallback
import com.brilario.procedure.overview.scenarios.ScenarioDialogFragment
import com.brilario.procedure.scenarios.ScenariosWelcomeDialog
import com.brilario.profile.CropProfilePictureDialog
import com.brilario.profile.ProfilePictureActionsFragment
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import com.brilario.profile.automaticshare.edit.collaborators.CalendarDateController
import com.brilario.profile.automaticshare.list.section.AutomaticShareSettingsFragment
import com.brilario.profile.databinding.ProfileCalendarBinding
import com.brilario.profile.deleteaccount.DeleteAccountActivity
import com.brilario.profile.details.DetailsActivity
import com.brilario.profile.edit.professionstatus.EditProfessionStatusActivity
import com.brilario.profile.edit.professionstatus.ProfessionStatusSelectionHandler
import com.brilario.profile.edit.subspecialty.EditSubSpecialtyActivity
import com.brilario.profile.model.ProfileEditField
import com.brilario.profile.privacy.PrivacyActivity
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.resume.ResumeSuggestionDialog
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineActivity
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import timber.log.Timber

/**
 * One listener shared by many screens. The action picks the branch, and the target must be the
 * type that branch casts to, or the click throws ClassCastException. Any action outside 2–28 falls
 * to the last branch and is cast to DraggableTimelineActivity.
 */
class ClickDispatcher(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Reads no state from the clicked view; only target and action decide what happens, so the
     * same view passed again repeats the same work.
     */
    override fun onClick(view: View) {
        when (action) {
            // Actions 0 and 1 were ExoPlayer's own player-control click handlers, which that
            // library carries itself, so nothing in the app hands them in.
            2 -> {
                // PlainToolbarFragment
                val fragment = target as PlainToolbarFragment
                // Falls back to the page name "missing" when either bffData or its
                // analyticsPageName is null, so the back event is still sent.
                val pageName = fragment.bffData?.analyticsPageName ?: "missing"
                Analytics.track(AnalyticsEvent.DefaultInstance(pageName, ButtonEventNames.FIRST_BUTTON_NAME, "back"))
                // The event is sent first, before the back press can remove the fragment.
                ContextExtensions.dispatchFragmentBackPress(fragment)
            }
            3 -> {
                // SearchHeaderFragment
                val binding = target as MotionLayoutBinding
                // The safe call skips the clear when the field has no text object.
                binding.editText.text?.clear()
                // INVISIBLE hides the clear button but keeps its layout space, unlike GONE.
                binding.actionButton.visibility = View.INVISIBLE
            }
            4 -> {
                // EulaDialogFragment
                val dialog = target as EulaDialogFragment
                dialog.onDialogFinished()
            }
            5 -> {
                // CpdApplicationConfirmationActivity
                val activity = target as CpdApplicationConfirmationActivity
                ContextExtensions.dispatchBackPress(activity)
            }
            6 -> {
                // ProgressChecklistFragment
                val fragment = target as ProgressChecklistFragment
                fragment.dismiss()
            }
            7 -> {
                // VerificationDialogFragment
                val dialog = target as VerificationDialogFragment
                // The event name comes from a string resource, so it follows the device language.
                val analyticsName = dialog.getString(R.string.generic_later)
                Analytics.track(AnalyticsEvent.UserVerificationRequestLaterEvent(analyticsName))
                // A null resultCallback skips SKIP delivery, but the dialog still closes.
                dialog.resultCallback?.invoke(VerificationDialogFragment.VerificationChoice.SKIP)
                dialog.dismiss()
            }
            8 -> {
                // OnBoardingInterestsActivity
                val activity = target as OnBoardingInterestsActivity
                // Passes a fresh ArrayList of only the selected items; for items A (selected), B
                // and C (selected) that is [A, C]. With no selection an empty list is passed, and
                // with a null delegate nothing happens at all.
                activity.delegate?.onInterestsConfirmed(
                    ArrayList(activity.adapter.items.filter { it.selected }),
                    activity.profession
                )
            }
            9 -> {
                // OnBoardingProfessionActivity
                val activity = target as OnBoardingProfessionActivity
                // Takes the first selected item only. If several are selected, later ones are
                // ignored.
                val vm = activity.adapter.items.firstOrNull { it.selected }
                // With nothing selected, the click neither notifies the delegate nor sends an
                // event.
                if (vm != null) {
                    activity.delegate?.onProfessionChanged(vm)
                    Analytics.track(AnalyticsEvent.OnboardingProfessionEvent(vm.professionUuid))
                }
            }
            10 -> {
                // ProfessionTextViewHolder
                val viewHolder = target as ProfessionTextViewHolder
                // The position is read at click time, so it follows moves in the list. It is
                // RecyclerView.NO_POSITION when the holder has no adapter position.
                viewHolder.onItemClicked(viewHolder.bindingAdapterPosition)
            }
            11 -> {
                // OnBoardingSpecialtyActivity
                val activity = target as OnBoardingSpecialtyActivity
                ContextExtensions.dispatchBackPress(activity)
            }
            12 -> {
                // OnBoardingSubSpecialtyActivity
                val activity = target as OnBoardingSubSpecialtyActivity
                ContextExtensions.dispatchBackPress(activity)
            }
            13 -> {
                // SubspecialtyViewHolder
                val viewHolder = target as SubspecialtyViewHolder
                // Uses the same click-time position as the profession row above.
                viewHolder.listener.setProgress(viewHolder.bindingAdapterPosition)
            }
            14 -> {
                // NameFragment
                val fragment = target as NameFragment
                val presenter = fragment.presenter
                // Both inputs are read raw here and only trimmed at the call below, so " Ana " is
                // saved as "Ana". Empty fields pass empty strings, since nothing here checks them.
                val firstName = fragment.binding.onboardingFirstNameInput.text.toString()
                val lastName = fragment.binding.onboardingLastNameInput.text.toString()
                // Turns the save button off before the request starts, to block a second tap while
                // it runs. A null view skips this.
                presenter.view?.setSaveButtonEnabled(false)
                // subscribeOn(io) runs the repository work off the main thread.
                // observeOn(mainThread) then delivers the result to the callbacks where they can
                // touch the UI.
                val single = presenter.userRepository.updateName(firstName.trim(), lastName.trim())
                    .subscribeOn(presenter.schedulerProvider.io())
                    .observeOn(presenter.schedulerProvider.mainThread())
                // Both callbacks wrap the same presenter, so success and failure are handled
                // there.
                val onSuccess = SuccessCallback(presenter)
                val onError = ErrorCallback(presenter)
                // The observer is built explicitly rather than through a subscribe overload, so
                // the same object can be kept as a disposable afterwards.
                val observer = ConsumerSingleObserver<UserModel>(
                    Consumer { user -> onSuccess(user) },
                    Consumer<Throwable> { error -> onError(error) }
                )
                single.subscribe(observer)
                // Hands the subscription to the presenter's disposables, so it is held with the
                // presenter's other work and can be disposed with it.
                presenter.disposables.add(observer)
            }
            15 -> {
                // ScenarioDialogFragment
                val dialog = target as ScenarioDialogFragment
                dialog.dismiss()
            }
            16 -> {
                // ScenariosWelcomeDialog
                val dialog = target as ScenariosWelcomeDialog
                dialog.dismiss()
                // Dismisses first and then reports false to onDismissed. A null callback is
                // skipped.
                dialog.onDismissed?.invoke(false)
            }
            17 -> {
                // CropProfilePictureDialog
                val dialog = target as CropProfilePictureDialog
                // Same pattern as the verification dialog: the event is named from the localized
                // cancel label.
                val analyticsName = dialog.getString(R.string.common_cancel)
                Analytics.track(AnalyticsEvent.PictureCropperCancelEvent(analyticsName))
                dialog.dismiss()
            }
            18 -> {
                // ProfilePictureActionsFragment
                val fragment = target as ProfilePictureActionsFragment
                val analyticsName = fragment.getString(R.string.profile_photo_option_photo_library)
                Analytics.track(AnalyticsEvent.ChangePictureChooseFromLibraryEvent(analyticsName))
                val mimeTypes = arrayOf("image/jpeg", "image/png")
                val intent = Intent(Intent.ACTION_PICK).apply {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    type = "image/*"
                }
                // The picked image comes back to this fragment's onActivityResult tagged with
                // request code 1013.
                fragment.startActivityForResult(intent, 1013)
            }
            19 -> {
                // ProfileCalendarBinding
                val binding = target as ProfileCalendarBinding
                // Shows the date inputs and hides the button that revealed them, so the swap
                // happens in one click.
                ViewExtensions.show(binding.dateGroup)
                // rootView is the add-end-date button.
                ViewExtensions.hide(binding.rootView)
            }
            20 -> {
                // EditAutomaticShareSettingsActivity
                val activity = target as EditAutomaticShareSettingsActivity
                Analytics.track(AnalyticsEvent.EditPermissionButton())
                // The event is sent even when the delegate is null and no refresh follows.
                activity.delegate?.onRefresh()
            }
            21 -> {
                // CalendarDateController
                val controller = target as CalendarDateController
                Analytics.track(AnalyticsEvent.EditRemoveEndDateButton())
                // Each step has its own null chain, so a missing processing binding still lets the
                // title show.
                controller.binding?.processingBinding?.processingGroup?.let { ViewExtensions.hide(it) }
                controller.binding?.titleText?.let { ViewExtensions.show(it) }
            }
            22 -> {
                // AutomaticShareSettingsFragment
                val fragment = target as AutomaticShareSettingsFragment
                // Passes the fragment's own accountModel. A null listener makes the click do
                // nothing.
                fragment.listener?.onAccountSelected(fragment.accountModel)
            }
            23 -> {
                // DetailsActivity
                val activity = target as DetailsActivity
                // The edit request is made before the event is tracked.
                activity.presenter.onEditRequested(ProfileEditField.EDIT_NAME)
                Analytics.track(AnalyticsEvent.EditProfileNameEvent())
            }
            24 -> {
                // EditProfessionStatusActivity
                val activity = target as EditProfessionStatusActivity
                val professionUuid = activity.extraProfessionUuid
                val selectedStatus = activity.professionStatusAdapter.items.firstOrNull { it.selected }
                // The screen closes only when the profession uuid or the selected status is
                // missing. The selected status is null when nothing is selected.
                if (professionUuid != null && selectedStatus != null) {
                    // A new handler is built for each click around the activity and given both
                    // values.
                    ProfessionStatusSelectionHandler(activity).invoke(professionUuid, selectedStatus)
                } else {
                    activity.finish()
                }
            }
            25 -> {
                // EditSubSpecialtyActivity
                val activity = target as EditSubSpecialtyActivity
                val presenter = activity.presenter
                // The same save as the screen's confirm button: loading shows on subscribe, and
                // success closes the screen with RESULT_OK.
                presenter.confirmSubSpecialties(
                    activity.adapter.getSelectedItems(),
                    activity.extraProfessionStatusUuid,
                    activity.extraParentSpecialty
                )
                // Tracked as soon as confirmSubSpecialties returns, not when the save succeeds.
                Analytics.track(AnalyticsEvent.SaveSubspecialtiesEvent())
            }
            26 -> {
                // PrivacyActivity
                val activity = target as PrivacyActivity
                Analytics.track(AnalyticsEvent.DeleteAccountEvent())
                // The navigator's activity, not PrivacyActivity itself, starts the delete screen,
                // with a null options bundle.
                val navigatorActivity = activity.profileNavigator.activity
                navigatorActivity.startActivity(Intent(navigatorActivity, DeleteAccountActivity::class.java), null)
            }
            27 -> {
                // SimulationActivity
                val activity = target as SimulationActivity
                // The exit is left wholly to the decorator's controller.
                activity.simulationDecorator.controller.handleExit()
            }
            28 -> {
                // ResumeSuggestionDialog
                val dialog = target as ResumeSuggestionDialog
                val procedure = dialog.procedure
                // A null procedure, or any launch mode other than TEST_PHASE or LEARN_PHASE, sends no
                // analytics event.
                when (procedure?.resumePhaseDataModel?.launchMode) {
                    PhaseAction.TEST_PHASE -> Analytics.track(AnalyticsEvent.ResumeSummativeAssessment())
                    PhaseAction.LEARN_PHASE -> Analytics.track(AnalyticsEvent.ResumeLearn())
                    else -> {}
                }
                // A non-null procedure goes to the listener. A null listener drops it silently,
                // with no error logged.
                procedure?.let {
                    dialog.getListener()?.onResumeSimulation(it)
                } ?: run {
                    // Recording through crashlytics happens only when it is set. The two logs
                    // below run either way.
                    EventLogger.crashlytics?.let { crashlytics ->
                        androidx.compose.animation.o.recordException(
                            "Simulation model was null when trying to resume the procedure simulation",
                            crashlytics
                        )
                    }
                    // The same message goes to up to three sinks, so a missing procedure is
                    // visible in each of them.
                    EventLogger.logNonFatal("Simulation model was null when trying to resume the procedure simulation", false)
                    Timber.e("Simulation model was null when trying to resume the procedure simulation")
                }
                // Runs on both paths, so the dialog closes whether or not a resume was requested.
                dialog.dismiss()
            }
            else -> {
                // DraggableTimelineActivity
                val activity = target as DraggableTimelineActivity
                // Like the other back-press branches, this one delegates to
                // ContextExtensions.dispatchBackPress rather than calling finish directly.
                ContextExtensions.dispatchBackPress(activity)
            }
        }
    }
}
