package com.sysabex.bip.ui.chat.media.launcher

/** A request to open the media screen; its callers here only hand it on. */
class MediaActivityRequest
