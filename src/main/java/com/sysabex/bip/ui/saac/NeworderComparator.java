/*
 * Orders services by ascending neworder. The activity only passes services whose neworder lies in
 * 0..Integer.MAX_VALUE - 1, so the subtraction stays in range.
 */
package com.sysabex.bip.ui.saac;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

final class NeworderComparator<T> implements Comparator<SaacServiceModel> {
    public static final NeworderComparator INSTANCE = new NeworderComparator();

    NeworderComparator() {
    }

    @Override
    public final int compare(SaacServiceModel saacServiceModel, SaacServiceModel saacServiceModel2) {
        SaacServiceModel saacServiceModel3 = saacServiceModel;
        SaacServiceModel saacServiceModel4 = saacServiceModel2;
        return saacServiceModel3.neworder - saacServiceModel4.neworder;
    }
}
