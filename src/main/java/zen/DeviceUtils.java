package zen;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;

import com.sysabex.bip.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.OnboardingView;
import com.yandex.zenkit.feed.pullupanimation.OnboardingPullUpAnimator;
import com.yandex.zenkit.feed.pullupanimation.OneColumnOnboardingPullUpAnimator;

import java.util.function.Supplier;

/** What the feed decides from the device and the host's configuration: theme, layouts, network, screen size. */
public final class DeviceUtils {
    private static final ListenerSet<TeaserRegistrable> themeListeners = new ListenerSet<>();
    private static final ThemeInfo THEME_INFO = new ThemeInfo();
    private static final Layouts LAYOUTS = new Layouts();

    private DeviceUtils() {
    }

    /** The theme the host configured (light when the feed is not set up). */
    public static ZenTheme getZenTheme() {
        return Zen.isInitialized() ? Zen.getConfig().getZenTheme() : ZenTheme.LIGHT;
    }

    public static ZenTheme getThemeSet() {
        return getZenTheme();
    }

    public static ThemeInfo getThemeConfig() {
        return THEME_INFO;
    }

    public static ThemeInfo getThemeInfo() {
        return THEME_INFO;
    }

    public static ThemeInfo getThemeProvider() {
        return THEME_INFO;
    }

    public static void addThemeListener(TeaserRegistrable listener) {
        themeListeners.add(listener);
    }

    public static void removeThemeListener(TeaserRegistrable listener) {
        themeListeners.remove(listener);
    }

    /** The feed's list layout (one column). */
    public static Supplier<Integer> getStubLayout() {
        return () -> R.layout.yandex_zen_feed_list_one_column;
    }

    /** Where a card's text sits: at its top on phones, centred on tablets. */
    public static Supplier<Integer> getTextGravity() {
        return () -> isTablet() ? Gravity.CENTER_VERTICAL : Gravity.TOP;
    }

    public static Layouts getLayouts() {
        return LAYOUTS;
    }

    public static boolean isTablet() {
        Context context = Zen.getContext();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** On a large screen the feed's tabs switch with a short slide and fade: a full-width flip would cross too much. */
    public static boolean useSlideAnimation() {
        return isTablet();
    }

    /** A device the system counts as low on memory: no parallax and other per-frame effects there. */
    public static boolean isLowEndDevice() {
        Context context = Zen.getContext();
        android.app.ActivityManager manager = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** The feed's configuration as Zen was set up with it (two-column mode and the rest). */
    public static com.yandex.zenkit.config.ZenConfig getSettings() {
        return Zen.getConfig();
    }

    /** When feed videos start by themselves: the host's configuration (off before Zen is set up). */
    public static com.yandex.zenkit.config.AutoPlayMode getAutoplayMode() {
        return unnamed.ZenSettings.K();
    }

    /** Whether video cards show their player's state over the video (the app's setting "zen_osd_log"; off unless set). */
    public static boolean isOsdLogEnabled() {
        Context context = Zen.getContext();
        return context != null && com.sysabex.biputil.PreferenceHelper.getPreferences(context).getBoolean("zen_osd_log", false);
    }

    public static boolean isOnline() {
        Context context = Zen.getContext();
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Text-only cards can be pulled up like the others. */
    public static boolean checkTextCardSupport() {
        return true;
    }

    /** A feed is kept for the next start (the feed store time of the configuration). */
    public static boolean isCacheAvailable() {
        return Zen.isInitialized() && Zen.getConfig().getFeedStoreTimeout() > 0;
    }

    public static boolean isHeaderAttached() {
        return Zen.isInitialized() && Zen.getConfig().getShowZenHeader();
    }

    public static boolean isLogoHeaderEnabled() {
        return isHeaderAttached();
    }

    public static boolean isMenuSupported() {
        return true;
    }

    public static boolean isNewPostsOnTop() {
        return !Zen.isInitialized() || Zen.getConfig().getNewPostsOnTop();
    }

    /** An opened item's page has the feed's feedback bar (more/less like this) when it opens in the SDK's own web view. */
    public static boolean isBottomBarVisible() {
        return Zen.isInitialized() && Zen.getConfig().getOpenCardInWebView();
    }

    public static boolean isUpButtonEnabled() {
        return isNewPostsOnTop();
    }

    /** The style of the feed's theme, and the onboarding's pull-up effect that goes with it. */
    public static final class ThemeInfo {
        public int getStyle() {
            return getZenTheme().resId;
        }

        public int getThemeStyle() {
            return getStyle();
        }

        public int getStyleRes() {
            return getZenTheme().resId;
        }

        public int getThemeResId() {
            return getZenTheme().resId;
        }

        /** The same pull-up effect, under the name the SDK's internal top view asks it by. */
        public OnboardingPullUpAnimator createPullupHandler(OnboardingView view) {
            return createProgressHandler(view);
        }

        public OnboardingPullUpAnimator createProgressHandler(OnboardingView view) {
            return new OneColumnOnboardingPullUpAnimator(view);
        }
    }

    /** Layouts that differ by device: the menu's account block. */
    public static final class Layouts {
        public final int authLayout = R.layout.yandex_zen_profile_auth;
    }

    /** The tab strip's look for the configured theme. */
    public static TabStyle getTabStyles() {
        return getZenTheme() == ZenTheme.DARK ? TabStyle.DARK : TabStyle.LIGHT;
    }

    /** A tab strip's background colour by theme. */
    public enum TabStyle {
        LIGHT(R.color.zen_tab_background_light),
        DARK(R.color.zen_tab_background_dark);

        private final int colorRes;

        TabStyle(int colorRes) {
            this.colorRes = colorRes;
        }

        public android.graphics.drawable.Drawable resolve(android.content.res.Resources resources) {
            return new android.graphics.drawable.ColorDrawable(resources.getColor(colorRes, null));
        }
    }
}
