/*
 * Renders one service row in the search results. bind fills the row: it highlights the search
 * terms inside the service alias, shows or hides the demo-account and registered badges, and loads
 * the avatar. If the avatar cannot be loaded, a placeholder built from the service jid is shown
 * instead. applyTheme sets the backgrounds and text colour and can be called apart from bind.
 */
package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.image.ImageLoader
import com.sysabex.bip.image.ImageRequest
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.utils.EmptyProfilePhotoHelper
import com.sysabex.bip.utils.IncomingCallFragmentFactory
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.view.visibleIf
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.entities.sql.ServiceEntity

class ServiceSearchViewHolder(parent: ViewGroup, companion: SearchHolderHost) :
    BaseSearchViewHolder<ServiceEntity>(R.layout.list_item_search_service, parent, companion) {

    private val nameView: TextView = itemView.findViewById(R.id.txtName)
    val iconView: ImageView = itemView.findViewById(R.id.imgIcon)
    private val demoAccountView: View = itemView.findViewById(R.id.isServiceDemoAccount)
    private val registeredIconView: View = itemView.findViewById(R.id.imgRegisteredIcon)

    init {
        // Both the row and the icon are passed here, and applyTheme gives each of them its own
        // selectable background to match.
        ViewUtils.setupClickableViews(true, itemView, iconView)
    }

    override fun applyTheme(theme: Theme) {
        ThemeUtils.setBackgroundAttr(theme, itemView, R.attr.themeSelectableItemBackground)
        ThemeUtils.setBackgroundAttr(theme, iconView, R.attr.themeSelectableItemBackgroundBorderless)
        ThemeUtils.setTextColorAttr(theme, nameView, R.attr.themeTextSecondaryColor)
    }

    fun bind(theme: Theme, entity: ServiceEntity, constraintCombinations: ArrayList<String>) {
        // TextHighlighter marks each string from constraintCombinations where it occurs in the
        // alias, so the row shows why it matched the query.
        nameView.text = TextHighlighter.highlight(constraintCombinations, entity.alias)
        demoAccountView.visibleIf { entity.isDemoAccount }
        registeredIconView.visibleIf { entity.isRegistered }

        // The placeholder is built from the jid on every bind, so a recycled holder never keeps
        // the previous entity's fallback photo.
        val error = IncomingCallFragmentFactory.createEmptyPhoto(entity.jid, EmptyProfilePhotoHelper.PhotoType.AVATAR)

        // The source, content flag and error state are all set inside apply before
        // ImageLoader.load runs, so the loader gets a complete request.
        ImageRequest(iconView, entity.jid).apply {
            setSource(entity.avatar)
            isContent = true
            errorState = error
            ImageLoader.load(this, null)
        }
    }
}
