/*
 * Shows a list of AlertDialogItemData in a RecyclerView. Each holder finds its icon and text views
 * once, when its row is inflated, and each bind fills them from the item at that position.
 */
package com.sysabex.bip.theme.dialogs.alert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.alert.model.AlertDialogItemData

/** An action list: one row a item, its icon and its text in the theme's text colour. */
class AlertDialogItemsWithIconAdapter(private val theme: Theme, private val items: List<AlertDialogItemData>) :
    RecyclerView.Adapter<AlertDialogItemsWithIconAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_alert_item_icon)
        val text: TextView = view.findViewById(R.id.tv_alert_item_text)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert_dialog_with_icon, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.text.text = item.text
        // The colour comes from the theme given to the constructor, looked up through
        // themeTextPrimaryColor.
        ThemeUtils.applyTextColor(theme, holder.text, R.attr.themeTextPrimaryColor)
    }

    override fun getItemCount() = items.size
}
