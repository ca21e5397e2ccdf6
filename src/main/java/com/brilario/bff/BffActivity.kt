/*
 * Runs a screen that wraps a fragment container in a swipe-refresh layout, sits in the bottom
 * navigation, and carries out the BffView calls its injected presenter makes. onCreate injects
 * dependencies, hands this activity to the presenter, starts library download and deep-link
 * handling, loads invitations, and then asks the delegate to navigate using the model taken from
 * the intent. Presenter calls show snackbars, add or update a ContainerFragment with a deep link,
 * show explanation and invitation dialogs whose buttons report back to the delegate, or restart
 * the app at the welcome destination. The pendingNavigation and paused flags, shared by
 * setLoading, onPause and onResume, decide whether a resume asks for navigation again.
 */
package com.brilario.bff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.brilario.R
import com.brilario.analytics.generated.instances.InvitationEvents
import com.brilario.bff.databinding.SwipeRefreshBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffComponent
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.container.ContainerFragment
import com.brilario.core.dialog.AnnotatedMessageDialog
import com.brilario.core.dialog.ConfirmDialog
import com.brilario.core.dialog.UnitNoOpAction
import com.brilario.core.dialog.WarningDialogFragment
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.setLightStatusBar
import com.brilario.core.extensions.showDialog
import com.brilario.core.extensions.showProgressSnackbar
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.showSnackbarWithOptions
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.navigation.navigate
import com.brilario.data.user.UserAccessChecker
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.video.model.InvitationType
import javax.inject.Inject
import kotlin.reflect.KProperty
import io.reactivex.rxkotlin.addTo

open class BffActivity : BaseBottomNavActivity(), BffView {

    @Inject
    lateinit var bffPresenter: BffPresenter

    @Inject
    lateinit var enterpriseUserPresenter: UserAccessChecker

