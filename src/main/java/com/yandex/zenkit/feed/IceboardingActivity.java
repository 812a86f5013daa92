/*
 * Shows pages from the session's IceboardingLoader. onCreate finishes at once if Zen is not
 * initialized or there is no loader. Otherwise it registers itself weakly on a loader that is
 * still loading and shows a placeholder grid with a progress button, or it passes the loader's
 * existing result to IceboardingLoader.deliver. onPagesLoaded replaces the placeholder with an
 * IceboardingView and binds the pages plus any source selections passed to start(). Source toggles
 * are broadcast inside the app package and mark the page as updated; a final broadcast on
 * finishing reports that flag. Views are inflated through a cached context that uses the feed
 * locale and the one-column theme.
 */
package com.yandex.zenkit.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.yandex.zenkit.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.webBrowser.MenuBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.UrlOpener;
import unnamed.Ad;
import unnamed.AdStatistics;
import unnamed.FeedConfig;
import unnamed.IceboardingData;
import unnamed.IceboardSourceSelection;
import unnamed.AdSession;
import unnamed.IceboardingLoader;
import unnamed.LocaleWrapper;
import unnamed.ContextUtils;

import zen.LoadingState;

public class IceboardingActivity extends Activity implements View.OnClickListener, Ad {
    private FrameLayout rootLayout;
    private IceboardingView iceboardingView;
    private View loadingView;
    private FeedNewPostsButton progressButton;
    /**
     * Becomes true after the first source toggle and is sent in the finishing broadcast.
     */
    private boolean pageUpdated;
    private Context themedContext;
    private LayoutInflater layoutInflater;

    private void showLoadingState() {
        // The placeholder is built only once, so calling this from both onCreate and onLoadFailed
        // reuses the same view.
        if (this.loadingView == null) {
            LayoutInflater inflater = this.getThemedLayoutInflater();
            int layoutId = R.layout.activity_iceboarding_loading;
            FrameLayout root = this.rootLayout;
            // Inflated with attachToRoot false and added explicitly below with full-size params.
            this.loadingView = inflater.inflate(layoutId, root, false);
            this.progressButton = (FeedNewPostsButton)this.loadingView.findViewById(R.id.activity_iceboarding_loading_progress);
            OnboardingGridView grid = (OnboardingGridView)this.loadingView.findViewById(R.id.zen_onboarding_topic_view_grid);

            // Placeholder cells: three rows of the grid
            for(int i = 0; i < grid.getColumnsCount() * 3; ++i) {
                this.getThemedLayoutInflater().inflate(R.layout.activity_iceboarding_loading_item, grid, true);
            }

            this.rootLayout.addView(this.loadingView, createFullSizeLayoutParams());
        }

    }

    @NonNull
    private Context getThemedContext() {
        if (this.themedContext == null) {
            Context context = new LocaleWrapper(ContextUtils.getContext(this), FeedConfig.getLocale());
            ContextUtils.prepare();
            // force=true lets the one-column style override attributes already in the wrapped
            // theme.
            context.getTheme().applyStyle(R.style.ZenFeedMode_OneColumn, true);
            this.themedContext = context;
        }

        return this.themedContext;
    }

    @NonNull
    private LayoutInflater getThemedLayoutInflater() {
        if (this.layoutInflater == null) {
            // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE. Taking it from the themed
            // context gives inflated views the locale and style.
            this.layoutInflater = (LayoutInflater)this.getThemedContext().getSystemService("layout_inflater");
        }

        return this.layoutInflater;
    }

