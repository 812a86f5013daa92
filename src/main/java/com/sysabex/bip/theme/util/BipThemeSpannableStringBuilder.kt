/*
 * Collects plain text and a list of SpanInfo ranges with bit flags, then turns them into a themed
 * SpannableStringBuilder in one pass. Text comes in through setText, appendText and
 * appendClickable, or through appendHtml, which strips paired tags from a string and records the
 * ranges they enclosed. setBold and setClickable merge flags into an entry with the same range.
 * buildSpannable attaches a LinkSpan to each entry with a listener and an InnerStyleSpan
 * otherwise, coloured from the theme at that moment. A nested use case also loads service listings
 * as RxJava Singles, from a database or a repository.
 */
package com.sysabex.bip.theme.util

import android.content.Context
import android.graphics.Typeface
import android.telephony.cdma.CdmaCellLocation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.sysabex.bip.R

import io.reactivex.Single

import javax.inject.Inject

import o.ArrayMixer
import common.Logger
import o.RangeHelper
import o.ResumeEmptyList
import o.ResumeOnError
import o.ServiceDatabase
import o.ServiceFlatMapper
import o.ServiceListAdapter
import o.ServiceListMapper
import o.ServiceListing
import o.ServiceRepository
import o.ServiceRequest
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeManager

/**
 * Colours are looked up in this theme only when buildSpannable runs; the default is the theme
 * ThemeManager reports as current at construction.
 */
class BipThemeSpannableStringBuilder(val theme: Theme = ThemeManager.getInstance().getCurrentTheme(), private var text: CharSequence? = null) {

    /**
     * Called by LinkSpan.onClick with the widget that was tapped.
     */
    interface ClickListener {
        fun onViewClick(view: View?)
    }

    /**
     * Kept in insertion order; only setBold and setClickable merge entries with an identical
     * range, while appendClickable and appendHtml always add new ones, so two entries may cover
     * the same characters.
     */
    private val spans: MutableList<SpanInfo> = mutableListOf()
    /**
     * Loaded once; LinkSpan builds its bold face from it, and Typeface.create falls back to the
     * default family if getFont returned null.
     */
    private var typeface: Typeface? = ResourcesCompat.getFont(theme.context, R.font.font_500)

    /**
     * Replaces the whole text but keeps every recorded span, so existing offsets then refer to the
     * new string.
     */
    fun setText(text: CharSequence): BipThemeSpannableStringBuilder {
        this.text = text
        return this
    }

    /** Adds [text] after the text so far. */
    fun appendText(text: CharSequence): BipThemeSpannableStringBuilder = setText(TextUtils.concat(this.text ?: "", text))

    /** Adds [text] after the text so far, the whole of it a link in the colour of [textColorRes] that calls [listener]. */
    fun appendClickable(text: CharSequence, @AttrRes textColorRes: Int?, listener: ClickListener?): BipThemeSpannableStringBuilder {
        // Start is taken before appending, so the span covers exactly the new characters: "Hi "
        // (3) plus "link" gives 3..7.
        val start = this.text?.length ?: 0
        appendText(text)
        spans.add(SpanInfo(start, start + text.length, -1, textColorRes, listener).apply { flags = flags or STYLE_CLICKABLE })
        return this
    }

    /**
     * Returns null when the text is null or empty.
     */
    fun build(): CharSequence? = buildSpannable()

    /**
     * Needs both ends to match exactly; an overlapping but different range is treated as a
     * separate entry.
     */
    private fun findSpan(start: Int, end: Int): SpanInfo? = spans.firstOrNull { it.start == start && it.end == end }

    /**
     * Calling setBold(0, 4) twice leaves one entry with the bold bit set, not two.
     */
    fun setBold(start: Int, end: Int): BipThemeSpannableStringBuilder {
        findSpan(start, end).let {
            if (it == null) {
                spans.add(SpanInfo(start, end).apply {
                    flags = flags or STYLE_BOLD
                })
            } else {
                it.flags = it.flags or STYLE_BOLD
            }
        }
        return this
    }

