/*
 * Hands ads from per-id placements to owner objects and remembers, in a weak map, the list each
 * owner received. Callers enter through getAdsForPlace, which returns cached ads, takes ads
 * straight from the placement, or falls into fetchAds. Requests that cannot finish wait in
 * pendingRequests, and the single activeRequest is the one whose load was posted through
 * postLoadAd. Load outcomes arrive in onAdLoaded and onAdFailedToLoad, which update the
 * placement's blockedUntil time and call processQueue. processQueue settles the active request and
 * then drains ready queued requests until one needs a load. Status changes and results reach
 * listeners through runnables posted on the main executor.
 */
package com.yandex.zenkit.common.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import unnamed.RequestResult;
import unnamed.MainExecutor;
import unnamed.AdsRegistry;
import unnamed.Ad;
import unnamed.IteratorUtils;
import unnamed.Logger2;
import unnamed.SdkUtils;
import unnamed.AdRequest2;
import unnamed.AdRequestBuilder;
import unnamed.AdsManager;
import unnamed.AdsListener;
import unnamed.ProcessQueueRunnable;
import unnamed.NotifyStatusRunnable;
import unnamed.ReportResultRunnable;
import unnamed.LoadAdRunnable;
import unnamed.AdFailedRunnable;
import unnamed.AdLoadedRunnable;
import unnamed.AdFailureRunnable;
import unnamed.AdDestroyedRunnable;
import unnamed.AdReusedRunnable;
import unnamed.RemovePlacementRunnable;
import unnamed.RemoveRequestRunnable;
import unnamed.Placement;

import zen.PrecacheMode;
import zen.RequestState;
import zen.AdsConfig;
import zen.PlacementStatus;
import zen.FillStrategy;

public abstract class BaseAdsManager implements Ad, AdsManager {

    static final String TAG = "BaseAdsManager";
    public static final Logger2 LOG = Logger2.create("BaseAdsManager");
    // placeholder marking an owner that is still waiting for ads
    private static final List<Ad> EMPTY_LIST = new LinkedList<>();
    /**
     * Runs the posted status, result and load runnables; its inner handler carries the delayed
     * queue run.
     */
    public final MainExecutor handler;
    public final Context context;
    public final AdsConfig adsConfig;
    /**
     * Held weakly so the manager does not keep the listener alive.
     */
    public final WeakReference<AdsListener> listenerRef;
    /**
     * Weak keys let an owner's entry vanish once the owner is collected. Values are the owner's
     * ads or the EMPTY_LIST marker. Each Placement receives this same map.
     */
    private final Map<Object, List<Ad>> adsByOwner = new WeakHashMap<>();
    /**
     * Filled lazily by getPlacement with create set to true, and emptied by clear or
     * destroyPlacementId.
     */
    private final Map<String, Placement> placements = new HashMap<>();
    /**
     * FIFO queue; enqueueRequest drops an earlier matching entry first, so a request appears at
     * most once.
     */
    private final List<AdRequest2> pendingRequests = new LinkedList<>();
    private final PrecacheMode precacheMode;
    /**
     * Non-null while a load started for it is outstanding; isLoading reads this, and it keeps
     * processQueue to one load at a time.
     */
    private AdRequest2 activeRequest = null;
    /**
     * One shared instance, so removeCallbacks in scheduleProcessRequestsQueue can cancel the
     * previously scheduled run.
     */
    private Runnable processRunnable = new ProcessQueueRunnable(this);

    public BaseAdsManager(Context context, PrecacheMode mode, AdsListener listener) {
        // The application context is kept instead of the caller's, so the manager does not pin
        // that context.
        this.context = context.getApplicationContext();
        this.handler = MainExecutor.getInstance();
        this.listenerRef = new WeakReference<>(listener);
        this.precacheMode = mode;
        this.adsConfig = AdsRegistry.getInstance().getAdsConfig();
    }

