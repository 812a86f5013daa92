package com.sysabex.bip.stories.browse.my

import common.StatusFragmentProvider

/** The story page of the user's own stories. */
class MyStatusBrowseFragment : StatusFragmentProvider.OwnerPage()
