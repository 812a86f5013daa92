/*
 * Shows one shared link entry in a shared-media list, in one of two modes chosen by selectable. In
 * selectable mode, the item is a thumbnail cell whose height comes from getItemWidth, and bind
 * only loads the image. Otherwise, the holder also shows a title, a description and a nested list
 * of the entry's URLs. bind parses the stored hyperlink data into Particle pairs of display text
 * and Hyperlink. The nested list sends clicks to the fragment behind mediaListener and opens an
 * action sheet on long click, and handleTouchEvent leaves touches inside that list to the list.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.ui.chat.media.presentation.preview.image.MediaFragmentFactory
import com.sysabex.bip.ui.chat.sharedmedia.LinkListener
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.ui.chat.sharedmedia.fragments.SharedMediaFragment
import com.sysabex.bip.ui.hyperlink.Hyperlink
import com.sysabex.bip.ui.hyperlink.HyperlinkActionSheetFragment
import com.sysabex.bip.ui.hyperlink.HyperlinkUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.richlink.OGData
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import java.net.MalformedURLException
import java.net.URL

/**
 * The layout is picked by layoutFactory.layoutFor(selectable), so the two modes inflate different
 * item views.
 */
class LinkViewHolder(
    context: Context,
    parent: ViewGroup,
    selectable: Boolean,
    val mediaListener: LinkListener?
) : BaseSharedMediaViewHolder(context, LayoutInflater.from(context)
    .inflate(layoutFactory.layoutFor(selectable), parent, false), selectable) {

    companion object {
        @JvmField
        val layoutFactory = MediaFragmentFactory(21, 0)

        @JvmStatic
        fun findRichLinkOgData(particles: List<Particle>): OGData? {
            return particles.firstOrNull { it.hyperlink is Hyperlink.RichLink }
                ?.let { richLinkParticle -> (richLinkParticle.hyperlink as Hyperlink.RichLink).ogData }
        }
    }

    val imageView: ImageView = itemView.findViewById(R.id.ivSharedLink)
    /**
     * These views are nullable and every use goes through a safe call, so a layout that lacks any
     * of them still binds.
     */
    val titleView: TextView? = itemView.findViewById(R.id.tvSharedLinkTitle)
    val descriptionView: TextView? = itemView.findViewById(R.id.tvSharedLinkDesc)
    val urlsRecyclerView: BipRecyclerView? = itemView.findViewById(R.id.rvUrls)

    init {
        if (selectable) {
            // Selectable cells get a height equal to the value that getItemWidth returns for this
            // context.
            itemView.layoutParams.height = getItemWidth(context)
        } else {
            urlsRecyclerView?.run {
                setHasFixedSize(true)
                enableItemClicks()
                // Each row's Hyperlink is read from its view tag, and a tap is ignored when the
                // tag is not a Hyperlink or mediaListener is null.
                setOnItemClick { _, v, _, _ -> (v.tag as? Hyperlink)?.let { data -> mediaListener?.let { (it as SharedMediaFragment).onHyperlinkClick(data) } } }
                setOnItemLongClick { _, v, _, _ ->
                    (v.tag as? Hyperlink)?.let { data ->
                        mediaListener?.let {
                            // The listener is cast to SharedMediaFragment to reach its choice-mode
                            // listener and its child fragment manager.
                            it as SharedMediaFragment
                            val choiceListener = it.multiChoiceModeListener
                            // The action sheet is not shown while items are being selected
                            if (choiceListener == null || !choiceListener.isInChoiceMode()) {
                                HyperlinkActionSheetFragment().apply {
                                    // The pressed Hyperlink reaches the sheet as an argument under
                                    // the EXTRA_HYPERLINK key.
                                    arguments = bundleOf(
                                        "EXTRA_HYPERLINK" to data
                                    )
                                }.show(it.childFragmentManager, "HyperlinkActionSheet")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun applyTheme(theme: Theme) {
        ThemeUtils.setTextColor(theme, titleView, R.attr.themeTextPrimaryColor)
        ThemeUtils.setTextColor(theme, descriptionView, R.attr.themeTextSecondaryColor)
        ThemeUtils.applyRecyclerViewTheme(theme, urlsRecyclerView, null)
        if (selectable.not()) {
            // The background is transparent at rest and when pressed, uses the theme action colour
            // when focused, and has a stroke width of 4.
            val selector = BackgroundSelector(null, theme)
            selector.normalState.normalColor = R.attr.staticColorTransparent
            selector.colorSpec.run {
                pressedColor = R.attr.staticColorTransparent
                focusedColor = R.attr.themeActionColor
            }
            selector.setStrokeWidth(4.0f)
            itemView.background = selector.build()
        }
    }

    override fun bind(theme: Theme, data: SharedMedia) {
        // Join and post links take their text from the message body between start and end, or an
        // empty string when the body is null. Every other link uses its own data. If parsing
        // returns null, the result is an empty list.
        val particles = HyperlinkUtils.parseHyperlinks(data.hyperlinksData)?.map { hyperlink ->
            Particle(
                when (hyperlink) {
                    is Hyperlink.Link.GroupJoinLink,
                    is Hyperlink.Link.ChannelJoinLink,
                    is Hyperlink.Link.ChannelPostLink -> data.body?.substring(
                        hyperlink.start,
                        hyperlink.end
                    ) ?: ""
                    else -> hyperlink.data
                },
                hyperlink
            )
        } ?: emptyList()

        (Glide.with(context) as GlideRequests).load(findRichLinkOgData(particles)?.image)
            .override(thumbnailSize).placeholder(R.drawable.image_place_holder)
            .centerCrop().into(imageView)

        if (selectable.not()) {
            val ogData = findRichLinkOgData(particles)

            // Without rich link data, the title falls back to the host name of the first link
            val title = if (ogData != null) ogData.formattedTitle else particles.firstOrNull { it.hyperlink is Hyperlink.Link }?.let {
                try {
                    URL(ViewUtils.normalizeUrl(it.text)).host?.let { host ->
                        val name = host.split(".").lastOrNull { item -> item.length > 3 }
                        StringUtils.capitalizeFirst(name ?: host)
                    }
                } catch (exception: MalformedURLException) {
                    // A URL that cannot be parsed leaves the title null, so the title view is
                    // hidden below.
                    null
                }
            }
            val description = ogData?.formattedDescription

            titleView?.text = title
            // Empty and null text both hide the view, so no blank row is left.
            ViewUtils.setVisible(!title.isNullOrEmpty(), titleView)

            descriptionView?.text = description
            ViewUtils.setVisible(!description.isNullOrEmpty(), descriptionView)

            urlsRecyclerView?.run {
                // Only plain Link particles are listed, so a RichLink does not appear among the
                // URLs.
                val urls = particles.filter { it.hyperlink is Hyperlink.Link }
                // The adapter is made once per holder and reused on later binds, which only submit
                // a new list.
                if (adapter == null) {
                    adapter = HyperlinksAdapter(theme)
                }
                (adapter as? HyperlinksAdapter)?.submitList(urls, null)
            }
        }
    }

    override fun getThumbnailView() = imageView

    override fun handleTouchEvent(motionEvent: MotionEvent): Boolean {
        if (selectable) {
            super.handleTouchEvent(motionEvent)
            return true
        } else {
            // In non-selectable mode this returns false for touches inside the URL list and true
            // for all others, including when the list view is absent.
            return urlsRecyclerView?.run {
                !ViewUtils.isTouchInside(motionEvent, this)
            } ?: true
        }
    }


    override fun setSelected(isSelected: Boolean) {
        // This only toggles the selected state of the item view, which the view's background can
        // reflect.
        itemView.isSelected = isSelected
    }
}
