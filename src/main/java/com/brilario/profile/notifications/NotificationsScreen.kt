/*
 * Renders the notification settings screen from one view state: a top bar with back navigation,
 * then two status rows for product updates and notifications. The composable keeps no state of its
 * own. Each row takes its status and string resources from the state and sends clicks back to
 * callbacks from the caller. Test tags on the scaffold, the toolbar and each row let UI tests find
 * them.
 */
package com.brilario.profile.notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.brilario.R
import com.brilario.core.compose.Dimens
import com.brilario.core.compose.StatusMessage
import com.brilario.core.compose.TopAppBar
import com.brilario.profile.notifications.viewmodel.NotificationsViewState

/**
 * Every callback defaults to an empty lambda, so a caller can leave out any it does not handle.
 */
@Composable
internal fun NotificationsScreen(
    viewState: State<NotificationsViewState>,
    onBackClick: () -> Unit = {},
    onNotificationsChecked: () -> Unit = {},
    onProductUpdatesChecked: () -> Unit = {},
    onNotificationsLinkClick: () -> Unit = {},
    onProductUpdatesLinkClick: () -> Unit = {},
    onEulaClick: () -> Unit = {}
) {
    // Reading value during composition subscribes this composable to the State, so a new
    // NotificationsViewState causes recomposition.
    val notificationsViewState = viewState.value
    // The column applies the Scaffold content paddings first, so the rows sit below the top bar,
    // and then Dimens.padding as the screen inset.
    Scaffold(
        modifier = Modifier.testTag("notificationsScreen"),
        topBar = {
            TopAppBar(
                modifier = Modifier.testTag("notificationsToolbar"),
                titleRes = R.string.profile_page_notifications,
                navigationIconRes = R.drawable.ic_back,
                onNavigationClick = onBackClick
            )
        }
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(Dimens.padding)
        ) {
            // Only this row gets spannableText, resolved from the eulaLink resource, and its click
            // goes to onEulaClick; both checkbox clicks go to the product-updates callbacks.
            StatusMessage(
                modifier = Modifier.testTag("productUpdatesCheckbox"),
                status = notificationsViewState.updatesCheckBoxStatus,
                message = stringResource(notificationsViewState.productUpdatesMessage),
                spannableText = stringResource(notificationsViewState.eulaLink),
                onClickLoadingCheckBox = onProductUpdatesChecked,
                onClickErrorCheckBox = onProductUpdatesLinkClick,
                onClickSpannableText = onEulaClick
            )
            // Uses the same Dimens.padding as the column padding, so the gap between rows matches the
            // screen inset.
            Spacer(modifier = Modifier.fillMaxWidth().height(Dimens.padding))
            // No spannableText is passed here, so only the two checkbox clicks are wired, to the
            // notifications callbacks.
            StatusMessage(
                modifier = Modifier.testTag("notificationsCheckbox"),
                status = notificationsViewState.notificationsCheckBoxStatus,
                message = stringResource(notificationsViewState.notificationsMessage),
                onClickLoadingCheckBox = onNotificationsChecked,
                onClickErrorCheckBox = onNotificationsLinkClick
            )
        }
    }
}
