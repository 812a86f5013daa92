package com.sysabex.bip.ui.chat.media.domain.interactor

/** The image (its address) to set as the chats' wallpaper. */
class SetWallpaperParams(val path: String)
