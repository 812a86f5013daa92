package com.huawei.wisesecurity.kfs.validation.constrains.validator.size;

import android.content.Context;

import androidx.core.util.Pair;

import com.sysabex.bip.utils.AnalyticsTracker;

/** The in-app purchase offer's analytics step: an offer's purchase started or declined. */
public final class OfferAnalytics {
    private OfferAnalytics() {
    }

    /** Tracks the offer of the given template type in a chat as started (true) or declined (false). */
    public static void trackOffer(Context context, String type, String chatId, boolean start) {
        AnalyticsTracker.Companion.trackEvent(context, String.valueOf(type),
                Pair.create("chatId", (Object) chatId), Pair.create("start", (Object) start));
    }
}
