/*
 * A full-width header item for a lazy list that titles the recent conversations section, laid out
 * the same way as the Contacts header.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.RecentConversationsHeader() {
    SectionHeader(text = "Recent conversations", modifier = Modifier.fillMaxWidth())
}
