/*
 * Orders services by ascending trendorder. The activity only passes services whose trendorder lies
 * in 0..Integer.MAX_VALUE - 1, so the subtraction stays in range.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

final class TrendorderComparator<T> implements Comparator<SaacServiceModel> {
    public static final TrendorderComparator INSTANCE = new TrendorderComparator();

    TrendorderComparator() {
    }

    @Override
    public final int compare(SaacServiceModel saacServiceModel, SaacServiceModel saacServiceModel2) {
        SaacServiceModel saacServiceModel3 = saacServiceModel;
        SaacServiceModel saacServiceModel4 = saacServiceModel2;
        return saacServiceModel3.trendorder - saacServiceModel4.trendorder;
    }
}
