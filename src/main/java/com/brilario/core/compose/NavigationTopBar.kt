package com.brilario.core.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A white top bar with a title and a navigation icon. It casts the standard app bar shadow only
 * while isElevated, for example once the content under it has scrolled.
 */
@Composable
fun NavigationTopBar(
    @StringRes titleResId: Int,
    @DrawableRes navigationIconResId: Int,
    onNavigationClick: () -> Unit,
    isElevated: Boolean = false,
) {
    TopAppBar(
        title = { Text(text = stringResource(titleResId)) },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                Icon(painter = painterResource(navigationIconResId), contentDescription = null)
            }
        },
        backgroundColor = Color.White,
        elevation = if (isElevated) AppBarDefaults.TopAppBarElevation else 0.dp,
    )
}
