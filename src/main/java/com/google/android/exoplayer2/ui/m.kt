/*
 * Routes one view click to a screen, dialog, view holder or binding. The target is chosen by the
 * integer action given, together with that target, when the listener is built. The listener keeps
 * no state beyond those two fields, and every click runs exactly one branch of onClick. Most
 * branches cast target and forward to a method or listener on it. Several also send a tap
 * analytics event, and a few first read intent extras, fragment arguments or the adapter's
 * selection to build what they pass on.
 */
package com.google.android.exoplayer2.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brilario.R
import com.brilario.analytics.events.resources.ButtonEventNames
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.bff.ui.verticallist.VerticalListFragment
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.extensions.dispatchFragmentBackPress
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showToast
import com.brilario.core.views.EulaDialogFragment
import com.brilario.cpd.congratulations.CpdCongratulationsDialogFragment
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.filtersort.FilterSortView
import com.brilario.library.procedures.ProcedureSearchController
import com.brilario.library.specialties.SpecialtyClickListener
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.steps.interests.adapter.InterestViewHolder
import com.brilario.onboarding.steps.professionstatus.OnBoardingProfessionStatusActivity
import com.brilario.onboarding.steps.subspecialty.OnBoardingSubSpecialtyActivity
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.procedure.miniOnboarding.StopUpdatingProfileDialogFragment
import com.brilario.procedure.miniOnboarding.name.NameFragment
import com.brilario.procedure.overview.CompleteProfileSuggestionDialog
import com.brilario.procedure.scenarios.ScenariosWelcomeDialog
import com.brilario.profile.HelpListener
import com.brilario.profile.ProfilePictureActionsFragment
import com.brilario.profile.VerificationStatusPresenter
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import com.brilario.profile.databinding.ProfileCalendarBinding
import com.brilario.profile.deleteaccount.DeleteAccountActivity
import com.brilario.profile.edit.profession.EditProfessionActivity
import com.brilario.profile.edit.profession.adapter.ProfessionGridViewHolder
import com.brilario.profile.edit.professionstatus.EditProfessionStatusActivity
import com.brilario.profile.edit.specialty.EditSpecialtyActivity
import com.brilario.profile.edit.specialty.adapter.SpecialtyViewHolder
import com.brilario.profile.privacy.PrivacyActivity
import io.intercom.android.sdk.Intercom
import timber.log.Timber

/**
 * A [View.OnClickListener] that delegates click handling to existing controllers via their "action" ID.
 */