    /**
     * Built lazily with no locking, so it must first be read on the main thread; the layout is
     * inflated with a null parent and used as the root.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_bff, null, false)
        // A layout without the fragment container fails here, with the resource name in the
        // message, before any fragment is added to that id.
        if (ViewBindings.findChildViewById<View>(view, R.id.bff_fragment_container) == null) {
            val resourceName = view.resources.getResourceName(R.id.bff_fragment_container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast throws unless the root is a SwipeRefreshLayout. The same layout goes in as both
        // binding arguments, and binding.swipeRefresh is used by showSubtitle, onPause and
        // onResume.
        val layout = view as SwipeRefreshLayout
        SwipeRefreshBinding(layout, layout)
    }
    /**
     * Taken from the "bff_navigation_model" intent extra. A value of another type throws
     * ClassCastException, and a missing extra makes the final non-null cast throw.
     */
    val navigationModel: BffNavigationModel by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent.extras?.get("bff_navigation_model")
        if (value != null && value !is BffNavigationModel) {
            throw ClassCastException("Property for bff_navigation_model has different class type")
        }
        value as BffNavigationModel
    }
    /**
     * Gets dialog choices and navigation requests. It stays null until setDelegate runs, and every
     * call goes through ?., so events before then are dropped.
     */
    internal var delegate: BffView.BffViewListener? = null
    /**
     * Applied to the swipe-refresh layout on each resume; onPause turns refresh off whatever this
     * holds.
     */
    internal var refreshEnabled = false
    /**
     * Set by setLoading; while it is true, a resume that follows a pause asks the delegate to
     * navigate again.
     */
    internal var pendingNavigation = false
    /**
     * Set in onPause and cleared by setLoading and by a re-navigating resume, so onResume acts
     * only after a pause that came later than setLoading.
     */
    internal var paused = false
    /**
     * True when onCreate got saved state; showSubtitle then skips one forward to the existing
     * container and resets it.
     */
    private var restoredFromState = false
    private val component: BffComponent by lazy {
        val coreComponent = l0.appComponent(applicationContext)
        BffActivityInjector(BffModule(this), coreComponent)
    }

    final override fun getActivityView(): View = binding.root

    final override fun getCurrentItemId(): Int = R.id.bottom_navigation_action_surgeries_bff

    final override fun getUserAccess(): UserAccessChecker = enterpriseUserPresenter

    final override fun showProgressPercent(progress: Int) {
        getActivityView().showProgressSnackbar(progress)
    }

    fun setDelegate(delegate: BffView.BffViewListener) {
        this.delegate = delegate
    }

    final override fun showTitle(message: String) {
        getActivityView().showSnackbar(message)
    }

    /**
     * The first call adds a ContainerFragment under CONTAINER_TAG, with the deep link as an
     * argument. Later calls stop the refresh spinner and pass the deep link to the existing
     * fragment's listener. After recreation from saved state, the fragment manager already holds
     * the container, so the first call skips the forward and later calls forward normally.
     */
    final override fun showSubtitle(deepLink: String) {
        val containerFragment = supportFragmentManager.findFragmentByTag("CONTAINER_TAG")
        if (containerFragment == null) {
            val container = ContainerFragment()
            val args = Bundle()
            args.putString("bff_container_deep_link", deepLink)
            container.arguments = args
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.bff_fragment_container, container, "CONTAINER_TAG")
            transaction.commit()
        } else {
            binding.swipeRefresh.isRefreshing = false
            if (!restoredFromState) {
                (containerFragment as ContainerFragment).listener?.onScreenId(deepLink)
            }
            restoredFromState = false
        }
    }

    /**
     * Shows an intro paragraph followed by four sections; OK passes the read flag to
     * delegate.onToggleFavorite and dismissing does nothing.
     */
    final override fun setRestricted(read: Boolean) {
        showDialog(
            AnnotatedMessageDialog.create(
                title = getString(R.string.account_invitation_explanation_title),
                message = buildAnnotatedString {
                    // Each section is a bold title line followed by its body, with a blank line
                    // between sections; the last body has no trailing newline.
                    append(getString(R.string.account_invitation_explanation_message))
                    append("\n")
                    append("\n")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(getString(R.string.account_invitation_explanation_logging_in_title))
                        append("\n")
                    }
                    append(getString(R.string.account_invitation_explanation_logging_in_message))
                    append("\n")
                    append("\n")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(getString(R.string.account_invitation_explanation_mfa_title))
                        append("\n")
                    }
                    append(getString(R.string.account_invitation_explanation_mfa_message))
                    append("\n")
                    append("\n")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(getString(R.string.account_invitation_explanation_manual_uploading_title))
                        append("\n")
                    }
                    append(getString(R.string.account_invitation_explanation_manual_uploading_message))
                    append("\n")
                    append("\n")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(getString(R.string.account_invitation_explanation_restricted_sharing_title))
                        append("\n")
                    }
                    append(getString(R.string.account_invitation_explanation_restricted_sharing_message))
                },
                positiveButton = getString(R.string.common_ok),
                onPositiveClick = {
                    delegate?.onToggleFavorite(read)
                },
                onDismiss = UnitNoOpAction
            )
        )
    }

    /**
     * Records whether a navigation is pending and clears paused, so only a pause after this call
     * makes onResume navigate again.
     */
    final override fun setLoading(loading: Boolean) {
        pendingNavigation = loading
        paused = false
    }

    /**
     * The empty state here only hides the bottom navigation.
     */
    final override fun showEmptyState() {
        hideNavigation()
    }

    /**
     * Swipe-to-refresh also calls this, so a refresh starts the welcome destination in a new
     * cleared task with no animation and then finishes this activity instead of reloading in
     * place.
     */
    final override fun reload() {
        navigate(
            Destination.WELCOME,
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        finish()
    }

    /**
     * Both invitation types build the same dialogs and differ only in string resources. The
     * negative button carries the decline label and the positive one the accept label. Declining
     * logs a decline event and then opens a second warning dialog whose cancel and decline
     * handlers receive this activity and the invitation.
     */
    final override fun openVideo(invitation: InvitationModel) {
        when (invitation.invitationType) {
            InvitationType.Curriculum -> {
                // The Curriculum branch uses curriculum_group strings for the first dialog and
                // curriculum_invitation strings for the decline warning; accountName fills the
                // subtitle, body and warning message.
                val title = getString(R.string.curriculum_group_invitation_title)
                val subtitle = getString(
                    R.string.curriculum_group_invitation_subtitle,
                    invitation.accountName
                )
                val message = getString(
                    R.string.curriculum_group_invitation_body,
                    invitation.accountName
                )
                // Accept goes to onVideoShare, the secondary button to onVideoRemove and dismissal
                // to onVideoDownload, and the delegate decides what each one does.
                showDialog(
                    ConfirmDialog.create(
                        title = title,
                        subtitle = subtitle,
                        message = message,
                        negativeButton = getString(R.string.account_invitation_decline_button),
                        positiveButton = getString(R.string.account_invitation_accept_button),
                        onNegativeClick = {
                            Analytics.track(InvitationEvents.DeclineInviteButton())
                            val alertTitle =
                                getString(R.string.curriculum_invitation_decline_confirmation_title)
                            val alertMessage = getString(
                                R.string.curriculum_invitation_decline_confirmation_message,
                                invitation.accountName
                            )
                            showDialog(
                                WarningDialogFragment.newInstance(
                                    title = alertTitle,
                                    message = alertMessage,
                                    negativeButton = getString(R.string.common_cancel),
                                    positiveButton = getString(R.string.account_invitation_decline_button),
                                    onNegativeClick = OpenVideoAction(this, invitation),
                                    onPositiveClick = VideoListenerNotifier(this, invitation)
                                )
                            )
                        },
                        onPositiveClick = { delegate?.onVideoShare(invitation) },
                        onSecondaryClick = { delegate?.onVideoRemove(invitation) },
                        onDismissClick = { delegate?.onVideoDownload(invitation) }
                    )
                )
            }
            InvitationType.Account -> {
                // For account invitations only the subtitle and message take accountName; the
                // title has no argument.
                val title = getString(R.string.account_invitation_title)
                val subtitle =
                    getString(R.string.account_invitation_accept_subtitle, invitation.accountName)
                val message =
                    getString(R.string.account_invitation_accept_message, invitation.accountName)
                showDialog(
                    ConfirmDialog.create(
                        title = title,
                        subtitle = subtitle,
                        message = message,
                        negativeButton = getString(R.string.account_invitation_decline_button),
                        positiveButton = getString(R.string.account_invitation_accept_button),
                        onNegativeClick = {
                            Analytics.track(InvitationEvents.DeclineInviteButton())
                            val alertTitle = getString(R.string.account_invitation_decline_subtitle)
                            val alertMessage = getString(
                                R.string.account_invitation_decline_message,
                                invitation.accountName
                            )
                            showDialog(
                                WarningDialogFragment.newInstance(
                                    title = alertTitle,
                                    message = alertMessage,
                                    negativeButton = getString(R.string.common_cancel),
                                    positiveButton = getString(R.string.account_invitation_decline_button),
                                    onNegativeClick = OpenVideoAction(this, invitation),
                                    onPositiveClick = VideoListenerNotifier(this, invitation)
                                )
                            )
                        },
                        onPositiveClick = { delegate?.onVideoShare(invitation) },
                        onSecondaryClick = { delegate?.onVideoRemove(invitation) },
                        onDismissClick = { delegate?.onVideoDownload(invitation) }
                    )
                )
            }
        }
    }

    /**
     * Handles three request and result code pairs and ignores any other pair after calling super.
     * For example, 1019 with 145 navigates again and may show a success message, while 1020 with
     * 1021 or 1022 shows a session-ended or no-connection snackbar and then navigates.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1019 && resultCode == 145) {
            delegate?.onNavigate(navigationModel)
            // The extra holds a string resource id, and -1 is the default when it is absent.
            // takeIf turns -1 into null, and a null data intent also gives null, so in both cases
            // no snackbar is shown.
            val messageRes = data?.getIntExtra("extraSuccessMessage", -1)
                ?.takeIf { it != -1 }
            if (messageRes != null) {
                (getActivityView() as ViewGroup).showSnackbarWithOptions(
                    message = getString(messageRes),
                    length = BaseTransientBottomBar.LENGTH_LONG
                )
            }
        } else if (requestCode == 1020 && resultCode == 1021) {
            getActivityView().showSnackbar(getString(R.string.stream_session_ended))
            delegate?.onNavigate(navigationModel)
        } else if (requestCode == 1020 && resultCode == 1022) {
            getActivityView().showSnackbar(getString(R.string.no_internet_connection))
            delegate?.onNavigate(navigationModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the presenter block, because reading the lateinit bffPresenter before
        // injection throws.
        component.inject(this)
        // Captured before the presenter can trigger showSubtitle, which reads it.
        restoredFromState = savedInstanceState != null
        setLightStatusBar()
        bffPresenter.apply {
            // The presenter gets this activity as its view before it starts work, so results from
            // the download or invitations can reach it.
            view = this@BffActivity
            setDelegate(callbacks)
            if (apiClient.isOnline()) {
                // Online, the deep link is handled once the library download completes, and the
                // subscription is added to disposables. Offline, only the deep link is handled. Invitations load in
                // both cases.
                downloadLibraryUseCase.downloadLibrary()
                    .subscribe(::handleDeepLink)
                    .addTo(disposables)
            } else {
                handleDeepLink()
            }
            // Runs whether or not the device is online, right after the download is subscribed and
            // possibly before it completes.
            loadInvitations()
        }

        // Fails if the intent extra is missing or has the wrong type, because it reads
        // navigationModel.
        delegate?.onNavigate(navigationModel)
        // A swipe restarts the task through reload, not a refresh in place.
        binding.swipeRefresh.setOnRefreshListener { reload() }
        setupNavigation()
    }

    final override fun onPause() {
        // Refresh is turned off on every pause, and only onResume turns it back on, from
        // refreshEnabled.
        binding.swipeRefresh.isEnabled = false
        super.onPause()
        paused = true
    }

    /**
     * Navigates again only when setLoading(true) came before a pause. pendingNavigation is cleared
     * only for BOTTOM_NAVIGATION, so with another type every later pause and resume navigates
     * again. For example, setLoading(true), onPause, onResume navigates once, and with
     * BOTTOM_NAVIGATION the next pause and resume do nothing.
     */
    final override fun onResume() {
        super.onResume()
        binding.swipeRefresh.isEnabled = refreshEnabled
        if (pendingNavigation && paused) {
            delegate?.onNavigate(navigationModel)
            if (navigationModel.bffNavigationType == BffNavigationType.BOTTOM_NAVIGATION) {
                pendingNavigation = false
            }
            // Cleared after every re-navigation, so a repeat needs a new pause.
            paused = false
        }
    }
}
