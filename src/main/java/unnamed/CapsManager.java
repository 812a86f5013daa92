package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.sysabex.entities.Caps.GalleryCap;

import common.CapsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The older caps browser's shared state: the caps and images the server sent, the picked caps, the browser's owner
 * (weakly), and the search over the sent caps' tags. The user's and recent caps are CapsStore's.
 */
public final class CapsManager {
    public static List<GalleryCap> sharedCaps = new ArrayList<>();
    public static List<String> sharedImages = new ArrayList<>();
    public static int searchBackgroundColor = Color.WHITE;
    public static WeakReference<CapsOperationListener> listenerRef = new WeakReference<>(null);
    private static GalleryCap selectedCap;

    private CapsManager() {
    }

    public static WeakReference<CapsOperationListener> getListenerRef() {
        return listenerRef;
    }

    public static void setSelectedCap(GalleryCap cap) {
        selectedCap = cap;
    }

    /** The sent caps with a tag that contains the (lower-case) term. */
    public static List<GalleryCap> search(Context context, String term) {
        List<GalleryCap> result = new ArrayList<>();
        for (GalleryCap cap : sharedCaps) {
            if (cap.getTags() == null) {
                continue;
            }
            for (String tag : cap.getTags()) {
                if (tag != null && SearchTextNormalizer.normalize(context, tag).toLowerCase(Locale.ROOT).contains(term)) {
                    result.add(cap);
                    break;
                }
            }
        }
        return result;
    }

    public static List<GalleryCap> getRecentCaps() {
        return CapsStore.getRecentCaps();
    }

    public static List<GalleryCap> getMyCaps() {
        return CapsStore.getMyCaps();
    }

    /** Forgets what the server sent and the picked caps. */
    public static void clearCache() {
        sharedCaps = new ArrayList<>();
        sharedImages = new ArrayList<>();
        selectedCap = null;
    }
}
