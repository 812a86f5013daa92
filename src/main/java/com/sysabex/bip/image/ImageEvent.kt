package com.sysabex.bip.image

/** Put on the RxBus when an avatar or other shown image changed; lists showing images reload on it. */
class ImageEvent(@JvmField val image: Image = Image(null)) {

    /** The changed image: its key (the JID whose avatar it is; null: any). */
    class Image(@JvmField val key: String?)
}
