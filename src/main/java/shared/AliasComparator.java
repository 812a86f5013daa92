/*
 * One shared, stateless instance wraps compareByAlias so it can be passed wherever a Comparator of
 * services is needed, such as a list sort.
 */
package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.Comparator;

/** The services tab's order: SAACServiceMainListFragment.compareByAlias. */
public final class AliasComparator implements Comparator<SaacServiceModel> {
    public static final AliasComparator INSTANCE = new AliasComparator();

    @Override
    public int compare(SaacServiceModel first, SaacServiceModel second) {
        return SAACServiceMainListFragment.compareByAlias(first, second);
    }
}
