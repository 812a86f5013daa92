/*
 * Works the same way for categories: the single INSTANCE hands every comparison to
 * compareByCategoryOrder, so sorting with it gives the services tab's category order, and it keeps
 * no state of its own.
 */
package shared;

import com.sysabex.bip.ui.saac.SAACServiceMainListFragment;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;

import java.util.Comparator;

/** The services tab's order: SAACServiceMainListFragment.compareByCategoryOrder. */
public final class CategoryOrderComparator implements Comparator<SaacServiceCategoryModel> {
    public static final CategoryOrderComparator INSTANCE = new CategoryOrderComparator();

    @Override
    public int compare(SaacServiceCategoryModel first, SaacServiceCategoryModel second) {
        return SAACServiceMainListFragment.compareByCategoryOrder(first, second);
    }
}
