/*
 * Turns the links in a TextView into tap handlers that route each link by its text. Phone numbers
 * start a voice call and e-mail addresses open a send-to intent. Other links fire a broadcast,
 * open an in-app screen or fall back to an ACTION_VIEW intent. Both public methods pass a click
 * callback to ResourceFormatter.enableHyperlinks and return its Single, and they share the same
 * dispatch; only enableHyperlinks first consults an optional LinkFilter. The CallLocation decides
 * which branches are reachable, and urlMap, filled once at initialisation, supplies the broadcast
 * actions for chat links.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin

import io.reactivex.Single

import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

import common.ActivityLauncher
import common.ConfigReader
import common.Logger
import com.sysabex.bip.ui.navigation.NavigationHelper
import android.util.Patterns
import common.ResourceFormatter
import common.RichMediaUrlChecker
import common.ToastCompat
import com.sysabex.biputil.ViewUtils

object HyperlinkActionHelper {

    /**
     * The constant itself picks the dispatch branch: LOCATION enables web-code broadcasts and CHAT
     * the chat-only handling. callOrigin only tags started calls, so SMS and CHAT both report
     * CHAT_LIST.
     */
    enum class CallLocation(val callOrigin: CallOrigin) {
        SMS(CallOrigin.CHAT_LIST),
        LOCATION(CallOrigin.LOCATION_POI),
        CHAT(CallOrigin.CHAT_LIST)
    }

    /**
     * Asked on every tap in enableHyperlinks; returning false drops that tap with no action.
     */
    interface LinkFilter {
        fun accept(): Boolean
    }

    // Broadcast action -> base URL whose links trigger that broadcast
    private val urlMap: MutableMap<String, URL> = HashMap()


    init {
        try {
            // Both entries share one try, so a malformed url_webip value skips the channel-join
            // entry too and leaves urlMap empty, and findUrlKey then never matches.
            urlMap["CAPS_STATE_RECOVERY_IS_WAITING_EDITOR"] = URL(ConfigReader.getString("url_webip"))
            urlMap["CHANNEL_JOIN_WITH_LINK_ACTION"] = URL(ConfigReader.getString("url_channel_join"))
        } catch (e: MalformedURLException) {
            Logger.error("TempLink", "getUrlHashMaps", e)
        }
    }

    /**
     * A null linkFilter lets every tap through. The branches are tried in order and the first
     * match wins, so the phone-number test takes precedence over every URL rule.
     */
    @JvmStatic
    fun enableHyperlinks(view: TextView, callLocation: CallLocation, activity: BaseFragmentActivity, linkFilter: LinkFilter?): Single<CharSequence> {
        return ResourceFormatter.enableHyperlinks(view) { v ->
            if (linkFilter != null && !linkFilter.accept())
                return@enableHyperlinks

            // Trims every char up to U+0020 and removes all "tel:" occurrences, so a tapped
            // "tel:+1555" is tested as "+1555".
            val linkedString = v.trim { it <= ' ' }.replace("tel:".toRegex(), "")
            if (PhoneNumberUtils.isGlobalPhoneNumber(linkedString)) {
                // Voice-only call to the cleaned number, tagged with the caller's origin.
                val builder = BipCall.Builder()
                builder.callType = 29
                builder.callOrigin = callLocation.callOrigin
                builder.phoneNumber = linkedString
                builder.isVideo = false
                CallManager.getInstance().startCall(builder.build(), activity)

            } else if (Patterns.EMAIL_ADDRESS.matcher(linkedString).matches()) {
                // The mailto URI is built from the raw link text v, not from the cleaned
                // linkedString that matched the address pattern.
                val emailUri = Uri.parse(MailTo.MAILTO_SCHEME + v)
                ViewUtils.startIntent(activity, Intent(Intent.ACTION_SENDTO, emailUri), true)

            } else if ((CallLocation.LOCATION == callLocation) && !TextUtils.isEmpty(getBipCode(v))) {
                activity.sendBroadcast(Intent("CAPS_STATE_RECOVERY_IS_WAITING_EDITOR").putExtra("code", getBipCode(v)))

            } else if (CallLocation.CHAT == callLocation) {
                // A chat link containing a urlMap base prefix is broadcast under that key, with
                // the text after its last slash as the code; with no slash, lastIndexOf gives -1,
                // so the whole text is sent.
                val urlKey = findUrlKey(v)
                if (!TextUtils.isEmpty(urlKey)) {
                    activity.sendBroadcast(Intent(urlKey).putExtra("code", v.substring(v.lastIndexOf('/') + 1)))
                    return@enableHyperlinks
                }
                // Spaces are stripped before the length check and all later handling, so "a b"
                // becomes "ab", is under 3 characters and only shows the invalid-number toast.
                val phone = v.replace(" ".toRegex(), "")
                if (phone.length < 3) {
                    val message = ToastCompat.appContext.getString(R.string.callIntentInValidPhoneNumber)
                    ToastCompat(Toast.makeText(ToastCompat.appContext, message, Toast.LENGTH_SHORT)).toast.show()
                } else {
                    if (RichMediaUrlChecker.isRichMediaUrl(phone)) {
                        RmmBrowserActivity.start(activity, phone, null)
                        return@enableHyperlinks
                    }

                    if (phone.contains("gaminginapp=1")) {
                        val bundle = Bundle()
                        bundle.putString("game_url", phone)
                        NavigationHelper.selectItem(NavigationItemType.GAMES)
                        NavigationHelper.openItem(activity, NavigationItemType.GAMES, -1, bundle)
                        return@enableHyperlinks
                    }

                    try {
                        val cor = ResourceFormatter.formatUrl(phone)
                        var uri = Uri.parse(cor)
                        val shareIntent = Intent(Intent.ACTION_VIEW)
                        if (ResourceFormatter.isUrl(cor) && !ResourceFormatter.hasProtocol(cor)) {
                            uri = Uri.parse("http://" + cor)
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        shareIntent.data = uri
                        ActivityLauncher.launch(activity, shareIntent, null)

                    } catch (e: ActivityNotFoundException) {
                        // Only a missing target activity is caught; it is logged and the tap has
                        // no visible effect.
                        Logger.error("TempLink", "enableHyperlinksAndMentions", e)
                    }

                }
            } else {
                // Reached by SMS links, and by LOCATION links without a web code, that are neither
                // phone numbers nor e-mail addresses; the raw text is viewed unchanged.
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(v)
                ActivityLauncher.launch(activity, viewIntent, null)
            }
        }
    }

    /**
     * Returns the text after the last slash when url contains the url_webip scheme and host,
     * otherwise null. A trailing slash yields an empty code, which callers treat like null. The
     * config value is reparsed on every call, and a malformed value is logged and gives null.
     */
    private fun getBipCode(url: String): String? {
        var bipCode: String? = null
        try {
            val bipUrl = URL(ConfigReader.getString("url_webip"))
            if (url.contains(bipUrl.protocol + "://" + bipUrl.host)) {
                bipCode = url.substring(url.lastIndexOf('/') + 1)
            }
        } catch (e: MalformedURLException) {
            Logger.error("TempLink", "getBipCode: url = $url", e)
        }

        return bipCode
    }

    private fun findUrlKey(str: String): String? {
        for ((key, value) in urlMap) {
            if (str.contains(value.protocol + "://" + value.host)) {
                return key
            }
        }
        return null
    }

    /**
     * Same routing as enableHyperlinks, but every tap is handled. The phone branch returns early
     * instead of sitting in the else-if chain, which gives the same outcome.
     */
    @JvmStatic
    fun enableHyperlinksWithoutFilter(view: TextView, callLocation: CallLocation, activity: BaseFragmentActivity): Single<CharSequence> {
        return ResourceFormatter.enableHyperlinks(view) { v ->
            val linkedString = v.trim { it <= ' ' }.replace("tel:".toRegex(), "")
            if (PhoneNumberUtils.isGlobalPhoneNumber(linkedString)) {
                val builder = BipCall.Builder()
                builder.callType = 29
                builder.callOrigin = callLocation.callOrigin
                builder.phoneNumber = linkedString
                builder.isVideo = false
                CallManager.getInstance().startCall(builder.build(), activity)
                return@enableHyperlinks
            }

            if (Patterns.EMAIL_ADDRESS.matcher(linkedString).matches()) {
                ViewUtils.startIntent(activity, Intent(Intent.ACTION_SENDTO, Uri.parse(MailTo.MAILTO_SCHEME + v)), true)
            } else if ((CallLocation.LOCATION == callLocation) && !TextUtils.isEmpty(getBipCode(v))) {
                activity.sendBroadcast(Intent("CAPS_STATE_RECOVERY_IS_WAITING_EDITOR").putExtra("code", getBipCode(v)))
            } else if (CallLocation.CHAT == callLocation) {
                val urlKey = findUrlKey(v)
                if (!TextUtils.isEmpty(urlKey)) {
                    activity.sendBroadcast(Intent(urlKey).putExtra("code", v.substring(v.lastIndexOf('/') + 1)))
                    return@enableHyperlinks
                }
                val phone = v.replace(" ".toRegex(), "")
                if (phone.length < 3) {
                    val message = ToastCompat.appContext.getString(R.string.callIntentInValidPhoneNumber)
                    ToastCompat(Toast.makeText(ToastCompat.appContext, message, Toast.LENGTH_SHORT)).toast.show()
                } else {
                    if (RichMediaUrlChecker.isRichMediaUrl(phone)) {
                        RmmBrowserActivity.start(activity, phone, null)
                        return@enableHyperlinks
                    }

                    if (phone.contains("gaminginapp=1")) {
                        val bundle = Bundle()
                        bundle.putString("game_url", phone)
                        NavigationHelper.selectItem(NavigationItemType.GAMES)
                        NavigationHelper.openItem(activity, NavigationItemType.GAMES, -1, bundle)
                        return@enableHyperlinks
                    }

                    try {
                        val cor = ResourceFormatter.formatUrl(phone)
                        var uri = Uri.parse(cor)
                        val shareIntent = Intent(Intent.ACTION_VIEW)
                        if (ResourceFormatter.isUrl(cor) && !ResourceFormatter.hasProtocol(cor)) {
                            uri = Uri.parse("http://" + cor)
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        shareIntent.data = uri
                        ActivityLauncher.launch(activity, shareIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error("TempLink", "enableHyperlinksAndMentions", e)
                    }
                }
            } else {
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(v)
                ActivityLauncher.launch(activity, viewIntent, null)
            }
        }
    }
}
