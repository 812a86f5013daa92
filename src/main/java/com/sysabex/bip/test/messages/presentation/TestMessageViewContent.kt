/*
 * Fills a lazy list in a fixed top-to-bottom order. First come a types header, then a
 * conversations header and its rows. Unless the selected type is a group poll, a users header and
 * user rows follow. A footer comes last. Every section gets the same state and submitAction, so
 * all rows read one state snapshot and send actions through one callback.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.lazy.LazyListScope
import com.sysabex.bip.test.messages.presentation.models.GroupPollMessage
import com.sysabex.bip.test.messages.presentation.models.MessageType2
import com.sysabex.bip.test.messages.presentation.models.TestMessageState

class TestMessageViewContent(
    private val types: List<MessageType2>,
    private val submitAction: (TestMessageAction) -> Unit,
    private val state: TestMessageState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            item {
                TypesHeader(
                    types = types,
                    submitAction = submitAction,
                    state = state,
                )
            }
            item(content = ListHeaders.conversationsHeader)
            // A group poll shows the contentState rows, and any other selectedType value shows the
            // ReactionAnimationState rows.
            val list = if (state.selectedType is GroupPollMessage) state.contentState else state.ReactionAnimationState
            // count and items both come from the same list, which keeps every index in range. With
            // key = null, rows are keyed by their position.
            items(
                count = list.size,
                key = null,
                contentType = list.ItemContentTypeLambda(NullContentType),
                itemContent = ConversationItemContent(
                    items = list,
                    submitAction = submitAction,
                    state = state,
                ),
            )
            // The user list is only shown when the selected type is not a group poll.
            if (state.selectedType !is GroupPollMessage) {
                item(content = ListHeaders.usersHeader)
                items(
                    count = state.errorState.size,
                    contentType = state.errorState.ItemContentTypeLambda(NullContentType),
                    key = null,
                    itemContent = UserItemContent(
                        items = state.errorState,
                        submitAction = submitAction,
                        state = state,
                    )
                )
            }
            item {
                TestMessageViewFooter(
                    state = state,
                    submitAction = submitAction,
                )
            }
        }
    }
}
