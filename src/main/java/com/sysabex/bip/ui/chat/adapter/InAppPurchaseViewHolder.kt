package com.sysabex.bip.ui.chat.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

/** The views of an in-app purchase offer's bubble that its answer steps change. */
interface InAppPurchaseViewHolder {
    val acceptButton: Button
    val rejectButton: Button
    val actionContainer: View
    val iconView: ImageView
    val statusText: TextView
}
