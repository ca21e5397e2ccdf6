/*
 * Hosts a two-tab pager for automatic sharing. onCreate builds the dependencies by hand and
 * assigns the view model factory, then sets up the toolbar, tabs and pager, and starts three
 * coroutines. Tab indexes from the view model scroll the pager, InitViewModelCoroutine pushes view
 * states, and the account list loads on the IO dispatcher.
 */
package com.brilario.profile.automaticshare.list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.brilario.R
import com.brilario.core.extensions.applyTabStyle
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.UserFetcher
import com.brilario.profile.databinding.TabbedProfileBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AutomaticShareSettingsActivity : AppCompatActivity() {

    /**
     * Reading this, directly or through viewModel, before onCreate assigns it throws
     * UninitializedPropertyAccessException, because viewModels only calls this factory lambda on
     * first access.
     */
    lateinit var viewModelFactory: AutomaticShareViewModelFactory

    internal val viewModel: AutomaticSharingViewModel by viewModels { viewModelFactory }

    /**
     * This lazy is unsynchronized, so only the main thread may read it; the first read happens in
     * setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TabbedProfileBinding.inflate(layoutInflater)
    }

    internal val pagerAdapter by lazy {
        ShareAccountsAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        val activityModule = ActivityModule(this)
        val appComponent = androidx.compose.foundation.text.l0.appComponent(applicationContext)
        val profileDependencies = ProfileDependencies(activityModule, appComponent)
        val userRepositoryImpl = profileDependencies.appComponent.getUserRepository()
        // Throws NullPointerException if the component returned no repository.
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepositoryImpl)
        val userFetcher = UserFetcher(
            userRepositoryImpl,
            SchedulerProviderImpl()
        )
        val dispatchers = CoroutineDispatchers()

        viewModelFactory = AutomaticShareViewModelFactory(userFetcher, dispatchers)

        with(binding) {
            toolbar.setNavigationOnClickListener(ViewClickHandler(this@AutomaticShareSettingsActivity, 0))

            tabLayout.applyTabStyle()

            pagerAdapter.also { adapter ->
                viewPager.adapter = adapter
            }

            // Position INITIAL_TAB gets the accounts title, and every other position gets the
            // settings title.
            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position ->
                tab.text = getString(if (position == INITIAL_TAB) R.string.profile_automatic_accounts else R.string.profile_automatic_settings)
            }.also { tabLayoutMediator ->
                tabLayoutMediator.attach()
            }
            // Runs until the activity is destroyed, and each emitted index scrolls the pager with
            // animation.
            this@AutomaticShareSettingsActivity.lifecycleScope.launch {
                viewModel.tabSelection.collect { index ->
                    viewPager.setCurrentItem(index, true)
                }
            }
            // Pushes each view state into the pager while started.
            this@AutomaticShareSettingsActivity.lifecycleScope.launch {
                InitViewModelCoroutine(this@AutomaticShareSettingsActivity).start()
            }
            val currentViewModel = viewModel
            // viewModelScope survives a configuration change, but this launch runs again on every
            // onCreate, so a recreated activity loads the list again.
            currentViewModel.viewModelScope.launch(currentViewModel.dispatcherProvider.io) {
                currentViewModel.loadAccountList()
            }
        }
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