class m(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * Returns nothing, so the whole effect is the side effects of the chosen branch. The view
     * argument is read only by action 8, where it must be non-null or the !! throws
     * NullPointerException.
     */
    @Suppress("MagicNumber", "ReturnCount")
    override fun onClick(view: View?) {
        // The action number picks both the branch and the type that target is cast to, so each
        // number must be paired with a target of the matching class or the cast throws
        // ClassCastException. Actions 0-2 and any unlisted number fall through to the PrivacyActivity
        // branch.
        when (action) {
            // Actions 0 and 1 were ExoPlayer's own click handlers (the player's settings rows and
            // its time bar), which that library carries itself, so nothing in the app hands them in.
            3 -> {
                val fragment = target as VerticalListFragment
                // The page name comes from the fragment's data only when that data is a
                // SectionVerticalList. Any other type, or null, gives the literal "missing", so
                // the event is still sent with some page name.
                val analyticsPageName = (fragment.bffData as? SectionVerticalList)?.analyticsPageName ?: "missing"
                // The tap is tracked before the back press is dispatched, so it is recorded even
                // if handling back removes the fragment.
                androidx.activity.Analytics.track(TapAnalyticsEvent.ButtonClicked(analyticsPageName, ButtonEventNames.FIRST_BUTTON_NAME, "back"))
                fragment.dispatchFragmentBackPress()
            }
            4 -> {
                (target as EulaDialogFragment).onAccepted()
            }
            5 -> {
                val fragment = target as CpdCongratulationsDialogFragment
                // The uuid is read from the dialog's arguments under arg_procedure_uuid and is
                // null when there are no arguments or no such key. It is read and tracked before
                // dismiss is called.
                val uuid = fragment.arguments?.getString("arg_procedure_uuid")
                androidx.activity.Analytics.track(TapAnalyticsEvent.CloseButtonEvent(uuid ?: ""))
                fragment.dismiss()
            }
            6 -> {
                (target as FilterSortView).render()
            }
            // Clears the search field by setting its text to nothing. If the controller has no
            // binding or no search field, the ?. chain makes the click do nothing.
            7 -> {
                ((target as ProcedureSearchController).binding?.searchEditText as EditText?)?.setText("")
            }
            // Passes the fixed id string all_specialty_uuid, not a uuid taken from the clicked
            // item, along with the view.
            8 -> {
                (target as SpecialtyClickListener).onSpecialtyClick(view!!, "all_specialty_uuid")
            }
            9 -> {
                (target as FindYourProceduresActivity).listener?.onBackToOnboarding()
            }
            // Continues onboarding with the activity's current profession. When no delegate is
            // set, nothing happens.
            10 -> {
                (target as OnBoardingInterestsActivity).delegate?.onContinue(target.profession)
            }
            // The holder's bindingAdapterPosition is passed straight through, so the third row
            // gives setProgress(2). A holder that is not bound reports RecyclerView.NO_POSITION,
            // which is -1.
            11 -> {
                (target as InterestViewHolder).listener.setProgress(target.bindingAdapterPosition)
            }
            12 -> {
                val activity = target as OnBoardingProfessionStatusActivity
                // Only the first item marked selected counts, and any later selected items are
                // ignored. With none selected, the screen just finishes and no event is tracked.
                val status = activity.adapter.items.firstOrNull { it.selected }
                if (status != null) {
                    activity.delegate?.onProfessionStatusConfirmed(status, activity.profession)
                    // Tracked after the delegate call with the chosen status's uuid, and sent even
                    // when the delegate is null.
                    androidx.activity.Analytics.track(TapAnalyticsEvent.ProfessionStatusSelected(status.uuid))
                } else {
                    activity.finish()
                }
            }
            13 -> {
                val activity = target as OnBoardingSubSpecialtyActivity
                // The selection is read once and used both for the confirmed profession and for
                // the analytics event below.
                val selected = activity.adapter.getSelectedItems()
                val delegate = activity.delegate
                if (delegate != null) {
                    val profession = activity.profession
                    // copy replaces only the subspecialty list, with the uuids of the selected
                    // items in adapter order. Picking items with uuids a and b sends [a, b], and
                    // the activity's own profession object keeps its old list.
                    delegate.onProfessionConfirmed(profession.copy(userSubSpecialties = selected.map { it.uuid }))
                }
                // joinToString uses its default ", " separator, so selected names Cardiology and
                // Surgery become "Cardiology, Surgery". This event is sent whether or not a
                // delegate exists.
                val names = selected.joinToString { it.name }
                androidx.activity.Analytics.track(TapAnalyticsEvent.SubspecialtiesSelected(names))
            }
            14 -> {
                val fragment = target as StopUpdatingProfileDialogFragment
                // The dialog is dismissed first, then its host activity is finished. If the
                // fragment is no longer attached, activity is null and only the dismiss takes
                // effect.
                fragment.dismiss()
                fragment.activity?.finish()
            }
            15 -> {
                (target as NameFragment).goToNextPage()
            }
            16 -> {
                val dialog = target as CompleteProfileSuggestionDialog
                // Connectivity is checked first. When offline, only a toast is shown, and neither
                // getListener() nor hostListener is called.
                if (!dialog.apiClient.isOnline()) {
                    dialog.activity?.showToast(R.string.no_internet_connection)
                } else {
                    val listener = dialog.getListener()
                    if (listener != null) {
                        // The view model is null if the argument was never set, and then the
                        // listener is not called.
                        val viewModel = dialog.arguments?.getParcelableCompat(
                            "MiniOnboardingViewModel key",
                            MiniOnboardingViewModel::class.java
                        )
                        if (viewModel != null) listener.onMiniOnboardingSelected(viewModel)
                    }
                    // The host listener is called on every online click, even when getListener()
                    // returned null. It gets the same argument key read as the data-layer
                    // MiniOnboardingViewModel type, which is null when the argument is absent or
                    // not of that type.
                    dialog.hostListener?.onCompleteProfileClicked(dialog.arguments?.getParcelableCompat(
                        "MiniOnboardingViewModel key", com.brilario.data.library.model.MiniOnboardingViewModel::class.java))
                }
            }
            17 -> {
                val dialog = target as ScenariosWelcomeDialog
                // The view switcher works as a two-step flow. On child 0 the click moves to the
                // accept page, and on any other child it closes the dialog.
                if (dialog.binding.viewSwitcher.displayedChild == 0) {
                    dialog.showAcceptPage()
                } else {
                    dialog.dismiss()
                    // The callback runs after dismiss and only if one is set. It always receives
                    // true from this path.
                    dialog.onDismissed?.invoke(true)
                }
            }
            18 -> {
                (target as VerificationStatusPresenter).listener?.onVerifyClick()
            }
            19 -> {
                val fragment = target as ProfilePictureActionsFragment
                // HelpListener's onContactSupport is the host's picture removal (ProfileActivity).
                (fragment.activity as HelpListener?)?.onContactSupport()
                // The tracked option label is the localized remove string, so the value sent
                // depends on the device language.
                androidx.activity.Analytics.track(
                    TapAnalyticsEvent.ProfilePhotoOptionSelected(fragment.getString(R.string.profile_photo_option_remove))
                )
                // Reading the behavior makes sure the bottom sheet's container is set up.
                (fragment.dialog as? BottomSheetDialog)?.behavior
                fragment.dismiss()
            }
            20 -> {
                (target as AutomaticSharingAddUserActivity).delegate?.clearSelection()
            }
            21 -> {
                val binding = target as ProfileCalendarBinding
                // dateGroup is the end-date group and rootView the add-end-date button.
                binding.dateGroup.show()
                binding.rootView.hide()
            }
            22 -> {
                (target as EditAutomaticShareSettingsActivity).dispatchBackPress()
            }
            23 -> {
                // Only target's presenter and selected reason are read here. Whatever
                // getSelectedReason returns, null included, is passed on unchanged.
                val activity = target as DeleteAccountActivity
                val presenter = activity.presenter
                val reason = activity.getSelectedReason()
                presenter.deleteAccount(reason)
                // Tracking, the Intercom logout and the debug log run on the same click right
                // after deleteAccount returns, in that order.
                androidx.activity.Analytics.track(TapAnalyticsEvent.DeleteAccountSubmitted())
                Intercom.client().logout()
                Timber.d("User logged out with Intercom")
            }
            24 -> {
                (target as EditProfessionActivity).dispatchBackPress()
            }
            25 -> {
                (target as ProfessionGridViewHolder).let { it.onItemClick.invoke(it.bindingAdapterPosition) }
            }
            26 -> {
                (target as EditProfessionStatusActivity).dispatchBackPress()
            }
            27 -> {
                val activity = target as EditSpecialtyActivity
                // When no item is selected, the whole branch is skipped, including the analytics
                // event.
                val item = activity.adapter.getSelectedItem()
                if (item != null) {
                    val presenter = activity.presenter
                    val label = activity.intent.getStringExtra("EXTRA_SUBSPECIALTY_LABEL")
                    val professionUuid = activity.intent.getStringExtra("EXTRA_PROFESSION_UUID")
                    val professionStatusUuid = activity.intent.getStringExtra("EXTRA_PROFESSION_STATUS_UUID")
                    val currentSpecialtyUuid = activity.intent.getStringExtra("EXTRA_CURRENT_SPECIALTY_UUID")
                    val selectedSpecialtyUuid = item.uuid
                    // There are three outcomes. Picking the specialty the screen was opened with
                    // sets RESULT_CANCELED and finishes the activity held by profileRepository. A
                    // specialty with subspecialties opens the subspecialty editor, with the intent
                    // extras passed on as read and a null last argument. Any other specialty is
                    // saved through updateOnboardingProfile, with the work on the io scheduler and
                    // results on the main thread. In that case OnLoadStart runs on subscribe,
                    // SwitchRunnable(presenter, 7) handles success and OnSilentError handles
                    // errors, and the subscription is added to presenter.disposables.
                    if (selectedSpecialtyUuid == currentSpecialtyUuid) {
                        val hostActivity = presenter.profileRepository.activity
                        hostActivity.setResult(Activity.RESULT_CANCELED)
                        hostActivity.finish()
                    } else if (item.hasSubSpecialties) {
                        presenter.profileRepository.navigateToEditSubspecialty(
                            label,
                            professionUuid,
                            professionStatusUuid,
                            selectedSpecialtyUuid,
                            null
                        )
                    } else {
                        // A specialty without subspecialties is saved on the user; the screen
                        // then reports RESULT_OK and closes.
                        presenter.disposables.add((presenter.userRepository as com.brilario.data.user.UserRepositoryImpl)
                            .updateOnboardingProfile(professionUuid, professionStatusUuid, selectedSpecialtyUuid)
                            .subscribeOn(presenter.scheduler.io()).observeOn(presenter.scheduler.mainThread)
                            .doOnSubscribe { com.brilario.profile.edit.specialty.OnLoadStart(presenter).invoke(it) }
                            .subscribe(com.brilario.bff.SwitchRunnable(presenter, 7)) { com.brilario.profile.edit.specialty.OnSilentError(presenter).invoke(it) })
                    }
                    // Sent for all three outcomes, on every click that has a selected item. In the
                    // save case it is sent right after subscribing, before the update completes.
                    androidx.activity.Analytics.track(TapAnalyticsEvent.EditSpecialtiesConfirmed())
                }
            }
            28 -> {
                (target as SpecialtyViewHolder).let { it.listener.onSelected(it.bindingAdapterPosition) }
            }
            // Also reached for action 2.
            else -> {
                (target as PrivacyActivity).dispatchBackPress()
            }
        }
    }
}
