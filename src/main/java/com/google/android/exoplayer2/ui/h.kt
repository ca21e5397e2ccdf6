/*
 * Handles clicks for many unrelated screens with a single View.OnClickListener. The action code
 * given at construction picks a branch in onClick, and that branch casts the stored target to the
 * type it expects and calls into it. Most branches record an analytics event first. They then
 * notify a delegate or listener, close or dismiss the screen, or change which views are visible.
 * Both fields are fixed vals, so repeated clicks on the same instance always run the same branch
 * against the same target, and each branch returns as soon as its work is done.
 */
package com.google.android.exoplayer2.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.CalendarView

import androidx.activity.Analytics

import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.closeScreen
import com.brilario.core.extensions.dismissScreen
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.isShowing
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showIf
import com.brilario.core.extensions.showToast
import com.brilario.core.firebase.CrashReporter
import com.brilario.core.views.ExpandableChipGroup
import com.brilario.cpd.congratulations.CpdCongratulationsFragment
import com.brilario.cpd.form.CpdFormActivity
import com.brilario.cpd.progress.CpdProgressFragment
import com.brilario.doximity.DoximityActivity
import com.brilario.doximity.VerificationDialogFragment
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.sharing.Role
import com.brilario.domain.user.UserAccountModel
import com.brilario.home.ui.HomeFragment
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.steps.profession.OnBoardingProfessionActivity
import com.brilario.onboarding.steps.profession.adapter.ProfessionGridViewHolder
import com.brilario.onboarding.steps.profession.adapter.ProfessionTextViewHolder
import com.brilario.onboarding.steps.profession.adapter.ProfessionViewHolder
import com.brilario.onboarding.steps.professionstatus.OnBoardingProfessionStatusActivity
import com.brilario.onboarding.steps.specialty.OnBoardingSpecialtyActivity
import com.brilario.onboarding.steps.specialty.adapter.SpecialtyViewHolder
import com.brilario.procedure.miniOnboarding.QuitUpdatingProfileDialog
import com.brilario.procedure.miniOnboarding.name.NameFragment
import com.brilario.procedure.overview.CompleteProfileSuggestionDialog
import com.brilario.procedure.overview.ProcedureOverviewFragment
import com.brilario.procedure.overview.cards.InfoCardsWebFragment
import com.brilario.profile.CropProfilePictureDialog
import com.brilario.profile.HelpListener
import com.brilario.profile.ProfilePictureActionsFragment
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import com.brilario.profile.automaticshare.edit.collaborators.CalendarDateController
import com.brilario.profile.databinding.ProfileScreenBinding
import com.brilario.video.sharing.SharePermission

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import timber.log.Timber

/**
 * One listener class serves many unrelated views. action picks the branch, and target must be the type that
 * branch casts to, or the click throws ClassCastException.
 */
class h(@JvmField val target: Any, @JvmField val action: Int) : View.OnClickListener {

