/*
 * Shows the sharing members of one account, taken from the fragment arguments, and lets the user
 * add or edit members. onViewCreated builds an AutomaticSharePresenter and links it with this
 * fragment, and each onStart then asks it to load the account. The AutomaticShareListView methods
 * switch between the loading, list, empty and error views.
 */
package com.brilario.profile.automaticshare.list.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.AnalyticsScreens
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.addFragmentBackPressedCallback
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.domain.sharing.UserSharingSettingsModel
import com.brilario.domain.user.UserAccountModel
import com.brilario.profile.automaticshare.list.section.adapter.MemberListAdapter
import com.brilario.profile.databinding.FragmentAutomaticShareSettingsBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies

class AutomaticShareSettingsFragment : Fragment(), AutomaticShareListView {

    private val binding: FragmentAutomaticShareSettingsBinding by viewBinding(FragmentAutomaticShareSettingsBinding::bind)

    /**
     * Re-read from the arguments on every access; it is null when the bundle holds no account
     * under this key.
     */
    internal val accountModel: UserAccountModel?
        get() = requireArguments().getParcelableCompat(
            "ExtraAccountModel",
            UserAccountModel::class.java
        )

    private val accountAdapter = MemberListAdapter {
        onTileClicked(it)
    }

    private val screenTracker = AnalyticsScreens.Screen()

    /**
     * Set in onViewCreated; onDestroy and the retry button both read it, so both expect the view
     * to have been created first.
     */
    private lateinit var presenter: AutomaticSharePresenter

    internal var listener: AutomaticShareListView.Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentAutomaticShareSettingsBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_automatic_share_settings,
                container,
                false
            )
        ).root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposable?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the page reloads the account; listener is already
        // set because onViewCreated runs before onStart.
        listener?.onAccountSelected(accountModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addFragmentBackPressedCallback {
            androidx.activity.Analytics.track(AnalyticsEvents.BackButton(screenTracker.screenName))
        }

        val profileDependencies = ProfileDependencies(
            ActivityModule(requireActivity() as AppCompatActivity),
            androidx.compose.foundation.text.l0.appComponent(requireActivity().applicationContext)
        )
        // The repository and scheduler come from the app component, and the profile factory comes
        // from the activity-scoped dependencies.
        presenter = AutomaticSharePresenter(
            profileDependencies.appComponent.getSharingRepository(),
            profileDependencies.appComponent.getScheduler(),
            profileDependencies.provideProfileFactory()
        )

        androidx.activity.Analytics.track(screenTracker)

        // Links both ways: the presenter gets this fragment as its view, and this fragment's user
        // actions go to presenter.listener.
        presenter.view = this
        this.setPresenter(presenter.listener)

        binding.accountMembersRecyclerview.adapter = accountAdapter
        binding.addUserButton.setOnClickListener {
            // Nothing is tracked or forwarded unless both the account and its uuid are present.
            accountModel?.uuid?.let {
                androidx.activity.Analytics.track(AnalyticsEvents.AddMemberButton())
                listener?.addUser(accountModel)
            }
        }
    }

    internal fun setPresenter(delegate: AutomaticShareListView.Listener) {
        this.listener = delegate
    }

    override fun showMembers(models: List<UserSharingSettingsModel>) {
        // Replaces the adapter's members wholesale, then redraws the whole list.
        accountAdapter.members.clear()
        accountAdapter.members.addAll(models)
        accountAdapter.notifyDataSetChanged()
        binding.accountMembersRecyclerview.show()
        binding.emptyStateGroup.hide()
        binding.errorLayout.noConnectionLayout.hide()
        binding.addUserButton.show()
    }

    /**
     * Keeps the add button visible so an account without members can still gain one.
     */
    override fun showEmptyState() {
        binding.emptyStateGroup.show()
        binding.accountMembersRecyclerview.hide()
        binding.errorLayout.noConnectionLayout.hide()
        binding.addUserButton.show()
    }

    override fun showError(apiResponseCode: ApiErrorCode) {
        binding.addUserButton.hide()
        // Only NO_INTERNET gets its own message; every other code shows the generic error.
        val errorResourceId = when (apiResponseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        binding.errorLayout.apply {
            noConnectionMessage.setText(errorResourceId)
            noConnectionLayout.show()
            // Retry repeats the same onAccountSelected call that onStart makes; each showError
            // replaces the previous click listener.
            tryAgainButton.setOnClickListener {
                presenter.listener.onAccountSelected(accountModel)
            }
        }
    }

    /**
     * Hides every content view; hideLoading removes only the spinner, so the next show call
     * decides what reappears.
     */
    override fun showLoading() {
        binding.errorLayout.noConnectionLayout.hide()
        binding.emptyStateGroup.hide()
        binding.accountMembersRecyclerview.hide()
        binding.loadingView.show()
        binding.addUserButton.hide()
    }

    override fun hideLoading() {
        binding.loadingView.hide()
    }

    private fun onTileClicked(memberModel: UserSharingSettingsModel) {
        androidx.activity.Analytics.track(AnalyticsEvents.NotificationOpenEvent())
        // uuid is null when the account is missing, and the listener receives it unchanged.
        listener?.editSettings(memberModel, accountModel?.uuid)
    }

    companion object
}
