package common

import core.MediaStore

class MediaStoreImpl(val parent: ApplicationComponentImpl) : MediaStore
