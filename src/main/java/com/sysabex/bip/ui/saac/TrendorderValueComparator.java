/*
 * Compares services by ascending trendorder, the same key as TrendorderComparator; the activity
 * uses it for the trending list's second sort.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

final class TrendorderValueComparator<T> implements Comparator<SaacServiceModel> {
    public static final TrendorderValueComparator INSTANCE = new TrendorderValueComparator();

    TrendorderValueComparator() {
    }

    @Override
    public final int compare(SaacServiceModel saacServiceModel, SaacServiceModel saacServiceModel2) {
        return saacServiceModel.trendorder - saacServiceModel2.trendorder;
    }
}
