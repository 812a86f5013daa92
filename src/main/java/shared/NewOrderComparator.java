/*
 * Lets sorts of service lists share the services tab's ordering rule as a Comparator; it holds no
 * state.
 */
package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

/** The services tab's order: SAACServiceMainListFragment.compareByNewOrder. */
public final class NewOrderComparator implements Comparator<SaacServiceModel> {
    /**
     * One shared instance serves every sort.
     */
    public static final NewOrderComparator INSTANCE = new NewOrderComparator();

    @Override
    public int compare(SaacServiceModel first, SaacServiceModel second) {
        return SAACServiceMainListFragment.compareByNewOrder(first, second);
    }
}
