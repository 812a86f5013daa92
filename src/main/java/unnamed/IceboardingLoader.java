/*
 * Fetches the iceboarding JSON on a shared background thread, parses it into linked
 * OnboardingScreen pages, and posts the outcome to the main thread. The fields loading, result and
 * listenerRef form the shared state. onLoaded clears loading, stores result, and hands the data
 * once to any listener waiting in listenerRef, then drops that reference. A screen that arrives
 * after the load can pass result to deliver itself.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysabex.biputil.PreferenceHelper;
import com.yandex.zenkit.Zen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zen.ItemGroup;
import zen.OnboardingItem;
import zen.OnboardingScreen;

/**
 * Loads the iceboarding's pages ("iceboarding?clid=.." under the feed server's address, the zen_feed_base_url setting)
 * and hands them to the screen waiting for them (listenerRef), or keeps them (result) for the one that comes later.
 */
public class IceboardingLoader {
    /**
     * This single static executor serves every loader instance, so loads run one after another,
     * never in parallel.
     */
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    private final Context context;
    /**
     * Posting through this main-looper handler makes onLoaded, and its writes to the fields, run
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    public boolean loading;
    /**
     * The listener is held weakly, so it can be collected while the load runs; a cleared reference
     * means nothing is delivered.
     */
    public WeakReference listenerRef;
    /** The pages, or null when loading failed. */
    public IceboardingData result;

    public IceboardingLoader(Context context) {
        this.context = context;
    }

    /** Pages to the listener, or "failed" when there are none. */
    public static void deliver(Ad listener, IceboardingData result) {
        // A null result covers both a failed load and a response whose "pages" array is empty.
        if (result == null) {
            listener.onLoadFailed();
        } else {
            listener.onPagesLoaded(result);
        }
    }

    public void load() {
        String base = PreferenceHelper.getPreferences(context).getString("zen_feed_base_url", null);
        // With no base address, result is cleared and no request is made; loading is left
        // unchanged and no listener is told.
        if (TextUtils.isEmpty(base)) {
            result = null;
            return;
        }
        String clid = Zen.isInitialized() ? Zen.getConfig().getZenClid() : null;
        // The base address is concatenated as is, so it must end with a separator. For example, a
        // base ending in ".../" gives ".../iceboarding?clid=abc". Without Zen initialised, the
        // query is sent as "clid=" with an empty value.
        final String url = base + "iceboarding?clid=" + android.net.Uri.encode(clid == null ? "" : clid);
        loading = true;
        // Any exception here (network failure, a non-200 status or bad JSON) is logged and turns
        // into null data.
        NETWORK.execute(() -> {
            IceboardingData data = null;
            try {
                data = parse(fetch(url));
            } catch (Exception e) {
                android.util.Log.d("ZenIceboarding", "load failed: " + e);
            }
            final IceboardingData loaded = data;
            main.post(() -> onLoaded(loaded));
        });
    }

    private void onLoaded(IceboardingData data) {
        loading = false;
        result = data;
        // Reading the listener and then clearing listenerRef means each load is delivered at most
        // once.
        Ad listener = listenerRef == null ? null : (Ad) listenerRef.get();
        listenerRef = null;
        if (listener != null) deliver(listener, data);
    }

    private static IceboardingData parse(String json) throws Exception {
        // A missing "pages" key throws, which fails the load; an empty array returns null.
        JSONArray pages = new JSONObject(json).getJSONArray("pages");
        if (pages.length() == 0) return null;
        IceboardingData data = new IceboardingData();
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            OnboardingScreen screen = new OnboardingScreen();
            screen.type = "iceboarding";
            screen.title = page.optString("title", null);
            screen.description = page.optString("description", null);
            screen.license = page.optString("license", null);
            screen.licenseUrl = page.optString("licenseUrl", null);
            JSONArray buttons = page.optJSONArray("buttons");
            // "buttons" is optional; without it, the screen's button list stays empty.
            for (int b = 0; buttons != null && b < buttons.length(); b++) screen.buttonTexts.add(buttons.getString(b));
            JSONArray sections = page.optJSONArray("sections");
            for (int s = 0; sections != null && s < sections.length(); s++) {
                JSONObject section = sections.getJSONObject(s);
                ItemGroup group = new ItemGroup();
                group.title = section.optString("title", null);
                // Every section must have "items" and every item must have an "id", or the whole
                // load fails. An item without a title shows its id.
                JSONArray items = section.getJSONArray("items");
                for (int k = 0; k < items.length(); k++) {
                    OnboardingItem item = new OnboardingItem();
                    item.type = "clickable";
                    item.id = items.getJSONObject(k).getString("id");
                    item.key = item.id;
                    item.title = items.getJSONObject(k).optString("title", item.id);
                    item.selected = items.getJSONObject(k).optBoolean("selected", false);
                    group.items.add(item);
                    // The same item object goes into its section and into the screen's flat list,
                    // so a change made through one is seen through the other.
                    screen.items.add(item);
                }
                screen.sections.add(group);
            }
            // This links the previous page to the current one; the last page's nextScreen is left
            // unset.
            if (!data.pages.isEmpty()) data.pages.get(data.pages.size() - 1).nextScreen = screen;
            data.pages.add(screen);
        }
        return data;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 throws, so the load ends with null.
            if (connection.getResponseCode() != 200) throw new IllegalStateException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop reads in 8 KB chunks until the stream ends.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // The body is decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect runs in finally, so the connection is released on errors too.
            connection.disconnect();
        }
    }
}
