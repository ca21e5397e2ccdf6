package com.brilario.video.sharing.compose.widgets.newlyaddeduser

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brilario.R
import com.brilario.domain.video.model.AccountMember

/**
 * The members picked to share with but not yet shared: one row each, with the member's name (or
 * email when the name is blank) and a button that takes the member off the list.
 */
@Composable
fun NewlySharedUsers(
    modifier: Modifier = Modifier,
    items: List<AccountMember>,
    onItemRemoveClick: (AccountMember) -> Unit,
) {
    Column(modifier = modifier) {
        items.forEach { member ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val name = "${member.firstName} ${member.lastName}".trim()
                Text(
                    text = name.ifBlank { member.email },
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = { onItemRemoveClick(member) }) {
                    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
                }
            }
        }
    }
}
