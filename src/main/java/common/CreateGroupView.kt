package common

/** A screen that creates a group: the presenter shows and hides its loading state. */
interface CreateGroupView {
    fun showLoading()
    fun hideLoading()
}
