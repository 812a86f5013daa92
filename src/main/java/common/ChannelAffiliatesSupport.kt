package common

import android.app.Activity
import android.view.View
import android.widget.Filter
import com.sysabex.bip.ui.channel.adapters.AdapterRecyclerViewChannelAffiliates
import com.sysabex.entities.channel.enums.ChannelRoleType
import com.sysabex.entities.channel.response.GetChannelAffiliatesResponseModel
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// The channel affiliates screen's pieces (ChannelAffiliatesActivity, AdapterRecyclerViewChannelAffiliates).

/** What the channel affiliates screen is opened with: the role listed and the channel. */
class ChannelAffiliatesInput(val role: ChannelRoleType, val channelId: String)

/** What the channel affiliates screen answers: only whether it finished with OK. */
sealed class ChannelAffiliatesResult {
    object Canceled : ChannelAffiliatesResult()

    object Success : ChannelAffiliatesResult()
}

/** A tap on a channel row. */
interface ChannelClickListener {
    fun onChannelClick(rootChannelJidId: String)
}

/** A long press or the options button of an affiliate row. */
interface AffiliateClickListener {
    fun onLongPressed(affiliate: GetChannelAffiliatesResponseModel)

    fun onThreeDotsImageView(affiliate: GetChannelAffiliatesResponseModel)
}

/** A list handed on as one value (the affiliates once their nicknames are set). */
class WrappedList<T>(private val items: List<T>) : List<T> by items

object RxComposers {
    /** A request: made on the io pool, answered on the main thread. */
    @JvmStatic
    fun <T : Any> network(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
}

object VisibilityHelper {
    @JvmStatic
    fun setVisible(visible: Boolean, view: View) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The same for several views. */
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View) = views.forEach { setVisible(visible, it) }
}

object KeyboardHelper {
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View, forced: Boolean) {
        val imm = activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        imm?.showSoftInput(view, if (forced) android.view.inputmethod.InputMethodManager.SHOW_FORCED else 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View, forced: Boolean) {
        val imm = activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The keyboard hidden from [view] (none focused: nothing to hide); [context] is the screen. */
    @JvmStatic
    fun hideKeyboard(context: android.content.Context, view: View?, forced: Boolean) {
        if (view != null) hideKeyboard(context as Activity, view, forced)
    }
}

/** The placeholder picture of a jid that has none. */
object AvatarHelper {
    /** The placeholder picture in [view] until a picture is picked. */
    @JvmStatic
    fun loadAvatar(activity: Activity, view: android.widget.ImageView) = com.sysabex.bip.utils.EmptyProfilePhotoHelper.loadInto(activity, view)

    @JvmStatic
    fun createEmptyPhoto(id: String?, type: com.sysabex.bip.utils.EmptyProfilePhotoHelper.PhotoType): android.graphics.drawable.Drawable? =
        com.sysabex.bip.utils.EmptyProfilePhotoHelper.drawableFor(id, type)
}

/**
 * The affiliates list's filter (kind 1): the rows whose nickname or username holds the typed text (all rows for an
 * empty text); the adapter then shows them.
 */
class AdapterFilter(private val adapter: AdapterRecyclerViewChannelAffiliates, private val kind: Int) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString()?.trim().orEmpty()
        val rows = if (query.isEmpty()) adapter.affiliateList
        else adapter.affiliateList.filterTo(ArrayList()) {
            it.nickName.contains(query, ignoreCase = true) || it.username.contains(query, ignoreCase = true)
        }
        return FilterResults().apply { values = rows; count = rows.size }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.filteredAffiliateList = (results?.values as? ArrayList<GetChannelAffiliatesResponseModel>) ?: adapter.affiliateList
        adapter.notifyDataSetChanged()
    }
}
