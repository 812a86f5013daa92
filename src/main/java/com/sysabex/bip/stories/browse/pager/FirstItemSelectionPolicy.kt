package com.sysabex.bip.stories.browse.pager

/** Which of an owner's stories the pager's page shows first. */
enum class FirstItemSelectionPolicy {
    First
}
