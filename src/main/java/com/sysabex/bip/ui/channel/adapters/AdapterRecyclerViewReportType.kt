/*
 * Lists complaint types as tappable themed rows and hands the chosen type to listener.
 * onBindViewHolder maps each ComplaintType in the given array to a localized label and sets a
 * click handler. The holder's bind applies text color and background from the theme that the
 * constructor takes from ThemeManager's current theme. Row count and order follow complaintTypes
 * exactly.
 */
package com.sysabex.bip.ui.channel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.entities.complaintmanager.ComplaintType
import o.BipTheme
import common.ComplaintTypeListener
import o.ThemeHelper

class AdapterRecyclerViewReportType(
    val complaintTypes: Array<ComplaintType>,
    val listener: ComplaintTypeListener
): BipThemeRecyclerViewAdapter(ThemeManager.instance.currentTheme()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReportTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_channel_report_type,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        theme: BipTheme,
        holder: BipThemeRecyclerViewHolder,
        position: Int
    ) {
        // Smart cast; any other holder type throws ClassCastException here.
        holder as ReportTypeViewHolder
        val item = complaintTypes[position]

        // Labels are read through the application context rather than the row view. Any value
        // without its own branch shows the "other" label.
        holder.nameView.text = when (item) {
            ComplaintType.SPAM -> BipApplication.B().getString(R.string.complaint_type_spam)
            ComplaintType.INAPPROPRIATE_CONTENT -> BipApplication.B()
                .getString(R.string.complaint_type_porn)
            ComplaintType.VIOLENCE -> BipApplication.B()
                .getString(R.string.complaint_type_violence)
            ComplaintType.COPYRIGHT -> BipApplication.B()
                .getString(R.string.complaint_type_copyright)
            ComplaintType.ABUSE -> BipApplication.B().getString(R.string.complaint_type_abuse)
            ComplaintType.FRAUD -> BipApplication.B().getString(R.string.complaint_type_fraud)
            ComplaintType.CANARD -> BipApplication.B().getString(R.string.complaint_type_canard)
            else -> BipApplication.B().getString(R.string.complaint_type_other)
        }

        // The handler is set on every bind, so a recycled row reports the type now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener {
            listener(item)
        }
    }

    override fun getItemCount(): Int {
        return complaintTypes.size
    }

    inner class ReportTypeViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {

        val nameView: TextView = view.findViewById(R.id.report_type_name)

        override fun bind(theme: BipTheme) {
            ThemeHelper.setTextColor(theme, nameView, R.attr.themeTextPrimaryColor)
            // The background goes on the whole row, because the whole row is the tap target set in
            // onBindViewHolder.
            ThemeHelper.setBackground(theme, itemView, R.attr.themeSelectableItemBackground)
        }
    }
}
