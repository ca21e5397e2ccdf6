/*
 * Home screen activity hosting one HomeFragment inside the bottom-navigation base activity.
 * onCreate builds a UserRepositoryImpl from application dependencies and freshly created mappers,
 * then wraps it in the UserAccessChecker that getUserAccess returns. After that it attaches or
 * reuses the fragment by tag and calls setupNavigation. Activity results are forwarded to the
 * fragment, and each resume tracks a screen-view event. HomeActivityLauncher starts the activity
 * as the root of a new task.
 */
package com.brilario.home.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.setLightStatusBar
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.data.user.UserAccessChecker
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
import com.brilario.data.heartbeat.HeartbeatExpirationStore
import com.brilario.core.date.DateHelper
import com.brilario.home.databinding.HomeFrameBinding

class HomeActivity : BaseBottomNavActivity() {

    /**
     * This is assigned in onCreate. getUserAccess() throws if it is called before that.
     */
    private lateinit var enterpriseUserPresenter: UserAccessChecker

    /**
     * Inflated on first access, through getActivityView, rather than at construction.
     * LazyThreadSafetyMode.NONE skips locking, which holds only while every access stays on one
     * thread. Inflating with a null parent and attachToRoot false leaves root detached for the
     * caller to place.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        HomeFrameBinding.bind(layoutInflater.inflate(R.layout.activity_home, null, false))
    }

    /**
     * Set near the end of onCreate and null before that.
     */
    private var homeFragment: HomeFragment? = null

    override fun getActivityView() = binding.root

    override fun getCurrentItemId() = R.id.bottom_navigation_action_home

    override fun getUserAccess() = enterpriseUserPresenter

    /**
     * Runs the base handling first, then passes the result to the hosted fragment. The safe call
     * skips forwarding while homeFragment is still null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        homeFragment?.onActivityResult(requestCode, resultCode, data)
    }


    object HomeActivityLauncher {
        /**
         * Starts HomeActivity as the root of a fresh task. NEW_TASK with CLEAR_TASK removes the
         * activities already in that task, and NO_ANIMATION together with
         * overridePendingTransition(0, 0) suppresses the transition. The calling activity is then
         * finished.
         */
        fun launch(activity: AppCompatActivity) {
            val intent = Intent(activity, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            activity.run {
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar()

        // The object returned here supplies the local source, API service, scheduler, user mapper,
        // context and OAuth client. Every other mapper below is created new on each onCreate.
        val dependencies = l0.appComponent(applicationContext)
        // Arguments are positional, so their order must match the UserRepositoryImpl constructor.
        // The FromDb and ToDb mappers are each composed of eight part mappers.
        val repositoryImpl = UserRepositoryImpl(
            dependencies.getUserLocalSource(),
            dependencies.getApiService(),
            dependencies.getScheduler(),
            dependencies.getUserMapper(),
            UserFromDbMapper(
                UserProfessionFromDbMapper(),
                UserProfessionStatusFromDbMapper(),
                UserSpecialtyFromDbMapper(),
                UserSubSpecialtyFromDbMapper(),
                UserDistributionGroupFromDbMapper(),
                UserAvatarFromDbMapper(),
                UserHospitalFromDbMapper(),
                UserAccountFromDbMapper()
            ),
            UserToDbMapper(
                UserProfessionToDbMapper(),
                UserProfessionStatusToDbMapper(),
                UserSpecialtiesToDbMapper(),
                UserSubSpecialtiesToDbMapper(),
                UserDistributionGroupToDbMapper(),
                UserAvatarToDbMapper(),
                UserHospitalToDbMapper(),
                UserAccountToDbMapper()
            ),
                InterestMapper(),
                IconMapper(),
                ProfessionVideoMapper(),
                SpecialtyMapper(),
                TitleMapper(),
                StatusMapper(),
                VerificationPreferences(dependencies.getContext()),
                ProfessionMapper(),
                VideoMapper(),
        dependencies.getOauthClient() ,
        HeartbeatExpirationStore(dependencies.getContext(), DateHelper())  )
        // This must come before setupNavigation(), because getUserAccess() returns this lateinit
        // property.
        enterpriseUserPresenter = UserAccessChecker(repositoryImpl)


        // After a configuration change or a state restore, the fragment manager may already hold a
        // HomeFragment under this tag. Reusing it avoids adding a second copy, and the same tag
        // string must be used in the lookup and in add.
        val homeFragment = supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment? ?: HomeFragment()
        // Only a newly created fragment is added, and commit applies that transaction
        // asynchronously.
        if (!homeFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home_container, homeFragment, "HomeFragment")
                .commit()
        }
        // Kept for onActivityResult forwarding. The local val has the same name, hence this.
        this.homeFragment = homeFragment

        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this activity from another screen tracks another
        // screen view.
        Analytics.track(AnalyticsEvents.ScreenView())
    }

}
