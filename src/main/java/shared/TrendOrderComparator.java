/*
 * Wraps the services fragment's static trend comparison as a Comparator, so lists of service
 * models can be sorted with it.
 */
package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

/** The services tab's order: SAACServiceMainListFragment.compareByTrendOrder. */
public final class TrendOrderComparator implements Comparator<SaacServiceModel> {
    /**
     * Holds no state, so this one shared instance can serve every sort.
     */
    public static final TrendOrderComparator INSTANCE = new TrendOrderComparator();

    @Override
    public int compare(SaacServiceModel first, SaacServiceModel second) {
        return SAACServiceMainListFragment.compareByTrendOrder(first, second);
    }
}
