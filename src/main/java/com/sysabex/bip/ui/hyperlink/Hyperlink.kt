/*
 * Serializable sealed hierarchy for a detected hyperlink. Each variant fixes its HyperlinkType and
 * keeps its one payload string in data, which typed getters such as code, url, jid, email and
 * number return again. Start and end default to -1 in every variant except Unknown, which needs
 * both passed in, so callers must treat -1 as an unset offset.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.biputil.richlink.OGData
import java.io.Serializable

sealed class Hyperlink(
    val type: HyperlinkType,
    val data: String,
    val start: Int,
    val end: Int
) : Serializable {

    /**
     * Groups the URL-like variants under one sealed parent, so a when over Link can be exhaustive
     * apart from mentions, emails, phones and rich links.
     */
    sealed class Link(
        type: HyperlinkType,
        data: String,
        start: Int,
        end: Int
    ) : Hyperlink(type, data, start, end) {

        class ChannelJoinLink(code: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.ChannelJoinLink, code, start, end) {
            /**
             * Getters read data on each call, so the typed name and data always hold the same
             * string.
             */
            val code: String get() = data
        }

        class ChannelPostLink(code: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.ChannelPostLink, code, start, end) {
            val code: String get() = data
        }

        class GameLink(url: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.GameLink, url, start, end) {
            val url: String get() = data
        }

        class GroupJoinLink(code: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.GroupJoinLink, code, start, end) {
            val code: String get() = data
        }

        class WebRTCLink(url: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.WebRTCLink, url, start, end) {
            val url: String get() = data
        }

        class WebLink(url: String, start: Int = -1, end: Int = -1) :
            Link(HyperlinkType.WebLink, url, start, end) {
            val url: String get() = data
        }
    }

    class Mention(jid: String, start: Int = -1, end: Int = -1) :
        Hyperlink(HyperlinkType.Mention, jid, start, end) {
        val jid: String get() = data
    }

    class Email(email: String, start: Int = -1, end: Int = -1) :
        Hyperlink(HyperlinkType.Email, email, start, end) {
        val email: String get() = data
    }

    class Phone(number: String, start: Int = -1, end: Int = -1) :
        Hyperlink(HyperlinkType.Phone, number, start, end) {
        val number: String get() = data
    }

    class RichLink(json: String, start: Int = -1, end: Int = -1) :
        Hyperlink(HyperlinkType.RichLink, json, start, end) {
        /**
         * Parsed from the JSON payload only on the first read; later reads return the same OGData
         * instance, and the default lazy mode synchronizes that first parse.
         */
        val ogData: OGData by lazy { OGData.fromJson(data) }
    }

    /**
     * Unlike the other variants, Unknown has no default offsets, so the caller must always supply
     * start and end.
     */
    class Unknown(data: String, start: Int, end: Int) : Hyperlink(HyperlinkType.Unknown, data, start, end)
}
