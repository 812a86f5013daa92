package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's views, kept as the row view's tag by the list adapters (BipListAdapter and its kind). */
public class BipViewHolder extends com.sysabex.biputil.ui.base.holders.BipRecyclerViewHolder {
    public BipViewHolder(View itemView) {
        super(itemView);
    }
}
