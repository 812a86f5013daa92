/*
 * A full-width section heading reading Contacts, callable only as an item inside a lazy list.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.ContactsHeader() {
    SectionHeader(text = "Contacts", modifier = Modifier.fillMaxWidth())
}