    /**
     * Overrides any colour the entry had with themeTextPrimaryColor; a null listener leaves the
     * entry to be drawn by InnerStyleSpan at build time.
     */
    fun setClickable(start: Int, end: Int, listener: ClickListener?): BipThemeSpannableStringBuilder {
        findSpan(start, end).let {
            if (it == null) {
                spans.add(SpanInfo(start, end, -1, R.attr.themeTextPrimaryColor, listener).apply {
                    flags = flags or STYLE_CLICKABLE
                })
            } else {
                it.colorAttr = R.attr.themeTextPrimaryColor
                it.clickListener = listener
                it.flags = it.flags or STYLE_CLICKABLE
            }
        }
        return this
    }

    /**
     * The resource text goes through appendHtml, so tags inside it are parsed too.
     */
    fun appendStringResource(@StringRes res: Int, @AttrRes textColorRes: Int?, listener: ClickListener?): BipThemeSpannableStringBuilder =
            appendHtml(theme.context.getString(res), textColorRes, listener)

    /**
     * The parsed plain string replaces the current text through setText, and all new span offsets
     * count from its start.
     */
    fun appendHtml(html: String, @AttrRes textColorRes: Int?, listener: ClickListener?): BipThemeSpannableStringBuilder {
        val lineSeparator = System.getProperty("line.separator")!!
        val mHtml: String =
                html.replace("", lineSeparator).replace("", lineSeparator)
        // A mutable copy lets tags be deleted while attached StubSpans move with the remaining
        // characters.
        val spanned = SpannableStringBuilder(mHtml)
        // Each call removes all pairs of its own tag before the next call runs, so a range already
        // stubbed by an earlier call only gains the new flag.
        applyTagStyle(spanned, "<", ">", "font", STYLE_CLICKABLE)
        applyTagStyle(spanned, "<", ">", "link", STYLE_CLICKABLE)
        applyTagStyle(spanned, "[", "]", "link", STYLE_CLICKABLE)
        applyTagStyle(spanned, "<", ">", "", STYLE_BOLD)
        applyTagStyle(spanned, "[", "]", "", STYLE_BOLD)
        applyTagStyle(spanned, "<", ">", decrypt(charArrayOf(), (12527 - TextUtils.indexOf("", "", 0, 0)).toChar(), charArrayOf(),
                -422644517 - CdmaCellLocation.convertQuartSecToDecDegrees(0).let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 },
                charArrayOf()).intern(), 2)
        applyTagStyle(spanned, "[", "]", decrypt(charArrayOf(), ((ViewConfiguration.getTouchSlop() shr 8) + 12527).toChar(), charArrayOf(),
                -422644517 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), charArrayOf()).intern(), 2)
        // The builder has shifted each StubSpan as tags were deleted, so its current start and end
        // are final offsets in the tag-free text.
        val stubs = spanned.getSpans(0, spanned.length, StubSpan::class.java)
        if (stubs.isNotEmpty()) {
            stubs.map {
                it.spanInfo.start = spanned.getSpanStart(it)
                it.spanInfo.end = spanned.getSpanEnd(it)
                // Only clickable entries take the caller's colour and listener; bold-only entries
                // keep a null colorAttr and draw in the default paint colour.
                if (it.spanInfo.flags and STYLE_CLICKABLE > 0) {
                    it.spanInfo.colorAttr = textColorRes
                    it.spanInfo.clickListener = listener
                }
                spans.add(it.spanInfo)
            }
        }
        // toString drops the StubSpans; the styling survives only as the SpanInfo entries added to
        // spans.
        val s = spanned.toString()
        return setText(s)
    }

    fun setHtml(html: String): BipThemeSpannableStringBuilder = appendHtml(html, null, null)

    /**
     * Repeatedly finds the first opening tag at or after from, case-insensitively, and its
     * matching closing tag, then deletes both. For "a<link>xy</link>c" the opening tag is 1..6 and
     * the closing tag starts at 9; deleting them gives "axyc", from = 1 and to = 9 - 6 - 1 + 1 =
     * 3, which marks "xy".
     */
    private fun applyTagStyle(spannable: SpannableStringBuilder, symbolStart: String, symbolEnd: String, tag: String, flags: Int) {
        var from = 0
        do {
            val firstTagPair =
                    Regex("(${Regex.escape(symbolStart)}$tag[^${Regex.escape(symbolEnd)}]*${Regex.escape(symbolEnd)})", RegexOption.IGNORE_CASE)
                            .find(spannable, from)?.groups?.takeIf { it.size == 2 }?.let { match ->
                                val startRange = match[1]!!.range
                                val endTag = "$symbolStart/$tag$symbolEnd"
                                val endIndex = spannable.indexOf(endTag, startRange.endInclusive, true)
                                // An opening tag with no closing tag yields null, which ends the
                                // loop, so that tag and any later ones of the same kind stay in
                                // the text.
                                if (endIndex != -1) {
                                    return@let Pair(startRange, IntRange(endIndex, endIndex + endTag.length - 1))
                                } else {
                                    return@let null
                                }
                            }

            if (firstTagPair != null) {
                // The closing tag goes first so the opening tag's indices are still valid when it
                // is removed.
                spannable.replace(firstTagPair.second.start, firstTagPair.second.endInclusive + 1, "")
                spannable.replace(firstTagPair.first.start, firstTagPair.first.endInclusive + 1, "")
                // Searching resumes at the start of the tagged text, so a nested tag of the same
                // kind is found next.
                from = firstTagPair.first.start
                // End of the tagged text once both tags have been removed
                val to = firstTagPair.second.start - firstTagPair.first.endInclusive - 1 + from
                // getSpans returns every stub that intersects the range; each one gains the flag,
                // and then no new stub is made.
                val stubSpans = spannable.getSpans(from, to, StubSpan::class.java)
                if (stubSpans.isEmpty()) {
                    spannable.setSpan(StubSpan(SpanInfo().apply { this.flags = this.flags or flags }), from, to, 0)
                } else {
                    stubSpans.forEach { span ->
                        span.spanInfo.flags = span.spanInfo.flags or flags
                    }
                }
            }
        } while (firstTagPair != null)
    }

    /**
     * Mutable record of one styled range: start and end stay -1 until set, and index is assigned
     * by buildSpannable to entries that become LinkSpans.
     */
    class SpanInfo(var start: Int = -1, var end: Int = -1, var index: Int = -1, var colorAttr: Int? = null, var clickListener: ClickListener? = null) {
        var flags: Int = 0

        override fun toString(): String = "SpanInfo(start=$start, end=$end, index=$index, colorAttr=$colorAttr, clickListener=$clickListener)"

        /**
         * flags is left out of equals and hashCode, and the hash changes whenever a field is
         * mutated.
         */
        override fun hashCode(): Int {
            var result = start
            result = 31 * result + end
            result = 31 * result + index
            result = 31 * result + (colorAttr?.hashCode() ?: 0)
            result = 31 * result + (clickListener?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpanInfo) return false

            if (start != other.start) return false
            if (end != other.end) return false
            if (index != other.index) return false
            if (colorAttr != other.colorAttr) return false
            if (clickListener != other.clickListener) return false

            return true
        }

        /**
         * repository must be non-null before listAllServices, and context should be set before the
         * first listAllServicesFromDb call.
         */
        class ListAllServicesUseCase {
            @JvmField
            var context: Context? = null

            @JvmField
            var repository: ServiceRepository? = null

            private constructor()

            @Inject
            constructor(repository: ServiceRepository?) {
                this.repository = repository
            }

            fun listAllServicesFromDb(): Single<ServiceListing.Result> {
                Logger.log(4, TAG, "new discover : listAllServicesFromDb (method called)")
                val context = context
                // The shared database is created lazily with the context of the first caller that
                // finds it missing.
                if (ServiceDatabase.instance == null) {
                    ServiceDatabase.instance = ServiceDatabase(context)
                }
                // Errors go through ResumeEmptyList.INSTANCE and do not reach the subscriber.
                return ServiceDatabase.instance!!.listAllServices()
                        .map(ServiceListMapper(this))
                        .onErrorReturn(ResumeEmptyList.INSTANCE)
            }

            fun listAllServices(request: ServiceRequest?): Single<ServiceListing.Result> {
                // Both flatMap stages get this use case, and any error goes through
                // ResumeOnError.INSTANCE.
                return repository!!.getServices(request)
                        .flatMap(ServiceFlatMapper(this))
                        .flatMap(ServiceListAdapter(this))
                        .onErrorReturn(ResumeOnError.INSTANCE)
            }

            companion object {
                @JvmField
                var TAG = "ListAllServicesUseCase"
            }
        }
    }

    /**
     * Marker used only while parsing; it never reaches built text, because appendHtml keeps just
     * the string.
     */
    class StubSpan(val spanInfo: SpanInfo) : UnderlineSpan()

    /**
     * Boldness is fixed when the span is built from the flags at that time, but underline and
     * colour are read on every draw.
     */
    internal class InnerStyleSpan(private val spanInfo: SpanInfo) : StyleSpan(if (spanInfo.flags and STYLE_BOLD > 0) Typeface.BOLD else Typeface.NORMAL),
            ThemeAware {
        private var color = 0
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = spanInfo.flags and STYLE_UNDERLINED > 0
            // color is 0 until applyTheme runs; buildSpannable calls it before attaching the span.
            spanInfo.colorAttr?.let { ds.color = color }
        }

        override fun applyTheme(theme: Theme) {
            spanInfo.colorAttr?.let { color = theme.getColor(it) }
        }
    }

    internal class LinkSpan(private val typeface: Typeface?, private val spanInfo: SpanInfo) : ClickableSpan(), ThemeAware {
        private var color = 0
        override fun onClick(widget: View) {
            // Cancels clicks or long presses already pending on the host view so the tap is not
            // handled twice.
            widget.cancelPendingInputEvents()
            spanInfo.clickListener?.onViewClick(widget)
        }

        override fun applyTheme(theme: Theme) {
            spanInfo.colorAttr?.let { color = theme.getColor(it) }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Overrides the underline and link colour set by ClickableSpan's default drawing.
            ds.isUnderlineText = spanInfo.flags and STYLE_UNDERLINED > 0
            if (spanInfo.colorAttr != null) ds.color = color
            if (spanInfo.flags and STYLE_BOLD > 0)
                ds.typeface = android.graphics.Typeface.create(typeface, android.graphics.Typeface.BOLD)
        }
    }

    companion object {
        /**
         * Bits combined with or in SpanInfo.flags and tested with and.
         */
        private const val STYLE_BOLD = 0x1
        private const val STYLE_UNDERLINED = 0x02
        private const val STYLE_CLICKABLE = 0x04

        private var maskLong: Long = 0
        private var maskChar: Char = '\ub0c2'
        private var maskInt: Int = 0

        fun fromHtml(builder: BipThemeSpannableStringBuilder, html: String) = builder.appendHtml(html, null, null)
        fun buildCardInfoText(builder: BipThemeSpannableStringBuilder): BipThemeSpannableStringBuilder =
                builder.appendHtml(builder.theme.context.getString(R.string.enter_card_info_manually), null, null)

        // Decodes an obfuscated string constant
        private fun decrypt(key: CharArray, seed: Char, state: CharArray, offset: Int, data: CharArray): String {
            // Works on clones so the caller's arrays stay unchanged.
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            stateCopy[2] = (stateCopy[2].code + offset).toChar()
            val result = CharArray(data.size)
            for (index in data.indices) {
                ArrayMixer.mix(keyCopy, stateCopy, index)
                val mixed = (data[index].code xor keyCopy[(index + 3) % 4].code).toLong()
                result[index] = (mixed xor maskLong xor maskInt.toLong() xor maskChar.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }

    /**
     * Builds fresh spans on every call and renumbers indexes from 0. For "Tap here" with a bold
     * entry 0..3 and a listener entry 4..8, this gives an InnerStyleSpan on "Tap" and a LinkSpan
     * with index 0 on "here".
     */
    fun buildSpannable(): CharSequence? {
        val symbolCount: Int
        if (text?.isNotEmpty() == true) {
            symbolCount = text?.length ?: 0
            val spannable = SpannableStringBuilder(text!!)
            var index = 0
            spans.forEach {
                // Entries that RangeHelper rejects against the final length are skipped silently,
                // as when offsets were set for a longer text.
                if (!RangeHelper.isValidRange(it.start, it.end, symbolCount)) {
                    return@forEach
                }

                val span: ThemeAware = if (it.clickListener != null) {
                    it.index = index
                    index += 1
                    LinkSpan(typeface, it)
                } else {
                    InnerStyleSpan(it)

                }
                span.apply {
                    applyTheme(theme)
                }
                // INCLUSIVE_INCLUSIVE means text later inserted at either end of the range is
                // taken into the span.
                spannable.setSpan(span, it.start, it.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            return spannable
        }
        return null
    }
}