    @NonNull
    private static ViewGroup.LayoutParams createFullSizeLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void start(@NonNull Context context, @Nullable HashMap selectedSources) {
        Intent intent = new Intent(context, IceboardingActivity.class);
        // An empty map is not sent, so getSerializableExtra later returns null for it.
        if (selectedSources != null && !selectedSources.isEmpty()) {
            intent.putExtra("IceboardingActivity.SELECTED_SOURCES", selectedSources);
        }

        Activity activity = ContextUtils.findActivity(context);
        if (activity == null) {
            // A context that is not an activity needs NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }

    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Zen.isInitialized()) {
            this.finish();
        } else {
            IceboardingLoader loader = AdSession.getInstance().iceboardingLoader;
            if (loader == null) {
                this.finish();
            } else {
                if (FeedConfig.isIceboardBackgroundEnabled()) {
                    Window window = this.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.setBackgroundColor(AdStatistics.resolveColor(this.getThemedContext(), R.attr.zen_iceboard_background_color));
                        }
                    }
                }

                this.setContentView(R.layout.activity_iceboarding);
                this.rootLayout = (FrameLayout)this.findViewById(R.id.activity_iceboarding_root);
                IceboardingLoader activeLoader = AdSession.getInstance().getIceboardingLoader();
                boolean waiting;
                if (activeLoader.loading) {
                    // Still loading: get notified when the data arrives
                    activeLoader.listenerRef = new WeakReference(this);
                    waiting = true;
                } else {
                    waiting = false;
                    IceboardingLoader.deliver(this, activeLoader.result);
                }

                // progressButton is non-null here because showLoadingState has just created it.
                if (waiting) {
                    this.showLoadingState();
                    this.progressButton.startLoading();
                }

            }
        }
    }

    public void onResume() {
        super.onResume();
        // progressButton is null once pages have replaced the placeholder.
        if (this.progressButton != null) {
            this.progressButton.resumeAnimation();
        }

    }

    public void onPause() {
        super.onPause();
        if (this.progressButton != null) {
            this.progressButton.pauseAnimation();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.iceboardingView != null) {
            this.iceboardingView.destroy();
        }

        // isFinishing() separates a real exit from destruction for a configuration change; only a
        // real exit sends the broadcast.
        if (Zen.isInitialized() && this.isFinishing()) {
            boolean updated = this.pageUpdated;
            Intent intent = new Intent(MenuBrowserActivity.ACTION_ICEBOARDING_FINISHED);
            // setPackage limits delivery to this app.
            intent.setPackage(this.getPackageName());
            intent.putExtra("EXTRA_PAGE_UPDATED", updated);
            intent.putExtra("IceboardingActivity.EXTRA_FROM_NATIVE_ICEBOARD", true);
            this.sendBroadcast(intent);
        }

    }

    public void onClick(View v) {
        int id = v.getId();
        int licenseId = R.id.zen_onboarding_view_license;
        if (id == licenseId) {
            // The click listener is set only after iceboardingView is created, so it is non-null
            // here.
            String url = this.iceboardingView.getCurrentScreen().licenseUrl;
            if (!TextUtils.isEmpty(url)) {
                UrlOpener.open(this, url, FeedConfig.getBrowserOption());
            }
        }

    }

    @Override
    public final void onPagesLoaded(@NonNull IceboardingData pages) {
        if (this.loadingView != null) {
            this.rootLayout.removeView(this.loadingView);
            // Clearing these lets a later failure rebuild the placeholder and makes onResume and
            // onPause skip the old button.
            this.loadingView = null;
            this.progressButton = null;
        }

        // The view is created on the first delivery; later deliveries only rebind pages.
        if (this.iceboardingView == null) {
            this.iceboardingView = (IceboardingView)this.getThemedLayoutInflater().inflate(R.layout.yandex_zen_iceboarding_view, this.rootLayout, false);
            this.iceboardingView.setIceboardingClickListener$20268266(this);
            this.iceboardingView.attachSession(AdSession.getInstance());
            this.rootLayout.addView(this.iceboardingView, createFullSizeLayoutParams());
            // Looked up after addView. If it is not found, license clicks go unhandled.
            View licenseView = this.findViewById(R.id.zen_onboarding_view_license);
            if (licenseView != null) {
                licenseView.setOnClickListener(this);
            }
        }

        // Null when start() received no sources or an empty map.
        HashMap selectedSources = (HashMap)this.getIntent().getSerializableExtra("IceboardingActivity.SELECTED_SOURCES");
        this.iceboardingView.bindPages(pages, selectedSources);
    }

    @Override
    public final void onLoadFailed() {
        // Builds the placeholder again if pages had already replaced it.
        this.showLoadingState();
        this.progressButton.setState(LoadingState.Error);
    }

    @Override
    public final void onCloseRequested() {
        this.finish();
    }

    @Override
    public final void onSourceSelected(@NonNull IceboardSourceSelection selectedTopic) {
        String topicName = selectedTopic.source;
        boolean selected = selectedTopic.selected;
        Intent intent = new Intent(MenuBrowserActivity.ACTION_ICEBOARD_SOURCE_SELECTED);
        intent.setPackage(this.getPackageName());
        intent.putExtra("EXTRA_ICEBOARD_SOURCE", topicName);
        intent.putExtra("EXTRA_ICEBOARD_SELECTED", selected);
        this.sendBroadcast(intent);
        this.pageUpdated = true;
    }

    public void finish() {
        super.finish();
        // 0 means the incoming activity gets no enter animation; this screen leaves with the
        // iceboarding out animation.
        this.overridePendingTransition(0, R.anim.activity_iceboarding_out);
    }
}
