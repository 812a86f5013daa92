/*
 * Renders one row of the user list. Compose calls this object with each index in the users
 * section, and it builds a clickable Material ListItem from that UserEntity. The row has a text
 * slot, a trailing status built with the shared state, and an icon, and a divider follows it.
 * Unlike the conversation row, it has no secondary text.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.test.messages.presentation.models.TestMessageState
import com.sysabex.entities.Sql.UserEntity

class UserItemContent(
    private val items: List<UserEntity>,
    private val submitAction: (TestMessageAction) -> Unit,
    private val state: TestMessageState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index is not checked here, and the caller passes errorState as both count and items.
        val item = items[index]
        ListItem(
            modifier = Modifier.clickable(
                onClick = UserClickAction(
                    submitAction = submitAction,
                    item = item,
                )
            ),
            text = UserHeadline(item = item),
            secondaryText = null,
            overlineText = null,

            trailing = UserStatus(
                state = state,
                item = item,
            ),
            icon = UserIcon(item = item),
        )
        Divider()
    }
}
