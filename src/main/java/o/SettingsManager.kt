package o

import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.Observable

/** A screen's changes of the account's server settings: a preference SET (key = value) through the messaging presenter. */
class SettingsManager(private val presenter: MessagingPresenter) {
    /** Sends setting [key] = [value]; once the server accepts it, the local copy the screens read is kept. */
    fun updateSetting(key: Int, value: Int): Observable<*> =
        presenter.setGroupMessageCount(key, value, null).doOnNext {
            if (key == SAVE_MEDIA_SETTING) PreferencesUtils.getDefault().edit().putInt(SAVE_MEDIA_KEY, value).apply()
        }

    companion object {
        const val SAVE_MEDIA_SETTING = 26
        const val SAVE_MEDIA_KEY = "save_media_to_gallery"
    }
}
