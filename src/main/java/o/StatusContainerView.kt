package o

/** The status tab's container, as its page reaches it: the camera, the gallery, the text status and a progress dialog. */
interface StatusContainerView {
    fun onOpenCamera(effect: StatusEffect.OpenCamera)
    fun onOpenGallery(effect: StatusEffect.OpenGallery)
    fun openTextCreate()
    fun showProgress(show: Boolean)
}
