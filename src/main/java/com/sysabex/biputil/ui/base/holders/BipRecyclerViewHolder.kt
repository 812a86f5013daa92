package com.sysabex.biputil.ui.base.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the app's plain lists. */
open class BipRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view)
