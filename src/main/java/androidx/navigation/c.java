package androidx.navigation;

import android.view.View;

import com.sysabex.bip.theme.adapters.BipThemePagedRecyclerViewAdapter;

/** Obfuscated dispatcher of row click handlers, picked by index. 1: a paged list's row tap goes to its adapter. */
public final class c implements View.OnClickListener {
    private final Object target;
    private final int position;
    private final int index;

    public c(Object target, int position, int index) {
        this.target = target;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 1) {
            ((BipThemePagedRecyclerViewAdapter) target).onItemClicked(position);
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
