package common

import android.view.View
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.profile.adapter.ProfileMenuListAdapter
import com.sysabex.bip.ui.profile.adapter.ProfileMenuListRecyclerViewAdapter
import com.sysabex.bip.ui.profile.fragment.ProfileFragment
import io.reactivex.functions.Consumer
import retrofit2.http.GET
import retrofit2.http.Header

/** The profile page's menu rows: an id (1 invite, 2 contacts, 3 web, 4 settings, 5 terms), a title and an icon. */
class ProfileMenuModel {
    class ProfileMenuItemModel {
        @JvmField var id: Int = 0
        @JvmField var title: String? = null
        @JvmField var iconRes: Int = 0
    }
}

/** The older profile menu's rows: a title and an icon. */
class ProfileMenu {
    class Item(@JvmField val title: String?, @JvmField val iconResId: Int)
}

/** A row tapped in the older profile menu. */
class ProfileMenuItemClickHandler(
    private val adapter: ProfileMenuListAdapter,
    private val holder: ProfileMenuListAdapter.ProfileMenuItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) = ProfileMenuListAdapter.handleItemClick(adapter, holder)
}

/** A row tapped in the profile menu. */
class ProfileMenuClickListener(
    private val adapter: ProfileMenuListRecyclerViewAdapter,
    private val holder: ProfileMenuListRecyclerViewAdapter.ProfileMenuItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) = ProfileMenuListRecyclerViewAdapter.notifyItemSelected(adapter, holder)
}

/** The profile's edit button: opens the profile editor. */
class EditProfileClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View?) = ProfileFragment.openProfileEdit(fragment)
}

/** A parent told when its child page is hidden or shown. */
interface HiddenChangeListener {
    fun onChildHiddenChanged(child: Fragment, hidden: Boolean)
}

/** The signed-in user: JID and the name the user gave. */
object CurrentUser {
    @JvmStatic
    fun getJid(): String? = com.sysabex.data.util.JidUtils.getJid()

    @JvmStatic
    fun isCurrentUser(jid: String?): Boolean = jid != null && jid == getJid()

    @JvmStatic
    fun getDisplayName(): String = com.sysabex.biputil.PreferenceHelper.getString(NicknameUpdateConsumer.KEY_NICKNAME, "")
}

/** The user's picture changed (the contact is the user, or another). */
class ProfilePhotoChangeEvent(@JvmField val contact: Contact) {
    class Contact(@JvmField val jid: String)
}

/** A user's name changed. */
class NameChangeEvent(@JvmField val jid: String, @JvmField val name: String)

/** A user's "thoughts" (status line) changed. */
class ThoughtsChangeEvent(@JvmField val jid: String, @JvmField val thoughts: String)

/** The app's screens with the profile page (the main screen's base). */
abstract class BaseActivity : BaseFragmentActivity()

/** The API gateway's answer about the web client: whether the user may use it. */
class BipWebStatus(@JvmField val enabled: Boolean = false)

/** The API gateway (address: the apigw_base_url setting). */
interface ApiGwService {
    /** Whether the user may use the web client. */
    fun bipWebRequest(): io.reactivex.Observable<BipWebStatus>

    /** Signs the user out of the web client's sessions named in the request (all of them when it names none). */
    fun logoutSessions(request: com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean): io.reactivex.Observable<com.sysabex.entities.Webip.ResponseBeanWithStatus>
}

/** The API gateway as the profile page reaches it: interactor.service. */
class ApiGwPresenter(context: android.content.Context) {
    interface Api {
        @GET("bipweb/status")
        fun status(@Header("Authorization") token: String?): io.reactivex.Observable<BipWebStatus>
    }

    class Interactor(@JvmField val service: Any)

    @JvmField
    val interactor = Interactor(object : ApiGwService {
        override fun bipWebRequest(): io.reactivex.Observable<BipWebStatus> = io.reactivex.Observable.defer {
            o.serverApi(context, "apigw_base_url", Api::class.java).status(com.sysabex.data.AppAuth(context).getAuthToken())
        }

        override fun logoutSessions(request: com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean): io.reactivex.Observable<com.sysabex.entities.Webip.ResponseBeanWithStatus> =
            io.reactivex.Observable.defer {
                o.serverApi(context, "apigw_base_url", com.sysabex.data.net.ApiGwService::class.java).logoutUserFromSelectedSessions(
                    com.sysabex.data.AppAuth(context).getAuthToken(), request, com.sysabex.util.TxnIdGenerator.generate())
            }
    })
}

/** The web client's answer: when the user may use it, the web settings screen opens; else a message says not. */
class BipWebResultConsumer(private val fragment: ProfileFragment) : Consumer<Any?> {
    override fun accept(status: Any?) {
        val activity = fragment.activity ?: return
        if ((status as BipWebStatus).enabled) {
            activity.startActivity(android.content.Intent(activity, com.sysabex.bip.ui.settings.BipWebSettingsActivity::class.java))
        } else {
            ToastHelper.show(activity, com.sysabex.bip.R.string.bip_web_not_available)
        }
    }
}

/** The web client's request failed: the generic error. */
class BipWebErrorConsumer(private val fragment: ProfileFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val activity = fragment.activity ?: return
        ToastHelper.show(activity, com.sysabex.bip.R.string.errorGeneric)
    }
}
