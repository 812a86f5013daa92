/*
 * Card that shows one provider's ads in one of three LinearLayout modes: single, small or multi.
 * onFinishInflate finds the containers and, off the main thread, inflates the faces at once;
 * otherwise showFaces inflates them the first time a mode is used. bindCard gives the session to
 * each face that exists, onBindItem picks a mode from AdData.cardMode and the ad count and binds
 * ads to faces in order, and lifecycle callbacks fan out to the faces of currentContainer. Click
 * and show tracking combine adData with the position and count held by each face.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.yandex.zenkit.R;

import java.util.List;

import unnamed.Ad;
import unnamed.AdData;
import unnamed.AdSession;
import unnamed.AdStatistics;
import unnamed.AdsAdapter;
import unnamed.AdsResponse;

public abstract class SponsoredCardView extends CardViewStub {
    /**
     * This stays null until onBindItem picks a mode. setActive, onPause, stopTracking and onShown
     * skip the faces while it is null.
     */
    public LinearLayout currentContainer;
    public LinearLayout singleContainer;
    public LinearLayout smallContainer;
    protected LinearLayout multiContainer;
    protected Context context;
    /**
     * Set in onBindItem and cleared by clearContent; reportClick and reportShow do nothing while
     * it is null.
     */
    protected AdData adData;
    private AdsAdapter adsAdapter;

    public SponsoredCardView(Context context) {
        super(context);
    }

    public SponsoredCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SponsoredCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        singleContainer = (LinearLayout) findViewById(R.id.sponsored_card_single_mode);
        smallContainer = (LinearLayout) findViewById(R.id.sponsored_card_small_mode);
        multiContainer = (LinearLayout) findViewById(R.id.sponsored_card_multi_mode);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Вне главного потока сразу создаём карточки для всех режимов
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflateFaces(inflater, singleContainer, getSingleFaceLayoutID(), 1);
            inflateFaces(inflater, smallContainer, getSmallFaceLayoutID(), 1);
            inflateFaces(inflater, multiContainer, getMultiFaceLayoutID(), 5);
        }
    }

    /**
     * Faces start GONE until showFaces binds them. Only the first face hides its separator, and it
     * uses INVISIBLE, so the separator keeps its space.
     */
    private static void inflateFaces(LayoutInflater inflater, LinearLayout container,
                                     int layoutId, int faceNumber) {
        for (int i = 0; i < faceNumber; i++) {
            View cardFace = inflater.inflate(layoutId, container, false);
            View separator = cardFace.findViewById(R.id.zen_ad_separator);
            if (i == 0 && separator != null) {
                separator.setVisibility(INVISIBLE);
            }
            cardFace.setVisibility(GONE);
            container.addView(cardFace);
        }
    }

    /**
     * Stops at the first child that is not a face, so faces must come before any other children.
     * On the main thread the containers are still empty at bindCard, so showFaces calls this again
     * after it inflates them.
     */
    private void bindFaces(LinearLayout faceContainer, AdSession session) {
        for (int i = 0; i < faceContainer.getChildCount(); ++i) {
            SponsoredCardFace cardFace = asFace(faceContainer.getChildAt(i));
            if (cardFace == null) {
                break;
            }
            cardFace.setup(session, this);
        }
    }

    @Override
    protected final void bindCard(AdSession session) {
        context = session.context;
        adsAdapter = session.adsAdapter;
        bindFaces(singleContainer, session);
        bindFaces(smallContainer, session);
        bindFaces(multiContainer, session);
    }

    public static SponsoredCardFace asFace(View view) {
        if (view instanceof SponsoredCardFace) {
            return (SponsoredCardFace) view;
        }
        return null;
    }

    @Override
    protected final void onBindItem(AdsResponse response) {
        String provider = getProvider();
        // A null ad list or null AdData returns early and leaves the previous mode and
        // visibilities as they were.
        List faces = adsAdapter.getAds(provider, response);
        if (faces == null) {
            return;
        }
        adData = response.getAdData(provider);
        if (adData == null) {
            return;
        }

        singleContainer.setVisibility(GONE);
        smallContainer.setVisibility(GONE);
        multiContainer.setVisibility(GONE);
        // cardMode "single" wins whatever the count. Otherwise one ad gives small, and any other
        // count, including zero, gives multi. For example, 3 ads not in single mode show multi
        // faces 0 to 2 and hide faces 3 and 4.
        if (isSingleMode(faces)) {
            currentContainer = singleContainer;
            singleContainer.setVisibility(VISIBLE);
        } else if (faces.size() == 1) {
            currentContainer = smallContainer;
            smallContainer.setVisibility(VISIBLE);
        } else {
            currentContainer = multiContainer;
            multiContainer.setVisibility(VISIBLE);
        }
        showFaces(faces);
    }

    protected void showFaces(List faces) {
        LinearLayout container = currentContainer;
        // Uses the session field of the base class, so bindCard must have run first.
        if (container.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (container == singleContainer) {
                inflateFaces(inflater, singleContainer, getSingleFaceLayoutID(), 1);
            } else if (container == smallContainer) {
                inflateFaces(inflater, smallContainer, getSmallFaceLayoutID(), 1);
            } else if (container == multiContainer) {
                inflateFaces(inflater, multiContainer, getMultiFaceLayoutID(), 5);
            }
            bindFaces(container, session);
        }

        for (int i = 0; i < container.getChildCount(); ++i) {
            SponsoredCardFace cardFace = asFace(container.getChildAt(i));
            if (cardFace == null) {
                break;
            }
            // Each face gets its index and the total. Ads beyond the number of inflated faces, for
            // example a sixth ad in multi mode, are not shown.
            if (i < faces.size()) {
                cardFace.bind((Ad) faces.get(i), i, faces.size());
                cardFace.setVisibility(VISIBLE);
            } else {
                cardFace.setVisibility(GONE);
            }
        }
    }

    protected boolean isSingleMode(List faces) {
        return "single".equals(adData.cardMode);
    }

    @Override
    protected final void setActive(boolean active) {
        // hide is called on every face whether active is true or false.
        super.setActive(active);

        LinearLayout mode = currentContainer;
        for (int i = 0; mode != null && i < mode.getChildCount(); ++i) {
            SponsoredCardFace cardFace = asFace(mode.getChildAt(i));
            if (cardFace == null) {
                break;
            }
            cardFace.hide();
        }
    }

    @Override
    protected final void clearContent() {
        // Faces are reset while adData still holds the old data, and only then is it dropped.
        stopTracking();
        adData = null;
    }

    @Override
    public final void onPause() {
        LinearLayout mode = currentContainer;
        for (int i = 0; mode != null && i < mode.getChildCount(); i++) {
            SponsoredCardFace cardFace = asFace(mode.getChildAt(i));
            if (cardFace == null) {
                break;
            }

            // Reports a show for each visible face with its own position and count. reportShow
            // then also needs a non-hidden item and an enabled show tracker.
            if (cardFace.getVisibility() == VISIBLE && cardFace.cardView != null) {
                cardFace.cardView.reportShow(cardFace.position, cardFace.count);
            }
        }
        if (item != null) {
            session.onItemShown(item);
        }
    }

    protected void stopTracking() {
        LinearLayout mode = currentContainer;
        for (int i = 0; mode != null && i < mode.getChildCount(); ++i) {
            SponsoredCardFace cardFace = asFace(mode.getChildAt(i));
            if (cardFace == null) {
                break;
            }

            // Each face is hidden and reset; subclasses extend this to remove their own views.
            cardFace.setVisibility(GONE);
            cardFace.reset();
        }
    }

    @Override
    protected final void onShown() {
        super.onShown();
        LinearLayout mode = currentContainer;
        for (int i = 0; mode != null && i < mode.getChildCount(); ++i) {
            SponsoredCardFace cardFace = asFace(mode.getChildAt(i));
            if (cardFace == null) {
                break;
            }
            cardFace.show();
        }
    }

    protected abstract String getProvider();

    protected abstract int getSingleFaceLayoutID();

    protected abstract int getSmallFaceLayoutID();

    protected abstract int getMultiFaceLayoutID();

    public final void reportClick(int position, int count) {
        AdData data = adData;
        if (data != null) {
            AdSession s = session;
            // The click pixel URL and the stat counter both get the position and count added by
            // withPosition, and a "click" statistics event is recorded.
            s.trackUrl(AdSession.withPosition(data.pixelUrls.click, position, count), (String) null, (Ad) null);
            s.trackCounter(data.statUrls.click, AdSession.withPosition(data.statParams, position, count));
            AdStatistics.report("click", data);
            if (s.adListeners.isNotEmpty()) {
                for (Object listener : s.adListeners) {
                }
            }
        }
    }

    private void reportShow(int position, int count) {
        AdData data = adData;
        if (data != null) {
            AdSession s = session;
            AdsResponse response = item;
            // Nothing is tracked without a current item, for a hidden response, or while the show
            // tracker is disabled.
            if (response != null && !response.hidden && s.showTracker.isEnabled()) {
                s.trackUrl(AdSession.withPosition(data.pixelUrls.show, position, count), (String) null, (Ad) null);
                s.trackCounter(data.statUrls.show, AdSession.withPosition(data.statParams, position, count));
                AdStatistics.report("show", data);
                if (s.adListeners.isNotEmpty()) {
                    for (Object listener : s.adListeners) {
                    }
                }
            }
        }
    }
}
