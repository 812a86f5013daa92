/*
 * Shows a Zen content feed inside a fragment and ties it to the app's notification, ad and refresh
 * logic. onCreateView sets up the Zen SDK once per process, inflates the feed view and registers
 * the fragment as a teasers listener. When teasers arrive, a teaser reference passed in the
 * activity intent opens the matching teaser; otherwise a notification is cancelled. onViewCreated
 * injects dependencies, and onHiddenChanged shows a banner, refreshes stale data and reloads the
 * feed whenever the fragment becomes visible. All literal strings come from decodeString.
 */
package com.sysabex.bip.ui.saac;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ui.base.BipFragment;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.config.ZenConfigBuilder;
import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.ZenTopView;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import o.ApiClient;
import o.BannerAdPlacement;
import o.BannerAdService;
import org.greenrobot.eventbus.EventBus;
import o.HiddenChangedEvent;
import o.Injected;
import dagger.internal.DoubleCheck;
import common.PresenterProvider;
import o.ServerUri;
import o.ServiceLocator;
import unnamed.TesPresenter;
import o.UtilityConsumer;

public class YandexZenFragment extends BipFragment implements ZenTeasersListener {
    /**
     * Filled by the component injection in onViewCreated, so getPresenter must not be called
     * before that.
     */
    @Injected
    public Lazy<TesPresenter> lazyTesPresenter;
    public ZenTopView topView;
    public Context context;
    /**
     * intentTeaserId holds the raw intent extra until its teaser has been opened, then becomes
     * null.
     */
    private String intentTeaserId, pendingTeaserId;
    private Lazy<TesPresenter> presenterHolder;
    private ZenTeasers teasers;
    private boolean dismissed = false;

