package com.sysabex.bip.ui.chat;

/** How the end-to-end identity screen was opened: from the contact's fingerprint row, or to compare from the contact. */
public enum E2eIdentityOpenMode {
    DEFAULT,
    COMPARE_FROM_CONTACT
}