    /**
     * Turns every indefinite block into the current time, which makes isPlacementReady true at
     * once, because now is no longer below blockedUntil. Runs on load success, on regained
     * connectivity and at the start of each fetchAds.
     */
    private void refreshPlacementTimes() {
        for (Placement placement : placements.values()) {
            // -2147483648L marks a placement blocked until further notice
            if (placement.blockedUntil == -2147483648L) {
                placement.setBlockedUntil(SystemClock.elapsedRealtime());
            }
        }
    }

    /**
     * Decides one request without touching the queue. It returns Dropped if the owner is gone,
     * Processing when more ads must load (and posts that load), Shifted when it must retry later,
     * and Processed otherwise. With force set, no branch yields Processing, so a forced pass
     * always settles the request.
     */
    private RequestResult processRequest(@NonNull AdRequest2 request, boolean force) {
        Object owner = null;
        if (request.owner != null) {
            owner = request.owner.get();
            if (owner == null) {
                return RequestResult.create(RequestState.Dropped, null);
            }
        }

        Placement placement = getPlacement(request.placementId, true);
        placement.sweep();

        RequestState state;
        if (request.owner != null) {
            switch (request.strategy) {
                case FILL_ALL: {
                    List<Ad> staledAds = adsByOwner.get(owner);
                    // stuckCount is the number of ads the owner already holds. For example, count
                    // 3 with one held ad gives needCount 2; if availableCount is 1 and force is
                    // off, the result is Processing.
                    int stuckCount = (staledAds == null || staledAds == EMPTY_LIST ? 0 : staledAds.size());
                    int needCount = Math.max(0, request.count - stuckCount);
                    if (needCount > placement.availableCount(request.slot) && !force) {
                        // not enough ads yet: load more
                        state = RequestState.Processing;
                        break;
                    }
                    // fetch is still asked for the full request.count, not needCount.
                    List<Ad> ads = placement.fetch(owner, request.slot, request.count);
                    if (ads == null) {
                        state = RequestState.Shifted;
                        break;
                    }
                    // New ads are appended to the owner's existing real list, or become the
                    // owner's list and replace the marker.
                    if (staledAds != null && staledAds != EMPTY_LIST) {
                        staledAds.addAll(ads);
                    } else {
                        adsByOwner.put(owner, ads);
                        staledAds = ads;
                    }
                    // Fewer ads than needCount, for example 1 of 2, gives Shifted, so the request
                    // is queued again and tops up later.
                    RequestState fetchState = (needCount > ads.size() ? RequestState.Shifted : RequestState.Processed);
                    return RequestResult.create(fetchState, staledAds);
                }
                default: {
                    List<Ad> ads = adsByOwner.get(owner);
                    // Ads the owner already has satisfy the request without asking the placement.
                    if (ads != null && ads != EMPTY_LIST) {
                        return RequestResult.create(RequestState.Processed, ads);
                    }
                    int enough = getPlacement(request.placementId, true).availableCount(request.slot);
                    if (request.count <= enough) {
                        // The result carries no ads; removing the marker makes the next
                        // getAdsForPlace call fetch for this owner instead of reporting WAITING.
                        adsByOwner.remove(owner);
                        state = RequestState.Processed;
                    } else if (!force) {
                        state = RequestState.Processing;
                    } else {
                        state = RequestState.Shifted;
                    }
                    break;
                }
            }
        } else if (placement.availableCount(request.slot) < request.count && !force) {
            state = RequestState.Processing;
        } else {
            state = RequestState.Processed;
        }

        if (state == RequestState.Processing) {
            // At most one load is posted per call, whatever the shortfall.
            postLoadAd(request.placementId, request.extras);
        }
        return RequestResult.create(state, null);
    }

