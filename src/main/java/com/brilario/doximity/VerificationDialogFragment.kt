/*
 * Shows a non-cancellable dialog that asks the user to verify or skip, and reports the choice to a
 * callback passed through the companion's show(). show() reuses any fragment already registered
 * under the tag, and hands over the callback only when that fragment is not yet added. onCreate
 * dismisses the dialog in landscape or when there is no host activity. onViewCreated builds the
 * presenter from the component, wires both buttons and records the request time through the
 * presenter. Each button calls the callback before dismiss(), and onDestroyView clears it, so a
 * callback lasts for one view lifetime.
 */
package com.brilario.doximity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.ui.platform.VerificationDialogPresenter
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.isLandscape
import com.brilario.data.user.model.gson.mapper.IconMapper
import com.brilario.data.user.model.gson.mapper.InterestMapper
import com.brilario.data.user.model.gson.mapper.ProfessionMapper
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper
import com.brilario.data.user.model.gson.mapper.StatusMapper
import com.brilario.data.user.model.gson.mapper.TitleMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAccountFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserAvatarFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserDistributionGroupFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserHospitalFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserProfessionStatusFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.dbToDomain.UserSubSpecialtyFromDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserAccountToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserAvatarToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserDistributionGroupToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserHospitalToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionStatusToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserProfessionToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserSpecialtiesToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserSubSpecialtiesToDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserToDbMapper
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.core.date.DateHelper
import com.brilario.data.heartbeat.HeartbeatExpirationStore
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.doximity.databinding.DialogVerificationBinding

class VerificationDialogFragment : DialogFragment() {

    /**
     * These are the two results a caller can receive; a dismissal from onCreate or from a null
     * context reports neither.
     */
    enum class VerificationChoice { VERIFY, SKIP }

    /**
     * Binds the layout inflated in onCreateView, and is read only in onViewCreated, once that view
     * exists.
     */
    private val binding by viewBinding(DialogVerificationBinding::bind)
    /**
     * show() sets this just before the dialog is shown, and it is not kept in saved state, so a
     * dialog the fragment manager recreates has a null callback and its buttons only dismiss.
     */
    var resultCallback: ((VerificationChoice) -> Unit)? = null
    /**
     * Assigned only in onViewCreated, and only when a context is available.
     */
    lateinit var presenter: VerificationDialogPresenter

    companion object {
        private const val TAG = "VerificationDialog"

        /**
         * When the reused instance is already added, the call does nothing and onResult is
         * dropped; nothing is shown either while the activity is finishing.
         */
        fun show(activity: AppCompatActivity, onResult: (VerificationChoice) -> Unit) {
            val fm = activity.supportFragmentManager
            // The cast is nullable, so when no fragment has the tag the elvis falls through to a
            // new instance.
            val dialog = fm.findFragmentByTag(TAG) as VerificationDialogFragment?
                ?: VerificationDialogFragment()
            if (!dialog.isAdded && !activity.isFinishing) {
                dialog.resultCallback = onResult
                // The callback is set before show() so that it is in place before any button can
                // be tapped.
                dialog.show(fm, TAG)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing host activity or a landscape host leads to dismiss() before any view exists. The
        // analytics event below is still sent in either case.
        val hostActivity = activity as AppCompatActivity?
        if (hostActivity == null || hostActivity.isLandscape) {
            dismiss()
        }
        Analytics.track(AnalyticsEvents.VerificationDialogViewed())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the dialog attaches it; the binding
        // delegate then binds this view.
        return inflater.inflate(R.layout.dialog_verification, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback drops the reference to the caller's lambda once the view is gone,
        // so later taps cannot reach it.
        resultCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<DialogFragment>.onViewCreated(view, savedInstanceState)

        // The presenter and its repository are built from the application context's component,
        // with fresh mapper instances each time the view is created. A null context goes to dismiss()
        // instead.
        context?.let {
            val component = l0.appComponent(it.applicationContext)
            presenter = VerificationDialogPresenter(
                UserRepositoryImpl(
                    userLocalSource = component.getUserLocalSource(),
                    apiService = component.getApiService(),
                    scheduler = component.getScheduler(),
                    userApiMapper = component.getUserMapper(),
                    userFromDbMapper = UserFromDbMapper(
                        userProfessionMapper = UserProfessionFromDbMapper(),
                        userProfessionStatusMapper = UserProfessionStatusFromDbMapper(),
                        userSpecialtyMapper = UserSpecialtyFromDbMapper(),
                        userSubSpecialtyMapper = UserSubSpecialtyFromDbMapper(),
                        userDistributionGroupMapper = UserDistributionGroupFromDbMapper(),
                        userAvatarMapper = UserAvatarFromDbMapper(),
                        userHospitalMapper = UserHospitalFromDbMapper(),
                        userAccountMapper = UserAccountFromDbMapper()
                    ),
                    userToDbMapper = UserToDbMapper(
                        userProfessionMapper = UserProfessionToDbMapper(),
                        userProfessionStatusMapper = UserProfessionStatusToDbMapper(),
                        userSpecialtiesMapper = UserSpecialtiesToDbMapper(),
                        userSubSpecialtiesMapper = UserSubSpecialtiesToDbMapper(),
                        userDistributionGroupMapper = UserDistributionGroupToDbMapper(),
                        userAvatarMapper = UserAvatarToDbMapper(),
                        userHospitalMapper = UserHospitalToDbMapper(),
                        userAccountMapper = UserAccountToDbMapper()
                    ),
                    interestMapper = InterestMapper(),
                    iconMapper = IconMapper(),
                    professionVideoMapper = ProfessionVideoMapper(),
                    specialtyMapper = SpecialtyMapper(),
                    titleMapper = TitleMapper(),
                    statusMapper = StatusMapper(),
                    verificationPreferences = VerificationPreferences(component.getContext()),
                    professionMapper = ProfessionMapper(),
                    videoMapper = VideoMapper(),
                    sharedPrefsManager = component.getOauthClient(),
                    heartbeatExpirationStore = HeartbeatExpirationStore(component.getContext(),
                        DateHelper()
                    )
                ),
                VerificationPreferences(component.getContext()),
            )
        } ?: dismiss()

        isCancelable = false

        binding.verificationMainButton.setOnClickListener {
            // The callback runs before dismiss() while it is still set; dismissing later leads to
            // onDestroyView, which clears it.
            resultCallback?.invoke(VerificationChoice.VERIFY)
            dismiss()
        }

        binding.verificationCancelButton.setOnClickListener {
            // SKIP follows the same order as VERIFY: report first, then dismiss.
            resultCallback?.invoke(VerificationChoice.SKIP)
            dismiss()
        }

        // This runs on each creation of the view, before the user chooses, so it records when the
        // dialog appears, whichever button is tapped later.
        presenter.saveVerificationRequestTime()
    }
}
