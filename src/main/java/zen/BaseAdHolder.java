package zen;

import android.view.View;

/**
 * An ad face's views under the names the AdMob face dresses them by (its root, icon, title, cover as background, and
 * call-to-action button).
 */
public abstract class BaseAdHolder extends AdHolder {
    public final View root;
    public final View icon;
    public final View title;
    public final View background;
    public final View button;

    protected BaseAdHolder(View root) {
        super(root);
        this.root = root;
        icon = iconView;
        title = titleView;
        background = imageView;
        button = root.findViewById(com.sysabex.bip.R.id.card_action);
    }

    /** Shows the holder's frame (the face hid both of its frames), then binds its ad. */
    @Override
    public void bind(AdItem item) {
        root.setVisibility(View.VISIBLE);
        bind();
    }
}
