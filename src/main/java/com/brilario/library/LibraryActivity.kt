/*
 * Hosts the library screen inside the bottom-navigation shell. onCreate injects dependencies, then
 * adds a library fragment into the container under the "LIBRARY_BASE_FRAGMENT" tag; onNewIntent
 * adds one again using the new intent's specialty. updateLoadingState drives a loading overlay
 * that fragments also reach through the public binding. Delayed hides are posted to mainHandler,
 * whose pending callbacks are cleared in onDestroy. The root view is made invisible while paused
 * and shown again on resume.
 */
package com.brilario.library

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.invisible
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.extensions.show
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.data.user.UserAccessChecker
import com.brilario.databinding.ActivityLibraryBinding
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.utils.ControlsVisibility
import javax.inject.Inject
import timber.log.Timber

class LibraryActivity :
    BaseBottomNavActivity() {

    /**
     * Inflated on first access with no locking, so it must first be touched on a single thread;
     * getActivityView, updateLoadingState and the fragments all read it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLibraryBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var enterpriseUserPresenter: UserAccessChecker

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built on first use from the application's component; the cast assumes the application is a
     * MainApplication.
     */
    private val componentInstance: ActivityComponent by lazy {
        val appComponent = (application as MainApplication).componentInstance
        ActivityComponent(ActivityContextModule(this), appComponent)
    }

    fun createLibraryFragment(): LibraryBaseFragment {
        // An absent extra becomes an empty string, so the check below skips setting arguments.
        var specialtyUuid = intent.getStringExtra("SPECIALTY_UUID") ?: ""
        // Reuses the fragment already registered under the tag, so a repeated call does not create
        // a duplicate. Big screens get LibraryBigScreenFragment.
        val libraryFragment = if (isBigScreen(this)) {
            (
                supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as? LibraryBigScreenFragment
                    ?: LibraryBigScreenFragment()
                )
        } else {
            (
                supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as? LibraryFragment
                    ?: LibraryFragment()
                )
        }

        // With an intent carrying SPECIALTY_UUID "abc", the fragment gets a new Bundle holding
        // "abc". Without one, a reused fragment keeps whatever arguments it already had.
        if (specialtyUuid.isNotEmpty()) {
            libraryFragment.arguments = Bundle().apply {
                putString("SPECIALTY_UUID", specialtyUuid)
            }
        }

        return libraryFragment
    }

    /**
     * The background colour is reset on every call, replacing the grey that showLoadingIndicator
     * sets. A null or unmatched value falls to the else branch, which logs and recurses once with
     * INACTIVE_HIDDEN; that call matches directly, so the recursion ends.
     */
    fun updateLoadingState(visibility: ControlsVisibility?) {
        with(binding.loadingLayout) {
            root.setBackgroundColor(getColorCompat(R.color.ts_light_dim_black, this@LibraryActivity))
            when (visibility) {
                ControlsVisibility.ACTIVE_SHOWN -> root.show()
                ControlsVisibility.INACTIVE_HIDDEN -> root.hide()
                ControlsVisibility.INACTIVE_SHOWN -> root.show()
                // Hides after the platform's short animation duration. The runnable goes through
                // mainHandler so that onDestroy can cancel it.
                ControlsVisibility.INACTIVE_HIDDEN_DELAYED -> {
                    mainHandler.postDelayed(
                        { root.hide() },
                        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                }
                else -> {
                    Timber.d("Loading state case: $visibility not defined")
                    updateLoadingState(ControlsVisibility.INACTIVE_HIDDEN)
                }
            }
        }
    }

    public override fun getActivityView(): View = binding.root

    override fun getCurrentItemId(): Int = R.id.bottom_navigation_action_library
    override fun getUserAccess(): UserAccessChecker = enterpriseUserPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads enterpriseUserPresenter, such as getUserAccess().
        val component = componentInstance
        component.inject(this)

        // Only on a fresh start; on recreation the fragment manager restores the fragment, and
        // adding another would stack a second one under the same tag.
        if (savedInstanceState == null) {
            val fragment = createLibraryFragment()
            addFragment(R.id.library_activity_container, fragment, "LIBRARY_BASE_FRAGMENT")
        }
        setupNavigation()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must precede createLibraryFragment, which reads its specialty from the activity's
        // current intent.
        setIntent(intent)

        val fragment = createLibraryFragment()
        addFragment(R.id.library_activity_container, fragment, "LIBRARY_BASE_FRAGMENT")
    }

    override fun onResume() {
        super.onResume()
        binding.root.show()
    }

    override fun onPause() {
        binding.root.invisible()
        super.onPause()
    }

    override fun onDestroy() {
        updateLoadingState(ControlsVisibility.INACTIVE_HIDDEN)
        // Drops any delayed hide still queued, so it does not run after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The marker key is written after the superclass has saved its own state.
        outState.putString("EXTRA_DETECT_RECREATION", "")
    }
}
