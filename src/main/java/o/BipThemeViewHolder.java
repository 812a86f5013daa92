package o;

import android.view.View;

/** A themed row of the sticker lists (the pack details grid): a ThemedViewHolder under the name they use. */
public class BipThemeViewHolder extends ThemedViewHolder {
    public BipThemeViewHolder(View itemView) {
        super(itemView);
    }
}
