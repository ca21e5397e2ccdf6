/*
 * Hosts the feedback screen in Compose and wires it to a FeedbackViewModel built through a factory
 * assembled in onCreate. The factory must be assigned before the lazy viewModel is first read.
 * That first read happens when the activity registers itself as the view model's listener and
 * takes the view model's submit callback as its view delegate. The view model reports back through
 * FeedbackViewCallback: a success change finishes the activity and, on success, shows a toast.
 * onDestroy unregisters the listener while the view model survives configuration changes, and
 * analytics fire once per onCreate and once per onResume.
 */
package com.brilario.feedback

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.Analytics
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.compose.theme.AppTheme
import com.brilario.core.date.DateHelper
import com.brilario.core.extensions.showToast
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.heartbeat.HeartbeatExpirationStore
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.data.user.UserRepositoryImpl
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

class FeedbackActivity : AppCompatActivity(), FeedbackViewCallback {

    /**
     * Must be set before viewModel is first accessed, since the viewModels delegate reads it
     * lazily on that first access.
     */
    lateinit var factory: FeedbackViewModelFactory
    /**
     * Created on first access through factory and kept across configuration changes, so a
     * recreated activity gets the same instance and its existing submit callback.
     */
    internal val viewModel by viewModels<FeedbackViewModel> { factory }
    /**
     * Only setViewDelegate writes this; in onCreate it receives the view model's submitCallback.
     */
    internal var viewDelegate: FeedbackViewCallback.FeedbackSubmitCallback? = null
        private set
    /**
     * One event object exists per activity instance and is tracked again on every onResume.
     */
    internal val feedbackViewedEvent = AnalyticsEvents.FeedbackScreenViewed()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Recomputed when the window size changes, so the content lays out for the current
            // width class.
            val widthSizeClass = calculateWindowSizeClass(this).widthSizeClass
            AppTheme {
                FeedbackScreenContent(this@FeedbackActivity, widthSizeClass)
            }
        }

        val component = l0.appComponent(applicationContext)
        // A new repository graph with fresh mapper instances is built on each onCreate, including
        // recreations; on those the view model already exists, so the factory is not used again.
        factory = FeedbackViewModelFactory(
            SupportEmailComposer(this),
            FeedbackDependencies(
                api = component.getApiService(),
                user = UserRepositoryImpl(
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
                    verificationPreferences = VerificationPreferences(context = component.getContext()),
                    professionMapper = ProfessionMapper(),
                    videoMapper = VideoMapper(),
                    sharedPrefsManager = component.getOauthClient(),
                    heartbeatExpirationStore = HeartbeatExpirationStore(context = component.getContext(), datetimeHelper = DateHelper())
                )
            )
        )
        // The first read of viewModel happens here, after factory is set; registering this
        // activity lets the view model report through FeedbackViewCallback.
        viewModel.listener = this

        setViewDelegate(viewModel.submitCallback)
        // 0 equals the platform's RESULT_CANCELED, so the caller sees a cancelled result unless
        // setResult is called again before finishing.
        setResult(DEFAULT_RESULT_CODE)

        // Tracked on every onCreate, so a configuration change that recreates the activity sends
        // it again.
        Analytics.track(TapAnalyticsEvent.SendFeedbackEvent())
    }

    override fun onSubmitError(error: ResponseErrorException) {

    }

    override fun onSuccessChanged(success: Boolean) {
        // Any change finishes the screen whatever its value; only true also shows the sent
        // message.
        finish()
        if (success) {
            showToast(com.brilario.R.string.feedback_title_sent)
        }
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    override fun onDestroy() {
        // The listener is cleared so the view model, which outlives this activity across
        // configuration changes, keeps no reference to a destroyed activity.
        viewModel.let { vm ->
            vm.listener = null
            // The subscription is kept across configuration changes, since the view model survives
            // them; the view model disposes it when it is cleared.
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from another app, unlike the tap event sent in
        // onCreate.
        Analytics.track(feedbackViewedEvent)
    }

    internal fun setViewDelegate(delegate: FeedbackViewCallback.FeedbackSubmitCallback) {
        // Stores the delegate; nothing else in this class changes it.
        viewDelegate = delegate
    }
}
