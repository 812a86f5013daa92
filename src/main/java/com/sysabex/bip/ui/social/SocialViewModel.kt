package com.sysabex.bip.ui.social

/** A row of the social search's answer, as the search's consumer of another tab version names it. */
typealias SocialViewModel = shared.SocialItem
