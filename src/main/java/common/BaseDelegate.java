package common;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * One kind of rich-media bubble in a chat row: the container view of the row it fills (getContainerId), the holder
 * of that container's views, and the bind of a message's rich-media XML body into them.
 */
public abstract class BaseDelegate {

    /** Reads the rich-media XML bodies (unknown elements are skipped by the non-strict reads). */
    protected static final Serializer serializer = new Persister();

    /** The width of the screen the bubbles are sized against, in pixels. */
    protected int screenWidth;

    public abstract int getContainerId();

    public abstract SubDelegateViewHolder createViewHolder(View container);

    public abstract void bind(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                              String date) throws Exception;

    /** Sizes the bubbles to the screen of [context]. */
    public final void setScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The views of one bubble's container. */
    public static class SubDelegateViewHolder extends BipThemeRecyclerViewHolder {
        public SubDelegateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void applyTheme(ThemeContext theme) {
        }
    }
}
