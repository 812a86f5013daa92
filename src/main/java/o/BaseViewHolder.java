package o;

import android.view.View;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/** A search row's views (kept as the row view's tag), themed through the themed holder's forms. */
public class BaseViewHolder extends BipThemeRecyclerViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
