package com.sysabex.bip.ui.avatar

/** What an avatar option does, in the avatar chooser's own numbering (0 choose, 1 take, 2 delete, 3 search the web). */
enum class AvatarChooserActionType {
    CHOOSE_PHOTO,
    TAKE_PHOTO,
    DELETE_PHOTO,
    SEARCH_IN_WEB
}
