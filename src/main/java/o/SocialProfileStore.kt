package o

import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import io.reactivex.schedulers.Schedulers

/** The user's social profile as the app keeps it, read again from the messaging server on request. */
object SocialProfileStore {
    /** Reads the profile from the server and keeps its nickname ([SocialUser]); a failed read keeps the old one. */
    @JvmStatic
    fun reload() {
        val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
        presenter.profileRepository.fetchProfile(AppContextProvider.getContext())
            .subscribeOn(Schedulers.io())
            .subscribe(ProfileUpdateConsumer(presenter)) { }
    }
}
