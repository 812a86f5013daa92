package o

import android.content.Context

/** The info pages' addresses under the names the terms screen (PrivacyAndSecurityActivity) uses; see [WebUrlHelper]. */
object PageUrlBuilder {
    /** The page's address to check: the info pages' address with [postfix]. */
    @JvmStatic
    fun buildPageUrl(context: Context, postfix: String): String = WebUrlHelper.buildTosUrl(context, postfix)

    /** The address to show: the fallback page's when the page is [missing], else the page's own. */
    @JvmStatic
    fun resolvePageUrl(context: Context, postfix: String, missing: Boolean): String =
        WebUrlHelper.buildTosPageUrl(context, postfix, missing)
}
