package o

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.sysabex.entities.Other.UrlExistResponse
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.net.URL

// The terms-of-service screen's pieces (ui.tos.TermsOfServiceActivity).

/** One analytics event (category, action, label), built step by step; CallEventTracker.trackEvent logs it. */
class CodeRequest(val category: String?, val action: String?, val label: String?, val value: Long? = null) {
    /** The form the older number screen builds it in (its last argument is unused). */
    constructor(category: String?, action: String?, label: String?, value: Long?, @Suppress("UNUSED_PARAMETER") flags: Byte) :
        this(category, action, label, value)

    /** The key-values the search rows add (Builder.put). */
    var extras: Map<String, String>? = null
        private set

    /** The form the search rows build it in: key-values instead of a value. */
    constructor(category: String?, action: String?, label: String?, extras: Map<String, String>?, @Suppress("UNUSED_PARAMETER") flags: Byte) :
        this(category, action, label, null as Long?) {
        this.extras = extras
    }

    override fun toString(): String = "$category/$action/$label" + (extras?.let { "/$it" } ?: "")

    /** Set fluently (the terms screen) or field by field (the older number screen). */
    class Builder {
        @JvmField var category: String? = null
        @JvmField var action: String? = null
        @JvmField var label: String? = null
        @JvmField var value: Long? = null
        @JvmField var extras: MutableMap<String, String>? = null

        /** Adds a key-value (extras). */
        fun put(key: String, value: String?) = apply { (extras ?: LinkedHashMap<String, String>().also { extras = it })[key] = value.orEmpty() }

        fun category(category: String?) = apply { this.category = category }
        fun action(action: String?) = apply { this.action = action }
        fun label(label: String?) = apply { this.label = label }

        /** The services hero's names: its title is the category, its body the action, its key-values the label. */
        fun setTitle(title: String?) = category(title)
        fun setBody(body: String?) = action(body)
        fun withKeyValue(key: String?, value: String?) = label(if (label == null) "$key=$value" else "$label,$key=$value")
        fun build() = CodeRequest(category, action, label, value).also { it.extras = extras?.toMap() }
    }
}

/** A text with links: the HTML links in each part become clickable; a part may be tinted and answer a click. */
class ContactUsLinkBuilder {
    /** A link's click, as the linked parts take it. */
    fun interface LinkClickListener : View.OnClickListener

    private val text = SpannableStringBuilder()

    fun linkify(part: CharSequence, colorAttr: Int?, onClick: View.OnClickListener?): ContactUsLinkBuilder {
        val start = text.length
        text.append(if (part is Spanned) part else HtmlCompat.fromHtml(part.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
        if (colorAttr != null) {
            text.setSpan(ForegroundColorSpan(ThemeColorResolver.resolve(colorAttr)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (onClick != null) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick.onClick(widget)
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /** The string [resId] as a linked part, as the older SMS step adds it. */
    fun append(resId: Int, colorAttr: Int?, onClick: View.OnClickListener?): ContactUsLinkBuilder = addLink(resId, colorAttr, onClick)

    /** [text] (HTML) as a part, as the older SMS step's countdown sets it. */
    fun parse(text: CharSequence, colorAttr: Int?, onClick: View.OnClickListener?): ContactUsLinkBuilder = linkify(text, colorAttr, onClick)

    /** The string [resId] as a linked part (see linkify). */
    fun addLink(resId: Int, colorAttr: Int?, onClick: View.OnClickListener?): ContactUsLinkBuilder =
        linkify(com.sysabex.bip.AppContextHolder.context.getText(resId), colorAttr, onClick)

    fun build(): CharSequence = text
}

/** Asks whether a web page answers. */
fun interface UrlCheckService {
    fun checkUrl(url: String): Observable<UrlExistResponse>
}

/** The page check as the screens reach it: service.value. The page is asked for its head. */
class UrlCheckPresenter {
    class Holder(@JvmField val value: UrlCheckService)

    @JvmField
    val service = Holder(UrlCheckService { url ->
        Observable.fromCallable {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "HEAD"
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                UrlExistResponse(connection.responseCode in 200..399)
            } finally {
                connection.disconnect()
            }
        }
    })

    private var view: unnamed.UrlCheckView? = null

    /** The screen that hears the answers of [checkUrl]. */
    fun attachView(view: unnamed.UrlCheckView) {
        this.view = view
    }

    /** Asks off the main thread whether [url] answers; the attached screen gets the answer or the error. */
    fun checkUrl(url: String): io.reactivex.disposables.Disposable {
        view?.showProgress()
        return service.value.checkUrl(url)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally { view?.hideProgress() }
            .subscribe({ view?.onUrlCheckResponse(it) }, { view?.onError(it) })
    }
}

/** The terms page's address: the page (or its fallback) with [postfix] added. The addresses are settings. */
object WebUrlHelper {
    @JvmStatic
    fun buildTosUrl(context: Context, postfix: String): String = TermsUrlBuilder.getTermsUrl(context, false) + postfix

    @JvmStatic
    fun buildTosPageUrl(context: Context, postfix: String, fallback: Boolean): String = TermsUrlBuilder.getTermsUrl(context, fallback) + postfix
}
