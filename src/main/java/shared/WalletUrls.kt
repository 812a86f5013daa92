package shared

import com.galrator.base.BaseWebFragment
import com.galrator.remote.model.UrlRefState
import common.SessionPrefs
import java.net.URLEncoder

/** The wallet session's token as the page host reads it. */
object AuthStore {
    @JvmStatic
    fun getAuthToken(): String = SessionPrefs.getValue(SessionPrefs.AUTH_TOKEN_KEY) ?: ""
}

/** A value written into an address's query (UTF-8, form encoding). */
object UrlUtils {
    @JvmStatic
    fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}

/**
 * Which wallet job the wallet was opened for (UrlRefState, null: none) and the query the host adds to the wallet's
 * web pages; the flag tells the upload pages whether the limit page's loading is still on.
 */
object UrlRefStore {
    private var urlRef: UrlRefState? = null
    private var flag = false

    @JvmStatic
    fun getUrlRef(): UrlRefState? = urlRef

    /** The job the wallet is opened for (set as its sign-in screen opens). */
    @JvmStatic
    fun setUrlRef(ref: UrlRefState?) {
        urlRef = ref
    }

    @JvmStatic
    fun setFlag(value: Boolean) {
        flag = value
    }

    /** The query part every wallet page address ends with: the job and the flag. */
    @JvmStatic
    fun getSuffix(): String = "&urlRef=" + (urlRef?.name ?: "") + "&flag=" + flag

    /** The wallet's home page with the session's token. */
    @JvmStatic
    fun getAnasayfaUrl(): String =
        BaseWebFragment.baseUrl + "?auth_token=" + UrlUtils.encode(AuthStore.getAuthToken()) + getSuffix() +
            "&merchantId=" + BaseWebFragment.merchantId
}

/** The number prefixes a money transfer may go to (the wallet's client param SEND_MONEY_PREFIXES, comma separated). */
object PrefixUtils {
    @JvmStatic
    fun getPrefixes(): List<String> =
        com.galrator.remote.model.base.GlobalData.findClientParams("SEND_MONEY_PREFIXES").flatMap { it.split(',') }
            .map { it.trim() }.filter { it.isNotEmpty() }
}
