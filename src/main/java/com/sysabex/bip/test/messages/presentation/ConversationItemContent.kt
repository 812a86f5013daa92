/*
 * Renders one row of the conversation list. Compose calls this object with each index in that
 * section, and it builds a clickable Material ListItem from the ConversationEntity at that index.
 * It fills the text, secondary text, trailing and icon slots, then draws a divider below the row.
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
import com.sysabex.entities.sql.ConversationEntity

class ConversationItemContent(
    private val items: List<ConversationEntity>,
    private val submitAction: (TestMessageAction) -> Unit,
    private val state: TestMessageState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index is not checked here, so the caller must pass a count equal to items.size.
        val item = items[index]
        ListItem(
            modifier = Modifier.clickable(
                onClick = ConversationClickAction(
                    submitAction = submitAction,
                    item = item,
                )
            ),
            text = ConversationHeadline(item = item),
            secondaryText = ConversationSubtitle(item = item),
            overlineText = null,
            trailing = ConversationStatus(
                state = state,
                item = item,
            ),
            icon = ConversationIcon(item = item),
        )
        Divider()
    }
}
