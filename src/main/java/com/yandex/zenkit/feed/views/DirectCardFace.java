/*
 * Shows one native ad in one of two prebuilt ad layouts, chosen by the ad's runtime type, and
 * passes lifecycle calls to whichever holder is current. onFinishInflate finds both layouts, wraps
 * each in a holder, detaches them from this view, and picks an ad event listener through the
 * loader. bind reattaches only the layout that matches the ad and makes its holder current.
 * adHolder stays null until bind sees a supported ad type, so getAdState, resume, pause and
 * release all check it first. collapse shrinks the face to zero height while fading its content,
 * and pause and release cancel that animation.
 */
package com.yandex.zenkit.feed.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.sysabex.bip.R;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import zen.AdClickListener;
import zen.AdEventListenerImpl;
import zen.AdEventListenerProxy;
import zen.AdHolder;
import zen.AdItem;
import zen.AdLoader;
import zen.AdState;
import zen.AppInstallAdHolder;
import zen.CardColors;
import zen.CardFace;
import zen.CollapseAnimatorListener;
import zen.CollapseRunnable;
import zen.ContentAdHolder;
import zen.FeatureFlags;
import zen.HeightUpdateListener;
import zen.Logger;

public class DirectCardFace extends CardFace {

    public static final Logger LOG = Logger.forTag("DirectCardFace");

    /**
     * Wraps this face; it is handed to whichever event listener onFinishInflate picks, so events
     * from either source reach the same target.
     */
    private final AdEventListenerProxy listenerProxy = new AdEventListenerProxy(this);

    /**
     * Posted from bind when the post-animation flag is on, and removed in release so a pending
     * post cannot run after the face is released.
     */
    private final Runnable postRunnable = new CollapseRunnable(this);

    /**
     * Non-null while a collapse animation exists; collapse uses it as a guard, and pause and
     * release cancel it and clear it.
     */
    public Animator animator;

    @Override
    public final AdState getAdState() {
        // Returns null before any supported ad has been bound and after release.
        return adHolder != null ? adHolder.state : null;
    }

    public AdLoader adLoader;

    public NativeAdEventListener adEventListener;

    public AdHolder adHolder;

    public DirectCardFace(Context context) {
        super(context);
    }

    public DirectCardFace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectCardFace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void release() {
        // Pending callbacks are dropped before the holder is destroyed, so the runnable cannot
        // reach a destroyed holder.
        removeCallbacks(postRunnable);
        if (adHolder != null) {
            adHolder.destroy();
        }
        // Once cleared, getAdState returns null and resume and pause do nothing until the next
        // bind.
        adHolder = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final void resume() {
        if (adHolder != null) {
            adHolder.resume();
        }
    }

    @Override
    public final void pause() {
        if (adHolder != null) {
            adHolder.pause();
        }
        // Clearing the field after cancelling lets a later collapse build a fresh animation from
        // the current height.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts below need these ids to resolve to NativeContentAdView and
        // NativeAppInstallAdView; any other view type throws ClassCastException.
        contentAdParent = findViewById(R.id.content_ad_parent);
        appInstallAdParent = findViewById(R.id.appinstall_ad_parent);

        final NativeContentAdView contentAdView = (NativeContentAdView) contentAdParent;
        final NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) appInstallAdParent;

        contentAdHolder = new ContentAdHolder(this, contentAdView);
        appInstallAdHolder = new AppInstallAdHolder(this, appInstallAdView);

        // Both layouts are detached once their holders exist; bind adds back only the one the
        // bound ad needs.
        removeView(contentAdParent);
        removeView(appInstallAdParent);

        setOnClickListener(new AdClickListener(this));

        // The first face to inflate fills the loader's initialized, delegate and available fields,
        // and later faces only read the cached flag.
        adLoader = AdLoader.getInstance();
        AdLoader loader = adLoader;
        AdEventListenerProxy proxy = listenerProxy;

        // Availability of the loader's delegate is resolved once and cached
        boolean available;
        if (loader.initialized) {
            available = loader.available;
        } else {
            // initialized is set before the delegate is loaded, so a null result is not retried:
            // available stays false for every later face.
            loader.initialized = true;
            loader.delegate = AdLoader.loadDelegate();
            loader.available = loader.delegate != null;
            available = loader.available;
        }

        NativeAdEventListener listener;
        if (available) {
            listener = loader.createListener(proxy);
        } else {
            listener = null;
        }
        // The fallback wraps the same proxy, so adEventListener is never null after inflation,
        // whether the loader was unavailable or returned no listener.
        adEventListener = listener == null ? new AdEventListenerImpl(proxy) : listener;
    }

