/*
 * Shows the list of people a video is shared with. The screen reads one SharedWithViewState and
 * shows a top bar followed by exactly one of three things: a loading indicator, an error view with
 * retry, or a lazy list of member rows. Each row places an avatar, a name and email column, and a
 * role control in a ConstraintLayout. A column underneath can hold an external-user label and an
 * automatic-share banner. The remove and permission callbacks pass down unchanged through
 * MemberItem and RoleSelector, and they are finally called with the member's uuid, so the caller
 * can tell which member was acted on.
 */
package com.brilario.video.sharing.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.brilario.core.compose.Dimens
import com.brilario.core.compose.ErrorViews
import com.brilario.core.compose.HelpLabel
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.LoadingIndicators
import com.brilario.core.compose.TopAppBar
import com.brilario.core.compose.icons.avatar.AvatarContent
import com.brilario.domain.sharing.Role
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.SharedWithViewState
import com.brilario.video.sharing.model.SharedWithMemberModel
import com.brilario.video.sharing.compose.widgets.role.RolePermissionEditor
import com.brilario.R

/**
 * Help label whose title and expandable body come from string resources. The modifier passes
 * straight through, so callers decide its size and placement.
 */
@Composable
fun AutomaticShareBanner(modifier: Modifier = Modifier) {
    HelpLabel(
        modifier = modifier,
        title = stringResource(R.string.automatic_share),
        expandableText = AnnotatedString(stringResource(R.string.automatic_sharing_help_banner))
    )
}

/**
 * Bold italic 12sp caption. ExternalLabelRow shows it only when the member's model.isExternal is
 * true.
 */
@Composable
fun ExternalUserLabel(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.external_user),
        modifier = modifier,
        color = ColorPalette.colorSwatch21,
        fontSize = 12.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Lays out one member. Note that isExternal is the screen-wide flag that SharedWithScreen fills
 * from isUserAccountVideoOwner. It is not the member's own external status, which comes from
 * model.isExternal.
 */
