package com.sysabex.presenter

/** The presenter side of the media transfers: the repositories they recover media through. */
class GalleryItemMapper(val repositories: Repositories) {
    class Repositories(val mediaRepository: Any)
}