    private View contentAdParent;

    private View appInstallAdParent;

    private ContentAdHolder contentAdHolder;

    private AppInstallAdHolder appInstallAdHolder;

    @Override
    public final CardColors getCardColors(AdItem ad) {
        // && binds tighter than ||, so the multi face always uses icon colours, the small face
        // uses them only for app-install ads, and all other cases use cover colours; for example,
        // faceKind "small" with a NativeContentAd reads COVER_CARD_COLORS.
        if ("small".equals(faceKind) && ad.getAd() instanceof NativeAppInstallAd || "multi".equals(faceKind)) {
            return (CardColors) ad.getExtras().getSerializable("ICON_CARD_COLORS");
        } else {
            return (CardColors) ad.getExtras().getSerializable("COVER_CARD_COLORS");
        }
    }

    @Override
    public final void bind(AdItem ad) {
        // A null ad leaves the current holder and visible layout as they were.
        if (ad == null) {
            return;
        }
        Object genericAd = ad.getAd();

        // For any other ad type neither branch runs, and adHolder keeps whatever it held before.
        if (genericAd instanceof NativeAppInstallAd) {
            contentAdParent.setVisibility(GONE);
            appInstallAdParent.setVisibility(VISIBLE);
            // The layout was detached in onFinishInflate; the getParent check keeps repeated binds
            // from adding it a second time.
            if (appInstallAdParent.getParent() == null) {
                addView(appInstallAdParent);
            }
            appInstallAdHolder.ad = (NativeAppInstallAd) genericAd;
            adHolder = appInstallAdHolder;
        } else if (genericAd instanceof NativeContentAd) {
            appInstallAdParent.setVisibility(GONE);
            contentAdParent.setVisibility(VISIBLE);
            if (contentAdParent.getParent() == null) {
                addView(contentAdParent);
            }
            contentAdHolder.ad = (NativeContentAd) genericAd;
            adHolder = contentAdHolder;
        }

        if (adHolder != null) {
            adHolder.bind();

            // A zero delay still queues the runnable on the view's message queue, so it runs after
            // bind returns rather than inside it.
            if (FeatureFlags.postAnimations) {
                postDelayed(postRunnable, 0);
            }

            // The mirrored bitmap is set only when mirroring is on and the current holder has a
            // view for it.
            if (mirrorEnabled && adHolder.mirroredImage != null) {
                Bitmap bitmap = (Bitmap) ad.getExtras().getParcelable("COVER_MIRRORED_IMAGE");
                adHolder.mirroredImage.setImageBitmap(bitmap);
            }

            if (bindEnabled && viewBinder != null) {
                viewBinder.bindViews(adHolder.titleView, adHolder.bodyView, adHolder.imageView, adHolder.iconView,
                        adHolder.ageView, adHolder.feedbackView);
            }

            // The ad is marked shown only when a holder was actually bound.
            ad.markShown();
        }
    }

    public final void collapse() {
        // While an animator is stored, repeated calls do nothing, so taps during a collapse cannot
        // start overlapping animations.
        if (animator == null) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Height runs from the current height down to 0 and the content alpha runs to 0,
            // together over 200 ms with acceleration; HeightUpdateListener receives each height
            // value.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(getHeight(), 0);
            heightAnimator.addUpdateListener(new HeightUpdateListener(this));

            ObjectAnimator presentationAlpha = ObjectAnimator.ofFloat(contentView, ALPHA, 0.0f);

            animatorSet.playTogether(heightAnimator, presentationAlpha);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setDuration(200);

            // The content view's layout-param height is captured before the animation starts and
            // handed to the end listener together with this face.
            final int contentViewHeight = contentView.getLayoutParams().height;
            animatorSet.addListener(new CollapseAnimatorListener(this, contentViewHeight));

            animator = animatorSet;
            animator.start();
        }
    }
}
