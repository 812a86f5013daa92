package com.sysabex.bip.ui.saac.discover.item

/** How the discover page is brought up to date: loaded again from its URL, or asked to fetch its content again. */
enum class DiscoverReActionsModel {
    RE_LOAD,
    RE_FETCH,
}
