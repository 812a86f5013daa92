package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysabex.bip.stickercaps.caps.helper.Tab;

import java.util.List;

import common.CapsStore;

/** The older caps editor's caps steps: the user's caps (common.CapsStore) and the browser tab to open next. */
public final class CapsUtils {
    /** The caps browser's tab to show when it opens next (the editor sets My caps after a save). */
    public static Tab selectedTab = Tab.DEFAULT;

    private CapsUtils() {
    }

    /** A made caps's id, from its file name. */
    public static String createCapsEntry(String fileName) {
        return CapsStore.createCapId(fileName);
    }

    /** Keeps the caps first among the user's caps. */
    public static void saveCaps(String id, String path, boolean popular, List<String> tags, boolean local, int width, int height) {
        CapsStore.addToMyCaps(id, path, popular, tags, local, width, height);
    }

    /** The drawable drawn into a bitmap of its size (its own bitmap when it has one); null for no drawable. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