    public static YandexZenFragment newInstance() {

        return new YandexZenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept for onTeasersChanged, which needs it to reach the notification service, so this
        // must run before any teaser callback.
        context = getContext();

        // Zen keeps global state, so it is configured only on the first fragment created in the
        // process; later instances reuse that setup.
        if (!Zen.isInitialized()) {

            final ZenConfigBuilder builder = new ZenConfigBuilder();
            builder.setContext(context);
            builder.setOpenTeaserAsCard(true);
            builder.setZenClid(decodeString(7, '\0', 1).intern());
            builder.setShowOpenCardInWebViewOption(false);
            builder.setShowEula(false);
            builder.setShowZenHeader(false);
            builder.setShowWelcomeScreen(false);
            builder.setZenTheme(ZenTheme.LIGHT);
            Zen.initialize(context, builder.build());
        }
        final View fragmentView = inflater.inflate(R.layout.yandex_zen_activity, container, false);
        topView = (ZenTopView) fragmentView.findViewById(R.id.zen_top_view);
        topView.setCustomHeader(new ServiceView(context));
        if (topView != null) {
            topView.show();
            topView.scrollToTop();
        }
        // The cast requires the hosting context to be an Activity.
        intentTeaserId = ((Activity) context).getIntent().getStringExtra(decodeString(25, '\0', 8).intern());
        // If teasers are already loaded, they are handled at once instead of waiting for the next
        // change callback.
        final ZenTeasers teasers = Zen.addTeasersListener(this);
        if (teasers != null) {
            this.onTeasersChanged(teasers);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onTeasersChanged(final ZenTeasers teasers) {

        this.teasers = teasers;
        // A non-null intentTeaserId means the fragment was opened from a teaser reference that has
        // not been handled yet.
        if (intentTeaserId != null) {
            // The extra holds "<index><delimiter><uniqueID>"
            final String uniqueID = intentTeaserId.substring(intentTeaserId.indexOf(decodeString(1, '\u667d', 0).intern()) + 1);
            final int teaserIndex = Integer.parseInt(intentTeaserId.substring(0, intentTeaserId.indexOf(decodeString(1, '\u667d', 0).intern())));
            int totalTeasers = 0;
            if (this.teasers == null) {
            } else {
                totalTeasers = this.teasers.getSize();
            }
            // The teaser opens only if the index is in range and the current teaser set has the
            // recorded unique ID; for example, an extra with index 2 and a set of 5 teasers with a
            // matching ID opens teaser 2, while an older teaser set is ignored.
            boolean isOnNotification = (teaserIndex < totalTeasers) && (this.teasers.getUniqueID().equals(uniqueID));
            if (isOnNotification) {
                this.teasers.getTeaser(teaserIndex).onTeaserClicked();
                // Cleared so that later teaser updates do not open the same teaser again.
                intentTeaserId = null;
                Log.d(decodeString(3, '\0', 33).intern(), decodeString(24, '\0', 36).intern());
                // Returning here skips the notification cancellation below.
                return;
            }
        }
        this.teasers.getSize();
        Log.d(decodeString(3, '\0', 33).intern(), decodeString(26, '\0', 88).intern());
        final boolean isLollipopMR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        if (isLollipopMR1) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodeString(12, '\u576b', 119).intern());
            // Removes the notification with ID 10220 and forgets the pending teaser reference.
            notificationManager.cancel(10220);
            pendingTeaserId = null;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The application context must be a BipApplication for the component injection to work.
        final BipApplication bipApplication = (BipApplication) getActivity().getApplicationContext();
        bipApplication.getComponent().inject(YandexZenFragment.this);
        // DoubleCheck makes the PresenterProvider run at most once, on the first get of
        // presenterHolder.
        presenterHolder = DoubleCheck.lazy(new PresenterProvider(YandexZenFragment.this));
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {

        super.onHiddenChanged(hidden);
        // Broadcasts every visibility change to subscribers of the default EventBus.
        EventBus.getDefault().post(new HiddenChangedEvent(hidden));

        if (!hidden) {

            ServiceLocator.get(BannerAdService.class).show(BipApplication.getAppContext(), BannerAdPlacement.DEFAULT, BannerAdViewType.DEFAULT);

            // Data counts as stale when more time than REFRESH_MINUTES has passed since the last
            // refresh; if REFRESH_MINUTES were 5, a refresh made 6 minutes ago (360000 ms against
            // 300000 ms) triggers a new fetch.
            final boolean isInvalidRequest = (System.currentTimeMillis() - SaacUtility.getLastRefreshTime()) > TimeUnit.MINUTES.toMillis(ServerUri.REFRESH_MINUTES) ? true : false;

            if (isInvalidRequest) {
                final SaacUtility saacUtility = SaacUtility.getInstance(getActivity());
                // The refreshing flag is set before the request starts; UtilityConsumer receives
                // the result, and RxJava's missing-error handler takes any failure.
                saacUtility.refreshing = true;
                ApiClient.INSTANCE.fetch(saacUtility.context)
                        .subscribe(new UtilityConsumer(saacUtility), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
            // The feed reloads on every show, whether or not the data was refreshed.
            Zen.reloadFeed();
            if (topView != null) {
                topView.show();
                topView.scrollToTop();
            }
        }
    }

    public static TesPresenter getPresenter(YandexZenFragment instance) {
        return instance.lazyTesPresenter.get();
    }

    private static char[] encodedChars = {};
    // Counters updated while decoding; their values are not otherwise read.
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    private static long decodeKey = -5827580032317339247l;

    // Decodes a string from the encoded character table.
    private static String decodeString(int length, char xorArg2, int skipBy) {
        int step = flowSeed + 61;
        flowCounter = step % 128;

        char[] chars = new char[length];
        int i = 0;

        while (i < length) {
            // Each character is the table entry XOR the product of its position and decodeKey,
            // then XOR xorArg2; the cast keeps only the low 16 bits of the long result.
            chars[i] = (char) (
                    (
                            encodedChars[i + skipBy] ^ (i * decodeKey)
                    ) ^ xorArg2
            );

            i++;

            step = flowSeed + 15;
            flowCounter = step % 128;
        }

        return new String(chars);
    }
}
