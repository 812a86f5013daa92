/*
 * When a menu icon's bitmap loads, it walks the profile view's menu rows and sets that bitmap into
 * the icon view of each row whose tag is a menu item holding that very icon.
 */
package zen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.yandex.zenkit.feed.ZenProfileView;

/** A menu row's icon loaded: the row with that icon shows it. */
public class ImageCallback implements BitmapLoadCallback {
    private final ZenProfileView view;

    public ImageCallback(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(MenuData.Icon icon, Bitmap bitmap) {
        for (int i = 0; i < view.menuItemsContainer.getChildCount(); i++) {
            View row = view.menuItemsContainer.getChildAt(i);
            // Icons are matched by identity, not equality; a row with no MenuItem tag, with
            // another item's icon, or with no icon view is skipped.
            if (row.getTag() instanceof MenuItem && ((MenuItem) row.getTag()).icon == icon) {
                ImageView image = ZenProfileView.getItemIcon(row);
                if (image != null) image.setImageBitmap(bitmap);
            }
        }
    }
}
