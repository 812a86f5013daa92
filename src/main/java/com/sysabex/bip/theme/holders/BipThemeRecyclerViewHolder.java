package com.sysabex.bip.theme.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of the themed recycler adapters; the adapter hands it the current Theme when binding. */
public class BipThemeRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BipThemeRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