@Composable
fun MemberItem(
    modifier: Modifier = Modifier,
    model: SharedWithMemberModel,
    isExternal: Boolean,
    onRemoveClick: (String) -> Unit,
    onPermissionSelected: (SharePermission, String) -> Unit,
) {
    // Bottom padding shrinks from Dimens.medium to Dimens.smallPadding for automatically shared members, because
    // the banner below the row adds its own height.
    val memberItemModifier = modifier
        .padding(horizontal = Dimens.horizontalPadding)
        .padding(
            top = Dimens.medium,
            bottom = if (model.isAutomaticallyShared) Dimens.smallPadding else Dimens.medium
        )

    ConstraintLayout(modifier = memberItemModifier) {
        // Four references, one for each constrained child below. Each child must use its own
        // reference for the links between them to resolve.
        val (avatar, member, role, externalLabel) = createRefs()

        AvatarContent(
            modifier = Modifier.constrainAs(avatar) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            size = Dimens.avatarSize,
            profilePicture = model.profilePicture,
            firstName = model.firstName,
            lastName = model.lastName,
            email = model.email
        )
        // The name column is pinned between the avatar and the role control and is centred
        // vertically on the avatar.
        MemberRow(
            modifier = Modifier.constrainAs(member) {
                start.linkTo(avatar.end, Dimens.medium)
                top.linkTo(avatar.top)
                bottom.linkTo(avatar.bottom)
                end.linkTo(role.start, Dimens.medium)
                // fillToConstraints makes the column take only the width left between its two
                // links. Long names and emails are then cut off with an ellipsis and can't push
                // the role control past the parent's end.
                width = Dimension.fillToConstraints
            },
            model = model
        )
        // Linking both top and bottom to the member column centres the role control vertically
        // against the name and email.
        RoleSelector(
            modifier = Modifier.constrainAs(role) {
                end.linkTo(parent.end)
                top.linkTo(member.top)
                bottom.linkTo(member.bottom)
            },
            model = model,
            isExternal = isExternal,
            onRemoveClick = onRemoveClick,
            onPermissionSelected = onPermissionSelected,
        )

        ExternalLabelRow(
            modifier = Modifier.constrainAs(externalLabel) {
                // This links to avatar.end with no margin, so the external label gets its Dimens.medium
                // start offset from its own padding. AutomaticShareBanner gets no padding and
                // starts flush with the avatar edge.
                start.linkTo(avatar.end)
                // Sits directly under the name column, so the extra label or banner appears below
                // the text and not below the avatar.
                top.linkTo(member.bottom)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            model = model,
        )
    }
}

/**
 * Puts out no children, one child, or two children. When both flags are false the Column is empty
 * and adds no visible content under the row. When both are set, the external label comes above the
 * banner.
 */
@Composable
fun ExternalLabelRow(
    modifier: Modifier,
    model: SharedWithMemberModel,
) {
    Column(modifier = modifier) {
        if (model.isExternal) {
            ExternalUserLabel(
                modifier = Modifier
                    .padding(
                        start = Dimens.medium,
                        top = Dimens.small,
                        end = Dimens.medium,
                    )
                    .testTag("ExternalLabel")
            )
        }
        if (model.isAutomaticallyShared) {
            AutomaticShareBanner()
        }
    }
}

/**
 * Two text lines: first either the full name or a pending placeholder, then the email.
 */
@Composable
fun MemberRow(
    modifier: Modifier,
    model: SharedWithMemberModel,
) {
    Column(modifier = modifier) {
        // The name is only shown once both parts are known
        if (model.firstName.isBlank() || model.lastName.isBlank()) {
            SharedWithPendingName()
        } else {
            MemberNameText(model)
        }
        // The email is always shown on one line and cut off with an ellipsis when it is too wide
        // for the width set by MemberItem.
        Text(
            text = model.email,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
fun MemberNameText(
    model: SharedWithMemberModel,
) {
    // First and last name are joined with a single space. MemberRow calls this only when both
    // names are non-blank, so the result never starts or ends with a stray space.
    Text(
        text = "${model.firstName} ${model.lastName}",
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body1,
    )
}

@Composable
fun SharedWithPendingName() {
    Text(
        text = stringResource(R.string.shared_with_pending_name),
        color = ColorPalette.colorSwatch15,
        fontSize = 12.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun RoleSelector(
    modifier: Modifier,
    model: SharedWithMemberModel,
    isExternal: Boolean,
    onRemoveClick: (String) -> Unit,
    onPermissionSelected: (SharePermission, String) -> Unit,
) {
    // The owner gets fixed text with no callbacks, so nothing can change or remove the owner from
    // this row.
    if (model.role == Role.OWNER) {
        Text(
            text = stringResource(R.string.owner),
            modifier = modifier,
            color = ColorPalette.colorSwatch15,
            fontSize = 16.sp
        )
    } else {
        // The editor is enabled for every internal member, but for an external member only when
        // the screen-wide flag passed in as isExternal is true. An external member can't be made
        // an editor, and an automatically shared member can't be removed from here.
        RolePermissionEditor(
            modifier = modifier,
            selectedPermission = if (model.role == Role.EDITOR) SharePermission.EDIT else SharePermission.VIEW_ONLY,
            isDisabled = !((model.isExternal && isExternal) || !model.isExternal),
            onRemoveClick = { onRemoveClick(model.uuid) },
            onPermissionSelected = { permission -> onPermissionSelected(permission, model.uuid) },
            isLoading = model.isActionLoading,
            showRemove = !model.isAutomaticallyShared,
            isEditable = !model.isExternal
        )
    }
}

@Composable
fun SharedWithScreen(
    modifier: Modifier = Modifier,
    viewState: State<SharedWithViewState>,
    onNavigationClick: () -> Unit,
    onRemoveClick: (String) -> Unit,
    onPermissionSelected: (SharePermission, String) -> Unit,
    onErrorRetryClick: () -> Unit,
) {

    // Reading value during composition makes this screen recompose whenever the state object is
    // replaced.
    val state = viewState.value
    Column(
        modifier
            .fillMaxSize()
            .background(ColorPalette.white)
            .testTag("SharedWithScreen"),
    ) {
        TopAppBar(
            titleRes = R.string.shared_with,
            navigationIconRes = R.drawable.ic_back,
            onNavigationClick = onNavigationClick,
        )

        // Branches are checked in order. If isLoading and error are both true, loading is shown,
        // and the list appears only when neither is set.
        when {
            state.isLoading -> LoadingIndicators.FullScreenLoading()
            state.error -> {
                ErrorViews.FullScreenErrorView(
                    title = stringResource(R.string.home_no_content_error_description),
                    onRetry = onErrorRetryClick
                )
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.testTag("MembersList")
                ) {
                    // One MemberItem per entry in memberList, each filling the list width. An
                    // empty list shows only the top bar.
                    items(state.memberList) { member ->
                        MemberItem(
                            modifier = Modifier.fillMaxWidth(),
                            model = member,
                            isExternal = state.isUserAccountVideoOwner,
                            onRemoveClick = onRemoveClick,
                            onPermissionSelected = onPermissionSelected
                        )
                    }
                }
            }
        }
    }
}
