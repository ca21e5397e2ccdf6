package com.google.android.exoplayer2.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.CalendarView

import androidx.activity.p

import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.extensions.closeScreen
import com.brilario.core.extensions.dismissScreen
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.isShowing
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showIf
import com.brilario.core.firebase.CrashReporter
import com.brilario.core.views.ExpandableChipGroup
import com.brilario.cpd.congratulations.CpdCongratulationsFragment
import com.brilario.cpd.form.CpdFormActivity
import com.brilario.cpd.progress.CpdProgressFragment
import com.brilario.doximity.DoximityActivity
import com.brilario.doximity.VerificationDialogFragment
import com.brilario.domain.library.model.LibraryAction
import com.brilario.domain.sharing.SharingPermission
import com.brilario.domain.user.AccountModel
import com.brilario.home.ui.HomeFragment
import com.brilario.onboarding.steps.interests.OnBoardingInterestsActivity
import com.brilario.onboarding.steps.profession.OnBoardingProfessionActivity
import com.brilario.onboarding.steps.profession.adapter.ProfessionViewHolder
import com.brilario.onboarding.steps.profession.model.OnboardingProfile
import com.brilario.onboarding.steps.professionstatus.OnBoardingProfessionStatusActivity
import com.brilario.onboarding.steps.specialty.OnBoardingSpecialtyActivity
import com.brilario.onboarding.steps.specialty.adapter.SpecialtyViewHolder
import com.brilario.onboarding.steps.specialty.model.SpecialtyItem
import com.brilario.procedure.miniOnboarding.QuitUpdatingProfileDialog
import com.brilario.procedure.miniOnboarding.name.NameStepScreen
import com.brilario.procedure.overview.CompleteProfileSuggestionDialog
import com.brilario.procedure.overview.ProcedureOverviewFragment
import com.brilario.procedure.overview.cards.OverviewCardFragment
import com.brilario.profile.CropProfilePictureDialog
import com.brilario.profile.HelpListener
import com.brilario.profile.ProfilePictureActionsFragment
import com.brilario.profile.automaticshare.add.AutomaticSharingAddUserActivity
import com.brilario.profile.automaticshare.edit.EditAutomaticShareSettingsActivity
import com.brilario.profile.automaticshare.edit.collaborators.EditCollaboratorsView
import com.brilario.profile.databinding.FragmentProfileBinding
import com.brilario.video.sharing.SharingAction

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

/**
 * One listener class serves many unrelated views. c picks the branch, and u must be the type that
 * branch casts to, or the click throws ClassCastException.
 */
