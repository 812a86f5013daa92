package com.sysabex.bip.ui.saac.discover.item

import com.sysabex.bip.ui.saac.discover.DiscoverFragment

/**
 * The bridge the discover page reaches as window.Android. The messages the page sends are not known here,
 * so it offers the page no method yet.
 */
class DiscoverJsInterface(val fragment: DiscoverFragment)
