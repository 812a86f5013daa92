package common;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.theme.Theme;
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

    /**
     * Binds a message's body into the holder: [body] the XML, [attr2] the answer stored on the row (null while
     * unanswered), [date] the message's packet id. The kinds name this one step bind, bindView or bindViewHolder;
     * each kind overrides one of them.
     */
    public void bind(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                     String date) throws Exception {
        bindView(context, holder, body, userName, attr2, date);
    }

    /** [bind] under the name some kinds override. */
    public void bindView(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                         String date) throws Exception {
        bindViewHolder(context, holder, body, userName, attr2, date);
    }

    /** [bind] under the other name some kinds override; a kind that overrides none of the three has no bind. */
    public void bindViewHolder(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                               String date) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " binds no rich-media body");
    }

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
            // Holders that theme themselves by the app theme's form (applyTheme(Theme)) get it here.
            if (theme instanceof Theme) {
                applyTheme((Theme) theme);
            }
        }
    }
}
