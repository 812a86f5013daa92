package com.sysabex.bip.image

/** Put on the RxBus when an avatar or other shown image changed; lists showing images reload on it. */
class ImageEvent