class h(@JvmField val u: Any, @JvmField val c: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any c outside 6–28, negatives included, reaches the else branch and is cast to
        // EditCollaboratorsView.
        when (c) {
            // Codes 0-5 were ExoPlayer's and Material's own click handlers (player settings menus,
            // text-field end icons), which those libraries carry themselves, so nothing in the app
            // hands them in.
            6 -> {
                val group = u as ExpandableChipGroup
                group.expand()
                return
            }
            7 -> {
                val fragment = u as CpdCongratulationsFragment
                // The empty-string fallback only feeds the analytics event. The listener gets
                // fragment.procedureUuid, not this argument.
                val proc = fragment.arguments?.getString("arg_procedure_uuid") ?: ""
                p.Y(AnalyticsEvent.RequestCertificationEvent(proc))
                val listener = fragment.listener
                // A null listener still lets the analytics event above fire.
                listener?.onRequestClicked(fragment.procedureUuid)
                return
            }
            8 -> {
                (u as CpdFormActivity).closeScreen()
                return
            }
            9 -> {
                val fragment = u as CpdProgressFragment
                p.Y(AnalyticsEvent.RequestCertificateTarget())
                val listener = fragment.listener
                // With a null listener, only the analytics event fires.
                listener?.onRequestClicked(fragment.progress.procedureUuid)
                return
            }
            10 -> {
                (u as DoximityActivity).closeScreen()
                return
            }
            11 -> {
                val dialog = u as VerificationDialogFragment
                val btnLabel = dialog.getString(R.string.verify_profession_verify)
                p.Y(AnalyticsEvent.UserVerificationRequestVerifyEvent(btnLabel))
                dialog.presenter.d()
                dialog.resultCallback?.invoke(VerificationDialogFragment.VerificationChoice.VERIFY)
                dialog.dismiss()
                return
            }
            12 -> {
                (u as HomeFragment).delegate?.let { listener -> listener.onRetry() }
                return
            }
            13 -> { (u as OnBoardingInterestsActivity).closeScreen(); return }
            14 -> { (u as OnBoardingProfessionActivity).closeScreen(); return }
            15 -> {
                val holder = u as ProfessionViewHolder
                // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is unbound
                // or being removed, so onItemClicked must handle -1.
                holder.onItemClicked.invoke(holder.getBindingAdapterPosition())
                return
            }
            16 -> { (u as OnBoardingProfessionStatusActivity).closeScreen(); return }
            17 -> {
                val activity = u as OnBoardingSpecialtyActivity
                // Only the first selected item counts. If none is selected, the click does nothing
                // and no analytics event is sent.
                val selected = activity.adapter.items.firstOrNull { item ->
                    (item as SpecialtyItem).isSelected
                } as SpecialtyItem?
                if (selected != null) {
                    activity.listener?.onSpecialtySelected(
                        OnboardingProfile.copyWith(activity.profile, null, null, selected.name, null, false, 7679),
                        selected.id
                    )
                    val specialty = selected.name
                    p.Y(AnalyticsEvent.OnboardingSpecialtyEvent(specialty))
                }
                return
            }
            18 -> {
                val holder = u as SpecialtyViewHolder
                // The same NO_POSITION (-1) case applies here.
                holder.listener.onItemClicked(holder.getBindingAdapterPosition())
                return
            }
            19 -> {
                val dialog = u as QuitUpdatingProfileDialog
                dialog.dismiss()
                return
            }
            20 -> {
                // replaces any shown quit dialog with a new one
                val screen = u as NameStepScreen
                val activity = screen.hostActivity
                if (activity != null) {
                    val supportFragmentManager = activity.getSupportFragmentManager()
                    val beginTransaction = androidx.fragment.app.a(supportFragmentManager)
                    // The lookup uses the same tag as the show call below. Any dialog shown
                    // earlier from here is removed in the same transaction, so at most one stays.
                    val prev = activity.getSupportFragmentManager().C("QuitUpdatingProfileDialog")
                    if (prev != null) {
                        beginTransaction.n(prev)
                    }
                    beginTransaction.c()
                    QuitUpdatingProfileDialog().n2(beginTransaction, "QuitUpdatingProfileDialog")
                }
                return
            }
            21 -> {
                val dialog = u as CompleteProfileSuggestionDialog
                dialog.dismiss()
                return
            }
            22 -> {
                // start-learning button
                val fragment = u as ProcedureOverviewFragment
                val btnId = fragment.getString(R.string.library_procedure_overview_page_start_learning_button)
                val procId = fragment.viewModel.procedureUuid()
                val overview = fragment.viewModel.overview
                // moduleId falls back to "" when the overview, its module list or the M0 result is
                // null. The event is still sent.
                val firstModule = overview?.modules?.let { list -> kotlin.collections.w.M0(list) }
                val moduleId = firstModule?.id ?: ""
                p.Y(AnalyticsEvent.StartLearningEvent(btnId, procId, moduleId))
                fragment.navigator.navigate(LibraryAction.START_LEARNING, fragment.viewModel.procedureUuid(), null)
                return
            }
            23 -> {
                val card = u as OverviewCardFragment
                val isCardMode = card.isCardMode
                // The event type follows isCardMode, and it is logged before the screen is
                // dismissed.
                val event: AnalyticsEvent = if (isCardMode) AnalyticsEvent.CardExitEvent(card.cardName)
                            else AnalyticsEvent.KeyInstrumentsExitEvent(card.cardName)
                p.Y(event)
                card.dismissScreen()
                return
            }
            24 -> {
                // crop-confirm button
                val dialog = u as CropProfilePictureDialog
                // With no bitmap, the callback and analytics are skipped, but dismiss below still
                // runs.
                val cropped = dialog.binding.focusView.getFocusedBitmap()
                if (cropped != null) {
                    // This throws if the host activity does not implement HelpListener, whose
                    // onLinkClick takes the new picture's path (ProfileActivity).
                    val activity = dialog.activity as HelpListener
                    val filePath = dialog.getArguments()?.getString("ARGUMENT_FILE_PATH")
                    var savedPath: String? = null
                    if (filePath != null) {
                        val file = File(filePath)
                        if (file.exists()) {
                            // Any old file is deleted and recreated, so no earlier image content
                            // survives.
                            file.delete()
                        }
                        file.createNewFile()
                        try {
                            val out = FileOutputStream(file)
                            // JPEG at quality 100, the highest setting.
                            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                            out.close()
                            savedPath = file.absolutePath
                        } catch (_: IOException) {}
                    }
                    activity.onLinkClick(savedPath)
                    val label = dialog.getString(R.string.profile_photo_update_image)
                    p.Y(AnalyticsEvent.PictureCropperUpdateImageEvent(label))
                }
                dialog.dismiss()
                return
            }
            25 -> {
                // expand toggle; scrolls to the content when it opens
                val binding = u as FragmentProfileBinding
                val content = binding.expandableContent
                // isShown is true only if this view and all its ancestors are visible. A hidden
                // parent therefore makes this click open the content.
                val shown = content.isShown()
                if (!shown) {
                    // Scroll values are offsets from the current position. For example, anchor
                    // bottom 400 with scrollY 100 gives 300. The x offset returns horizontal
                    // scroll to 0.
                    val targetY = binding.expandAnchor.getBottom()
                    val scrollView = binding.scrollView
                    scrollView.t(0 - scrollView.getScrollX(), targetY - scrollView.getScrollY(), false)
                }
                val isNowVisible = !shown
                content.showIf(isNowVisible)
                binding.expandToggle.setActivated(isNowVisible)
                return
            }
            26 -> {
                // camera option
                val sheet = u as ProfilePictureActionsFragment
                val label = sheet.getString(R.string.profile_photo_option_camera_capture)
                p.Y(AnalyticsEvent.ChangePictureTakePhotoEvent(label))
                // This literal equals the platform's Manifest.permission.CAMERA.
                val cameraPermission = "android.permission.CAMERA"
                sheet.cameraPermissionLauncher.launch(cameraPermission)
                return
            }
            27 -> {
                val activity = u as AutomaticSharingAddUserActivity
                p.Y(AnalyticsEvent.SaveSettingsButtonEvent())
                // Any sharingAction other than VIEW_ONLY gets EDITOR. Case 28 defaults the other
                // way, to READ_ONLY for anything but EDIT.
                val permission = if (activity.sharingAction == SharingAction.VIEW_ONLY) SharingPermission.READ_ONLY else SharingPermission.EDITOR
                val cb = activity.listener
                if (cb != null) {
                    val extra = activity.getIntent().getExtras()
                    // accountModel is null when the intent carries no extras.
                    val accountModel = if (extra != null) extra.getParcelableCompat("ExtraAccountModel", AccountModel::class.java) else null
                    val vm = activity.collaboratorsView
                    // a missing start date is reported and replaced by the current date
                    val startDate = vm.binding?.datePickers?.startDateCalendar?.let { dp -> Date(dp.getDate()) } ?: run {
                        val crashlytics = CrashReporter.crashlytics
                        if (crashlytics != null) {
                            androidx.compose.animation.o.h("Invalid start date (null) selected", crashlytics)
                        }
                        CrashReporter.logError("Invalid start date (null) selected", false)
                        timber.log.a.a_4.c("Invalid start date (null) selected")
                        Date()
                    }
                    val endPicker = vm.binding?.datePickers?.endDateCalendar
                    // An end date is sent only while its picker is showing. Otherwise null is
                    // passed.
                    val endDate = if (endPicker != null && endPicker.isShowing()) Date(endPicker.getDate()) else null
                    cb.onSaveClicked(accountModel, startDate, endDate, permission)
                }
                return
            }
            28 -> {
                val activity = u as EditAutomaticShareSettingsActivity
                p.Y(AnalyticsEvent.EditSaveSettingsButton())
                val action = activity.sharingAction
                // Only EDIT maps to EDITOR. Every other action, including null, gives READ_ONLY.
                val permission = if (action == SharingAction.EDIT) SharingPermission.EDITOR else SharingPermission.READ_ONLY
                val cb = activity.listener
                if (cb != null) {
                    val userUuid = activity.shareSettings.userUuid
                    // A non-null calendar that is not a CalendarView throws here. The cast does
                    // not yield null in that case.
                    val dp = activity.collaboratorsView.binding?.endDateSection?.calendar as CalendarView?
                    val endDate = if (dp != null && dp.isShowing()) Date(dp.getDate()) else null
                    cb.onSaveClicked(userUuid, endDate, permission)
                }
                return
            }
            else -> {
                // add-end-date button
                val collaboratorsView = u as EditCollaboratorsView
                p.Y(AnalyticsEvent.AddEndDateEvent())
                // Each step is skipped on its own if binding or its child is null. The button can
                // hide without the group showing.
                collaboratorsView.binding?.addEndDateButton?.let { btn -> btn.hide() }
                collaboratorsView.binding?.endDateSection?.endDateGroup?.let { group -> group.show() }
                return
            }
        }
    }
}
