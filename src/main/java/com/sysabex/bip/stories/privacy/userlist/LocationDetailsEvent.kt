package com.sysabex.bip.stories.privacy.userlist

/** A tap on the location details screen (open in maps, share), as its view model takes it. */
interface LocationDetailsEvent
