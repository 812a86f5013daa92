package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;

/** The caps screens' shared state and helpers: the tab to reopen, bitmaps of drawables, keeping a made caps. */
public final class CapsHelper {
    /** The caps browser tab to open next (NONE: the browser's default). */
    public static Tab currentTab = Tab.NONE;

    private CapsHelper() {
    }

    /** The drawable as a bitmap (its own when it is a bitmap drawable); null for none. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A made caps's id from its file name. */
    public static String createFileId(String fileName) {
        return CapsStore.createCapId(fileName);
    }

    /** Keeps a made caps (its saved file) among the user's caps. */
    public static void sendFile(String id, String path, boolean popular, List<String> tags, boolean local, int width,
            int height) {
        CapsStore.saveCreatedCap(new GalleryCap(id, path, popular, tags, local, width, height));
    }
}
