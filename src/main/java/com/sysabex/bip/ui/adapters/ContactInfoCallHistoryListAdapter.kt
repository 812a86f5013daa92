/*
 * Lists a contact's call-history rows, each showing the call's formatted date, a call label and a
 * duration that appears only when it is positive. Items are held as Any and cast to
 * ContactInfoCallHistoryEntity in areContentsTheSame and onBindViewHolder, so any other item type
 * throws ClassCastException there. One ViewHolder layout serves every row.
 */
package com.sysabex.bip.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.ui.localization.formatDuration
import com.sysabex.bip.ui.localization.formattedCallDate
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.entities.Sql.ContactInfoCallHistoryEntity

@StabilityInferred(parameters = 1)
class ContactInfoCallHistoryListAdapter

    : BipThemeRecyclerViewListAdapter<Any, BipThemeRecyclerViewHolder>(0) {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Identity uses the item's own equality, with no cast.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Only the type field is compared, so entries with the same type but a different date or
        // duration count as unchanged content.
        return (oldItem as ContactInfoCallHistoryEntity).type == (newItem as ContactInfoCallHistoryEntity).type
    }

    override fun onBindViewHolder(currentTheme: Theme, holder: BipThemeRecyclerViewHolder, position: Int) {
        (holder as ViewHolder).run {

            val item = getListItem(position) as ContactInfoCallHistoryEntity

            timeView.text = item.date.formattedCallDate()

            with(item) {
                // The final argument is true only when callType is exactly "voice"; any other
                // value, including a different letter case, passes false.
                callTypeView.text = CallAddressUtil.getCallLabel(callTypeView.context, callStatus, type, direction, callType == "voice")
            }

            // An empty duration string hides durationView. A
            // non-numeric one makes toLong throw NumberFormatException.
            if (item.durationStr.isNotEmpty()) {

                val duration = item.durationStr.toLong()

                // The text is updated only for a positive value. For example, "125" gives 125,
                // which is formatted and shown. "0" hides the view and leaves its previous text
                // unchanged.
                if (duration > 0) {
                    durationView.text = formatDuration(duration)
                }

                ViewVisibility.setVisibleIf(durationView) { duration > 0 }
            } else {
                ViewVisibility.setVisibleIf(durationView) { false }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BipThemeRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.contact_info_voip_calls_list_item, parent, false))
    }

    // The time and call-type views share the primary text color, and the duration uses the
    // secondary one.
    @StabilityInferred(parameters = 0)
    class ViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {

        val timeView: TextView = view.findViewById(R.id.timeTV)
        val callTypeView: TextView = view.findViewById(R.id.callTypeTV)
        val durationView: TextView = view.findViewById(R.id.durationTV)

        override fun applyTheme(currentTheme: Theme) {
            ThemeUtils.applyTextColors(currentTheme, R.attr.themeTextPrimaryColor, timeView, callTypeView)
            ThemeUtils.applyTextColor(currentTheme, durationView, R.attr.themeTextSecondaryColor)
        }
    }

}
