package o;

import android.content.Context;

import com.sysabex.entities.Caps.GalleryCap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.sysabex.bip.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

import common.CapsStore;
import unnamed.BadgeUpdatedEvent;
import unnamed.CapsManager;
import unnamed.CapsOperationListener;

/**
 * The half-height caps browser's caps: all caps of the caps service (as last loaded into {@link #allCaps}), the user's
 * and the recently sent ones (common.CapsStore), the create-caps templates, and the listener a cap is sent to.
 */
public class CapsRepository {
    /** Every cap of the caps service, as last loaded (empty until a load). */
    public static final List<GalleryCap> allCaps = new ArrayList<>();
    /** The picture urls of the empty caps the create tab offers (none until loaded). */
    public static final List<String> emptyCapUrls = new ArrayList<>();
    /** Where a chosen cap is sent (the chat's browser listener). */
    public static WeakReference<BrowserListener> listenerRef = new WeakReference<>(null);

    /** The older browser's create tab: the urls of the public (empty) caps it offers (none until loaded). */
    public static String[] publicCapTitles = new String[0];
    /** The older browser's owner, where a chosen or made cap goes. */
    public static WeakReference<CapsOperationListener> operationListenerRef = new WeakReference<>(null);

    protected CapsRepository() {
    }

    public static void setListenerRef(WeakReference<BrowserListener> ref) {
        listenerRef = ref;
    }

    /** The older browsers share one owner: the full browser takes it from CapsManager. */
    public static void setOperationListener(WeakReference<CapsOperationListener> ref) {
        operationListenerRef = ref;
        CapsManager.listenerRef = ref;
    }

    /** How many of all caps the user has not seen (the browser's badge). */
    public static int getBadgeCount() {
        new CapsHelper(AppContextHolder.getContext()).prepare();
        return CapsPreset.INSTANCE.call();
    }

    /** The cap counts as seen from now on (no "new" label, one less on the badge). */
    public static void markCapViewed(GalleryCap cap) {
        new CapsHelper(AppContextHolder.getContext()).markSeen(cap.getId());
        EventBus.getDefault().post(new BadgeUpdatedEvent());
    }

    public static List<GalleryCap> findCapsByWord(Context context, String word) {
        return searchCaps(context, word);
    }

    public static List<GalleryCap> getRecentCaps() {
        return CapsStore.getRecentCaps();
    }

    public static List<GalleryCap> getMyCaps() {
        return CapsStore.getMyCaps();
    }

    public static void addToRecent(GalleryCap cap) {
        CapsStore.addRecentCap(cap);
    }

    /** The caps among all caps whose tags hold the word (case-insensitive). */
    public static List<GalleryCap> searchCaps(Context context, String word) {
        List<GalleryCap> found = new ArrayList<>();
        String needle = word == null ? "" : word.toLowerCase(Locale.ROOT);
        for (GalleryCap cap : allCaps) {
            if (cap.getTags() == null) {
                continue;
            }
            for (String tag : cap.getTags()) {
                if (tag != null && tag.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(cap);
                    break;
                }
            }
        }
        return found;
    }
}
