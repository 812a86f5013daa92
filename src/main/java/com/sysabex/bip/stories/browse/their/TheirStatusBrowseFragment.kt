package com.sysabex.bip.stories.browse.their

import common.StatusFragmentProvider

/** The story page of someone else's stories (a shown one that was new is marked viewed). */
class TheirStatusBrowseFragment : StatusFragmentProvider.OwnerPage()
