/*
 * Builds bare service models that carry only a trend order, puts them in shuffled order and checks
 * that sorting with the shared comparator instance returns them in ascending trend order.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The order of the services screen's trending row. */
public class TrendorderValueComparatorTest {

    /**
     * Only the trend order is set on an otherwise default model, so nothing else can decide the
     * sort.
     */
    private static SaacServiceModel trending(int trendorder) {
        SaacServiceModel model = new SaacServiceModel();
        model.trendorder = trendorder;
        return model;
    }

    @Test
    public void servicesAreSortedByTheirTrendOrder() {
        List<SaacServiceModel> services = new ArrayList<>(List.of(trending(3), trending(1), trending(2)));
        // The input 3, 1, 2 must come out as 1, 2, 3.
        Collections.sort(services, TrendorderValueComparator.INSTANCE);
        assertEquals(1, services.get(0).trendorder);
        assertEquals(2, services.get(1).trendorder);
        assertEquals(3, services.get(2).trendorder);
    }
}
