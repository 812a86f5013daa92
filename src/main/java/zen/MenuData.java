package zen;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysabex.bip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the feed's menu offers: its rows and, for a signed-in user, the account row and avatar (none here: sign-in is
 * the host's). The feed's own rows are its settings: pictures on or off, and when videos play by themselves.
 */
public class MenuData {
    public final List<MenuItem> items = new ArrayList<>();
    public MenuItem auth;
    public Icon avatar;

    public static MenuData standard(Context context) {
        MenuData data = new MenuData();
        data.items.add(new MenuItem("images", context.getString(R.string.zen_menu_images)));
        data.items.add(new MenuItem("autoplay", context.getString(R.string.zen_menu_autoplay)));
        return data;
    }

    /** A menu picture: its bitmap once loaded, and the callback bound to it (one at a time). */
    public static class Icon {
        private BitmapLoadCallback callback;
        private Bitmap bitmap;

        public void bind(BitmapLoadCallback value) {
            callback = value;
            if (bitmap != null) value.onBitmapLoaded(this, bitmap);
        }

        public void unbind(BitmapLoadCallback value) {
            if (callback == value) callback = null;
        }
    }
}