    /**
     * The clicked view is never read. Only target and action decide what runs, so one instance
     * behaves the same whichever view it is attached to.
     */
    override fun onClick(view: View) {
        // Any action outside 6–28, negatives included, reaches the else branch and is cast to
        // CalendarDateController.
        when (action) {
            // Codes 0-5 were ExoPlayer's and Material's own click handlers (player settings menus,
            // text-field end icons), which those libraries carry themselves, so nothing in the app
            // hands them in.
            6 -> {
                // The cast is the only type check. A mismatched target fails here, before any side
                // effect.
                val group = target as ExpandableChipGroup
                group.expand()
                return
            }
            7 -> {
                val fragment = target as CpdCongratulationsFragment
                // proc is read from the arguments under "arg_procedure_uuid" and falls back to ""
                // when the arguments or the key are missing. The listener below gets
                // fragment.procedureUuid instead, so the tracked value and the callback value come
                // from different sources.
                val proc = fragment.arguments?.getString("arg_procedure_uuid") ?: ""
                Analytics.track(AnalyticsEvent.RequestCertificationEvent(proc))
                val listener = fragment.listener
                // With no listener attached, the click only records the event.
                listener?.onRequestClicked(fragment.procedureUuid)
                return
            }
            8 -> {
                (target as CpdFormActivity).closeScreen()
                return
            }
            9 -> {
                val fragment = target as CpdProgressFragment
                Analytics.track(AnalyticsEvent.RequestCertificateTarget())
                val listener = fragment.listener
                // Unlike case 7, the event carries no procedure id. The id is read from
                // fragment.progress only for the listener call.
                listener?.onRequestClicked(fragment.progress.procedureUuid)
                return
            }
            10 -> {
                (target as DoximityActivity).closeScreen()
                return
            }
            11 -> {
                val dialog = target as VerificationDialogFragment
                val btnLabel = dialog.getString(R.string.verify_profession_verify)
                Analytics.track(AnalyticsEvent.UserVerificationRequestVerifyEvent(btnLabel))
                // The request time is saved and the VERIFY choice delivered before dismiss. A null
                // resultCallback skips the delivery, but the time is still saved and the dialog
                // still closes.
                dialog.presenter.saveVerificationRequestTime()
                dialog.resultCallback?.invoke(VerificationDialogFragment.VerificationChoice.VERIFY)
                dialog.dismiss()
                return
            }
            12 -> {
                (target as HomeFragment).delegate?.let { listener -> listener.onRetry() }
                return
            }
            // Cases 13, 14 and 16 only close their screen and track nothing.
            13 -> { (target as OnBoardingInterestsActivity).closeScreen(); return }
            14 -> { (target as OnBoardingProfessionActivity).closeScreen(); return }
            15 -> {
                val holder = target as ProfessionViewHolder
                // Only the two subtypes are handled. Any other ProfessionViewHolder subtype fails
                // the cast to ProfessionTextViewHolder.
                val onItemClicked = when (holder) {
                    is ProfessionGridViewHolder -> holder.onItemClicked
                    else -> (holder as ProfessionTextViewHolder).onItemClicked
                }
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is no longer bound, and that value is passed on unchanged.
                onItemClicked.invoke(holder.getBindingAdapterPosition())
                return
            }
            16 -> { (target as OnBoardingProfessionStatusActivity).closeScreen(); return }
            17 -> {
                val activity = target as OnBoardingSpecialtyActivity
                // Only the first item with selected set is taken, so if items 2 and 5 are both
                // selected, item 2 wins. With none selected the click does nothing, not even
                // analytics.
                val selected = activity.specialtyAdapter.items.firstOrNull { item -> item.selected }
                if (selected != null) {
                    // activity.profession is copied with the selected uuid, which leaves the
                    // original object unchanged. Analytics is tracked only after this delegate
                    // call, and only when a selection exists.
                    activity.delegate?.onSpecialtyConfirmed(
                        activity.profession.copy(userSpecialtyUuid = selected.uuid),
                        selected.hasSubSpecialties
                    )
                    val specialty = selected.name
                    Analytics.track(AnalyticsEvent.OnboardingSpecialtyEvent(specialty))
                }
                return
            }
            18 -> {
                val holder = target as SpecialtyViewHolder
                // The holder reports its own bound position to its listener through setProgress,
                // with the same NO_POSITION case as case 15.
                holder.listener.setProgress(holder.getBindingAdapterPosition())
                return
            }
            19 -> {
                val dialog = target as QuitUpdatingProfileDialog
                dialog.dismiss()
                return
            }
            20 -> {
                // replaces any shown quit dialog with a new one
                val screen = target as NameFragment
                val activity = screen.onboardingActivity
                // Without an onboardingActivity the click is ignored.
                if (activity != null) {
                    val supportFragmentManager = activity.getSupportFragmentManager()
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    // The lookup uses the same tag that show uses below. A dialog shown by an
                    // earlier click is therefore found and removed in the same transaction that
                    // adds the new one.
                    val prev = activity.getSupportFragmentManager().findFragmentByTag("QuitUpdatingProfileDialog")
                    if (prev != null) {
                        beginTransaction.remove(prev)
                    }
                    // Because the transaction is on the back stack, pressing back reverses it: the
                    // new dialog goes away and any removed one returns.
                    beginTransaction.addToBackStack(null)
                    // DialogFragment.show(transaction, tag) adds the dialog and commits the
                    // transaction itself, so no separate commit is needed.
                    QuitUpdatingProfileDialog().show(beginTransaction, "QuitUpdatingProfileDialog")
                }
                return
            }
            21 -> {
                val dialog = target as CompleteProfileSuggestionDialog
                dialog.dismiss()
                return
            }
            22 -> {
                // start-learning button
                val fragment = target as ProcedureOverviewFragment
                // btnId is the localized button text, not a view id, so the tracked value changes
                // with the device language.
                val btnId = fragment.getString(R.string.library_procedure_overview_page_start_learning_button)
                val procId = fragment.getPresenter().getProcedureCode()
                val procedure = fragment.getPresenter().procedure
                // moduleId falls back to "" when the procedure or its first phase is null. The
                // event is still sent.
                val firstModule = procedure?.phases?.firstOrNull()
                val moduleId = firstModule?.uuid ?: ""
                Analytics.track(AnalyticsEvent.StartLearningEvent(btnId, procId, moduleId))
                // Navigation runs after tracking and does not depend on whether a first module was
                // found.
                fragment.getOverviewController().onModeSelected(PhaseAction.START_LEARNING, fragment.getPresenter().getProcedureCode(), null)
                return
            }
            23 -> {
                val card = target as InfoCardsWebFragment
                val isCardMode = card.isOverviewCarousel
                // The event type follows isOverviewCarousel, and it is logged before the screen
                // is closed.
                val event: AnalyticsEvent = if (isCardMode) AnalyticsEvent.CardExitEvent(card.procedureId)
                            else AnalyticsEvent.KeyInstrumentsExitEvent(card.procedureId)
                Analytics.track(event)
                card.close()
                return
            }
            24 -> {
                // crop-confirm button
                val dialog = target as CropProfilePictureDialog
                // With no bitmap, the callback and analytics are skipped, but dismiss below still
                // runs.
                val cropped = dialog.binding.focusView.getFocusedBitmap()
                if (cropped != null) {
                    // This throws if the host activity does not implement HelpListener, whose
                    // onLinkClick takes the new picture's path (ProfileActivity).
                    val activity = dialog.activity as HelpListener
                    // Without the ARGUMENT_FILE_PATH argument nothing is written, and onLinkClick
                    // receives null.
                    val filePath = dialog.getArguments()?.getString("ARGUMENT_FILE_PATH")
                    var savedPath: String? = null
                    if (filePath != null) {
                        val file = File(filePath)
                        // Any existing file at the path is deleted and an empty one created, so
                        // the stream below writes the JPEG from the start.
                        if (file.exists()) {
                            file.delete()
                        }
                        file.createNewFile()
                        try {
                            // use closes the stream whether the write succeeds or throws. Quality
                            // 100 is the highest JPEG quality.
                            FileOutputStream(file).use { out ->
                                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                out.flush()
                            }
                            // savedPath is set only after the write finishes, so a failed write
                            // never reports a path.
                            savedPath = file.absolutePath
                        } catch (_: IOException) {
                            // Returning here skips onLinkClick and the analytics event as well as
                            // dismiss.
                            CrashReporter.logError("Cropped picture could not be saved", false)
                            // The dialog stays open, so the user can update again or cancel.
                            dialog.requireActivity().showToast(R.string.unknown_error)
                            return
                        }
                    }
                    // savedPath is null here only when no file path argument was given.
                    activity.onLinkClick(savedPath)
                    val label = dialog.getString(R.string.profile_photo_update_image)
                    Analytics.track(AnalyticsEvent.PictureCropperUpdateImageEvent(label))
                }
                dialog.dismiss()
                return
            }
            25 -> {
                // expand toggle; scrolls to the content when it opens
                val binding = target as ProfileScreenBinding
                val content = binding.overlayText
                // isShown is false when the content or any of its ancestors is not visible. Its
                // current value decides whether this click opens or closes the content.
                val shown = content.isShown()
                if (!shown) {
                    val targetY = binding.overlayContainer.getBottom()
                    val scrollView = binding.scrollContainer
                    // smoothScrollBy takes deltas, so subtracting the current scroll gives an
                    // absolute target. With scrollX 0, scrollY 300 and the container bottom at
                    // 900, it scrolls down by 600.
                    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY())
                }
                val isNowVisible = !shown
                content.showIf(isNowVisible)
                // The button's activated state is set to the new visibility, so the two stay in
                // step on every toggle.
                binding.actionButton.setActivated(isNowVisible)
                return
            }
            26 -> {
                // camera option
                val sheet = target as ProfilePictureActionsFragment
                val label = sheet.getString(R.string.profile_photo_option_camera_capture)
                Analytics.track(AnalyticsEvent.ChangePictureTakePhotoEvent(label))
                // This plain string is the same value as Manifest.permission.CAMERA.
                val cameraPermission = "android.permission.CAMERA"
                sheet.cameraPermissionLauncher.launch(cameraPermission)
                return
            }
            27 -> {
                val activity = target as AutomaticSharingAddUserActivity
                // The event is tracked even when no delegate is set.
                Analytics.track(AnalyticsEvent.SaveSettingsButtonEvent())
                // Any permissionLevel other than VIEW_ONLY gets EDITOR. Case 28 defaults the other
                // way, to READ_ONLY for anything but EDIT.
                val permission = if (activity.permissionLevel == SharePermission.VIEW_ONLY) Role.READ_ONLY else Role.EDITOR
                val cb = activity.delegate
                if (cb != null) {
                    val extra = activity.getIntent().getExtras()
                    // Without intent extras, accountModel is null and is still passed to
                    // saveShareSettings.
                    val accountModel = if (extra != null) extra.getParcelableCompat("ExtraAccountModel", UserAccountModel::class.java) else null
                    val vm = activity.collaboratorsController
                    // a missing start date is reported and replaced by the current date
                    val startDate = vm.binding?.dateBinding?.startCalendar?.let { dp -> Date(dp.getDate()) } ?: run {
                        val crashlytics = CrashReporter.crashlytics
                        if (crashlytics != null) {
                            // The same message goes to three places: the recorded exception when
                            // crashlytics is non-null, logError, and Timber.
                            androidx.compose.animation.o.recordException("Invalid start date (null) selected", crashlytics)
                        }
                        CrashReporter.logError("Invalid start date (null) selected", false)
                        Timber.e("Invalid start date (null) selected")
                        Date()
                    }
                    val endPicker = vm.binding?.dateBinding?.endCalendar
                    // The end date is sent only when the end picker exists and isShowing is true.
                    // Otherwise null is passed, so a hidden picker's date is ignored.
                    val endDate = if (endPicker != null && endPicker.isShowing()) Date(endPicker.getDate()) else null
                    cb.saveShareSettings(accountModel, startDate, endDate, permission)
                }
                return
            }
            28 -> {
                val activity = target as EditAutomaticShareSettingsActivity
                // Tracked before the delegate check, as in case 27.
                Analytics.track(AnalyticsEvent.EditSaveSettingsButton())
                val currentPermission = activity.currentPermission
                // Only EDIT maps to EDITOR. Every other permission gives READ_ONLY.
                val permission = if (currentPermission == SharePermission.EDIT) Role.EDITOR else Role.READ_ONLY
                val cb = activity.delegate
                if (cb != null) {
                    val userUuid = activity.model.uuid
                    // The end date is read from processingBinding.processingIcon. A null at any
                    // step, or a picker that is not showing, gives a null end date.
                    val dp = activity.collaboratorsController.binding?.processingBinding?.processingIcon as CalendarView?
                    val endDate = if (dp != null && dp.isShowing()) Date(dp.getDate()) else null
                    // Unlike case 27, no start date is sent: only the user's uuid, the optional
                    // end date and the role.
                    cb.shareWithUser(userUuid, endDate, permission)
                }
                return
            }
            else -> {
                // add-end-date button
                val collaboratorsView = target as CalendarDateController
                // The event is tracked even when binding is null. In that case both view changes
                // below are skipped.
                Analytics.track(AnalyticsEvent.AddEndDateEvent())
                collaboratorsView.binding?.titleText?.let { btn -> btn.hide() }
                // This shows processingGroup inside the same processingBinding from which case 28
                // reads its end date.
                collaboratorsView.binding?.processingBinding?.processingGroup?.let { group -> group.show() }
                return
            }
        }
    }
}