    /**
     * Returns the oldest queued request whose placement is ready and removes it. Requests for
     * blocked placements stay where they are, in order.
     */
    private AdRequest2 pollNextRequest() {
        Iterator<AdRequest2> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            AdRequest2 request = iterator.next();
            if (isPlacementReady(request.placementId)) {
                iterator.remove();
                return request;
            }
        }
        return null;
    }

    @Nullable
    public final Placement getPlacement(String placementId, boolean create) {
        Placement placement = placements.get(placementId);
        if (placement == null && create) {
            placement = new Placement(placementId, adsByOwner, this);
            placements.put(placementId, placement);
        }
        return placement;
    }

    /**
     * Routes a request that has no cached ads. A blocked placement queues it. A load in progress
     * queues it behind the active request. Otherwise it is processed now. Only that last path can
     * return ads.
     */
    private List<Ad> fetchAds(@NonNull AdRequest2 request) {
        List<Ad> result = null;

        refreshPlacementTimes();

        boolean available = isPlacementReady(request.placementId);
        boolean hasActiveRequest = isLoading();

        if (!available) {
            enqueueRequest(request, false);
            postStatus(request, PlacementStatus.QUEUED);
            // With nothing loading, an immediate queue run lets processQueue compute the retry
            // delay from the block times.
            if (!hasActiveRequest) {
                scheduleProcessRequestsQueue(0);
            }
        } else if (hasActiveRequest) {
            enqueueRequest(request, false);
        } else {
            RequestResult requestResult = processRequest(request, false);
            precacheIfReady(request, requestResult);
            reportResult(request, requestResult);
            if (requestResult.state == RequestState.Processing) {
                // Becomes the active request, so later requests queue until its load reports back.
                activeRequest = request;
            } else if (requestResult.state == RequestState.Shifted) {
                // Shifted requests go to the back of the queue for another pass.
                enqueueRequest(request, false);
                scheduleProcessRequestsQueue(0);
            }

            result = requestResult.ads;
        }

        return result;
    }

    /**
     * Works only in PRECACHE_LAZY mode. After an owner's request is processed while the placement
     * still holds ready ads, it sends a FILL_ALL request with the same placement, count and extras
     * back through getAdsForPlace, which may start another load.
     */
    private void precacheIfReady(AdRequest2 request, RequestResult requestResult) {
        switch (precacheMode) {
            case PRECACHE_LAZY:
                if (requestResult.state == RequestState.Processed && request.owner != null) {
                    Placement placement = getPlacement(request.placementId, false);
                    if (placement != null && placement.readyAds.size() > 0) {
                        String placementId = request.placementId;
                        int count = request.count;
                        Bundle extras = request.extras;

                        AdRequestBuilder builder = AdRequest2.builder(placementId);
                        builder.count = count;
                        builder.strategy = FillStrategy.FILL_ALL;
                        builder.extras = extras;
                        getAdsForPlace(builder.build());
                    }
                }
                break;
        }
    }

    private void enqueueRequest(AdRequest2 request, boolean add2Top) {
        if (request == null) {
            return;
        }
        // Removing the matching entry first means a re-queued request moves rather than
        // duplicates; add2Top places it at the head, so pollNextRequest returns it first.
        IteratorUtils.removeMatching(pendingRequests.iterator(), new RemoveRequestRunnable(request));
        if (add2Top) {
            pendingRequests.add(0, request);
        } else {
            pendingRequests.add(request);
        }
    }

    private void postLoadAd(String placementId, @Nullable Bundle extras) {
        handler.post(new LoadAdRunnable(this, placementId, extras));
    }

    /**
     * Skipped requests are re-queued only now, after the polling loop, because queuing them during
     * the loop would let pollNextRequest hand back the same request forever.
     */
    private void scheduleNextRetry(List<AdRequest2> skippedRequests) {
        for (AdRequest2 request : skippedRequests) {
            enqueueRequest(request, false);
        }

        // The delay is the earliest future unblock, never under 5 s. For example, blocks ending in
        // 2 s and 20 s give 5000 ms, and one ending in 12 s gives 12000 ms.
        long minTime = TimeUnit.SECONDS.toMillis(5);
        long diff = Integer.MAX_VALUE;

        for (Placement placement : placements.values()) {
            final long blockedUntil = placement.blockedUntil;
            // Indefinitely blocked placements set no timer; they wait for a load success or for
            // connectivity to return.
            if (blockedUntil != -2147483648L) {
                long now = SystemClock.elapsedRealtime();
                if (blockedUntil > now) {
                    diff = Math.min(diff, Math.max(blockedUntil - now, minTime));
                }
            }
        }

        // diff still at its Integer.MAX_VALUE start means no placement is blocked in the future,
        // so no run is scheduled.
        if (diff < Integer.MAX_VALUE) {
            scheduleProcessRequestsQueue(diff);
        }
    }

    /**
     * An unknown placement counts as ready. blockedUntil 0, or a time already passed, is also
     * ready. The indefinite marker and future times are not.
     */
    private boolean isPlacementReady(String placementId) {
        Placement placement = getPlacement(placementId, false);
        if (placement == null) {
            return true;
        } else if (placement.blockedUntil == -2147483648L) {
            return false;
        } else if (placement.blockedUntil > 0 && SystemClock.elapsedRealtime() < placement.blockedUntil) {
            return false;
        }
        return true;
    }

    // accessors used by the posted runnables
    public static void access$200(BaseAdsManager manager, boolean force) {
        manager.processQueue(force);
    }

    public static void access$500(BaseAdsManager manager, String placementId) {
        manager.handler.post(new AdFailedRunnable(manager, placementId));
    }

    /**
     * Returns null for a request without an owner or with a collected owner. The result may be the
     * EMPTY_LIST marker.
     */
    private List<Ad> getCachedAds(AdRequest2 request) {
        if (request.owner != null) {
            Object owner = request.owner.get();
            if (owner != null) {
                return adsByOwner.get(owner);
            }
        }
        return null;
    }

    private void postAdDestroyed(Ad ad) {
        handler.post(new AdDestroyedRunnable(this, ad));
    }

    private void postStatus(AdRequest2 request, int status) {
        handler.post(new NotifyStatusRunnable(this, request, status));
    }

    /**
     * Maps a result to a listener status. Processed gives READY for AVAILABLE or ownerless
     * requests and LOADED otherwise. Shifted gives LOADED or READY only if the owner already holds
     * real ads, and QUEUED otherwise. Processing falls to default and posts nothing.
     */
    private void reportResult(AdRequest2 request, RequestResult requestResult) {
        int status = PlacementStatus.QUEUED;
        switch (requestResult.state) {
            case Processed:
                status = request.strategy == FillStrategy.AVAILABLE || request.owner == null ? PlacementStatus.READY : PlacementStatus.LOADED;
                break;
            case Dropped:
                status = PlacementStatus.DROPPED;
                break;
            case Shifted:
                boolean completed = false;
                Object owner = (request.owner == null ? null : request.owner.get());
                if (owner != null) {
                    List<Ad> ads = adsByOwner.get(owner);
                    completed = ads != null && ads != EMPTY_LIST;

                }
                if (completed) {
                    status = (request.strategy == FillStrategy.AVAILABLE ? PlacementStatus.READY : PlacementStatus.LOADED);
                } else {
                    status = PlacementStatus.QUEUED;
                }
                break;
            default:
                return;
        }
        handler.post(new ReportResultRunnable(this, request, status));
    }

    /**
     * Settles the active request first, forced when called after a failure. It then processes
     * ready queued requests without force, stopping at the first one that needs a load.
     */
    private void processQueue(boolean force) {
        SdkUtils.checkContext(context);

        List<AdRequest2> skippedRequests = new ArrayList<>();

        if (activeRequest != null) {
            RequestResult requestResult = processRequest(activeRequest, force);
            reportResult(activeRequest, requestResult);

            // Without force the load may still be outstanding, so the queue stays untouched until
            // the next callback.
            if (requestResult.state == RequestState.Processing) {
                return;
            } else if (requestResult.state == RequestState.Shifted) {
                skippedRequests.add(activeRequest);
            }

            precacheIfReady(activeRequest, requestResult);
            activeRequest = null;
        }

        // While disconnected, queued requests are not polled; only the retry timer is set.
        if (!adsConfig.connected) {
            // no connection: skip queue processing
            scheduleNextRetry(skippedRequests);
            return;
        }

        for (; ; ) {
            AdRequest2 pring = pollNextRequest();
            if (pring == null) {
                break;
            }

            RequestResult requestResult = processRequest(pring, false);
            if (requestResult.state == RequestState.Processing) {
                // This request becomes the one loading; the remaining queue waits for its outcome.
                activeRequest = pring;
                scheduleNextRetry(skippedRequests);
                return;
            } else if (requestResult.state == RequestState.Shifted) {
                skippedRequests.add(pring);
            }
            precacheIfReady(pring, requestResult);

            reportResult(pring, requestResult);
        }

        scheduleNextRetry(skippedRequests);
    }

    public abstract void loadAd(String id, @Nullable Bundle extras);

    @Override
    public void clear() {
        // Iterates over a copy of the ids because placements is modified inside the loop.
        for (String id : new HashSet<>(placements.keySet())) {
            Placement placement = placements.remove(id);
            if (placement != null) {
                placement.clear();
            }
        }

        pendingRequests.clear();
        adsByOwner.clear();

        activeRequest = null;
    }

    public void deinit() {
        adsConfig.listeners.remove(this);
    }

    @Override
    public void destroyPlace(final Object place) {
        // remove all loaded ads, associated with given place
        List<Ad> ads = adsByOwner.remove(place);
        if (ads != null) {
            for (Ad ad : ads) {
                // Only expired ads, or ads passing REUSE_POLICY, are released and reported
                // destroyed; the rest are simply dropped from the map.
                if (ad.isExpired() || Placement.REUSE_POLICY.test(ad)) {
                    ad.release();
                    postAdDestroyed(ad);
                }
            }
        }
        // remove all requests associated with given place
        for (Iterator<AdRequest2> iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
            AdRequest2 request = iterator.next();
            if (request.owner != null && request.owner.get() == place) {
                iterator.remove();
            }
        }

        // Clearing the active request keeps the next processQueue from re-running a request for a
        // destroyed place.
        if (activeRequest != null && activeRequest.owner != null && activeRequest.owner.get() == place) {
            activeRequest = null;
        }
    }

    public void destroyPlacementId(final String placementId) {
        // A null id is ignored; otherwise both the queued requests for that id and the placement
        // itself are removed.
        if (placementId == null) {
            return;
        }
        IteratorUtils.removeMatching(pendingRequests.iterator(), new RemovePlacementRunnable(placementId));
        Placement placement = placements.remove(placementId);
        if (placement != null) {
            placement.clear();
        }
    }

    @Override
    public List<Ad> getAdsForPlace(@NonNull AdRequest2 request) {
        Object owner = null;
        if (request.owner != null) {
            owner = request.owner.get();
            // A collected owner is reported DROPPED, and an immediate queue run lets other
            // requests proceed.
            if (owner == null) {
                scheduleProcessRequestsQueue(0);
                postStatus(request, PlacementStatus.DROPPED);
                return null;
            }
        }

        switch (request.strategy) {
            case AVAILABLE:
                // AVAILABLE needs an owner to hold the ads; ownerless requests are dropped.
                if (owner == null) {
                    postStatus(request, PlacementStatus.DROPPED);
                    return null;
                }

                List<Ad> cached = getCachedAds(request);
                if (cached != null && cached != EMPTY_LIST) {
                    postStatus(request, PlacementStatus.CACHED);
                    return cached;
                }

                // This takes ads straight from the placement, bypassing the queue, so an owner
                // gets ads whenever the placement can supply them.
                List<Ad> ads = getPlacement(request.placementId, true).fetch(owner, request.slot, request.count);
                RequestResult requestResult = null;

                if (ads != null) {
                    adsByOwner.put(owner, ads);
                    requestResult = RequestResult.create(RequestState.Processed, ads);
                } else {
                    requestResult = RequestResult.create(RequestState.Dropped, null);
                }

                precacheIfReady(request, requestResult);

                if (requestResult.state == RequestState.Processed) {
                    postStatus(request, PlacementStatus.LOADED);
                    return requestResult.ads;
                } else if (cached == EMPTY_LIST) {
                    postStatus(request, PlacementStatus.WAITING);
                } else {
                    // The marker is set before fetchAds so repeated calls report WAITING instead
                    // of queuing again.
                    adsByOwner.put(owner, EMPTY_LIST);
                    return fetchAds(request);
                }

                break;

            case FILL_ALL:
                List<Ad> ads2 = getCachedAds(request);
                // Identity check against the marker: the owner is already waiting for a fill.
                if (ads2 == EMPTY_LIST) {
                    postStatus(request, PlacementStatus.WAITING);
                } else if (ads2 != null) {
                    postStatus(request, PlacementStatus.CACHED);
                    return ads2;
                } else {
                    // Ownerless FILL_ALL requests, such as the one precacheIfReady builds, always
                    // go to fetchAds and leave no marker.
                    if (owner != null) {
                        adsByOwner.put(owner, EMPTY_LIST);
                    }
                    return fetchAds(request);
                }

                break;

            default:
                throw new IllegalArgumentException("Unknown strategy " + request.strategy);
        }

        return null;
    }

    public int getPlacementCount() {
        return placements.size();
    }

    @Override
    public void init() {
        // Registers with the ads config's listeners; deinit removes this registration.
        adsConfig.addListener(this);
    }

    public boolean isLoading() {
        return activeRequest != null;
    }

    @Override
    public void onAdDestroyed(Ad ad) {
        postAdDestroyed(ad);
    }

    /**
     * backoffTime 0 blocks the placement indefinitely; otherwise it stays blocked until now plus
     * the backoff, for example 30000 ms from now. The forced processQueue settles the active
     * request as Processed, Shifted or Dropped rather than loading again.
     */
    public void onAdFailedToLoad(String id, long backoffTime) {
        SdkUtils.checkContext(context);

        long blockedUntil = 0;
        if (backoffTime == 0) {
            blockedUntil = -2147483648L;
        } else {
            blockedUntil = SystemClock.elapsedRealtime() + backoffTime;
        }

        handler.post(new AdFailureRunnable(this, id));

        Placement placement = getPlacement(id, false);
        if (placement != null) {
            placement.setBlockedUntil(blockedUntil);
        }

        // going to next...
        processQueue(true);
    }

    /** onAdLoaded under the name the Facebook manager calls. */
    public void onAdLoaded$67bf6108(Ad ad) {
        onAdLoaded(ad);
    }

    /**
     * A REUSE_POLICY ad is released and added to the placement; any other ad goes to pendingAds.
     * The placement is then unblocked (0 means ready).
     */
    public void onAdLoaded(Ad ad) {
        SdkUtils.checkContext(context);
        handler.post(new AdLoadedRunnable(this, ad));
        Placement placement = getPlacement(ad.getPlacementId(), false);
        if (placement != null) {
            if (ad != null) {
                if (Placement.REUSE_POLICY.test(ad)) {
                    ad.release();
                    placement.add(ad);
                } else {
                    placement.pendingAds.add(ad);
                }
            }
            placement.setBlockedUntil(0);
        }

        // Clears the indefinite blocks of every placement, so one successful load re-enables
        // placements that failed with zero backoff.
        refreshPlacementTimes();
        processQueue(false);
    }

    @Override
    public void onAdReused(Ad ad) {
        handler.post(new AdReusedRunnable(this, ad));
    }

    @Override
    public void onConnectivityChanged(boolean connected, int connectType, String connType) {
        // Regained connectivity lifts indefinite blocks and processes the queue at once.
        if (connected) {
            refreshPlacementTimes();
            scheduleProcessRequestsQueue(0);
        } else if (activeRequest != null) {
            // re-schedule the active request at the top and wait for connectivity
            enqueueRequest(activeRequest, true);
            postStatus(activeRequest, PlacementStatus.QUEUED);
            activeRequest = null;
        }
    }

    @VisibleForTesting
    protected void scheduleProcessRequestsQueue(long wait) {
        handler.handler.removeCallbacks(processRunnable);
        handler.handler.postDelayed(processRunnable, wait);
    }

    @Override
    public void sweep() {
        // Sweeps every placement; processRequest also sweeps the single placement it uses.
        for (Placement placement : placements.values()) {
            placement.sweep();
        }
    }
}
