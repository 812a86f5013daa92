/*
 * A single stateless comparator that forwards to BipGamingListActivity.compareByCategory. Sorting
 * games entities therefore follows the activity's ordering, and one shared INSTANCE serves every
 * sort.
 */
package o;

import com.sysabex.bip.gaming.models.entities.GamesEntity;

import java.util.Comparator;

/** The games categories in the order of their ids (BipGamingListActivity.compareByCategory). */
public final class CategoryComparator implements Comparator<GamesEntity> {
    public static final CategoryComparator INSTANCE = new CategoryComparator();

    private CategoryComparator() {
    }

    @Override
    public int compare(GamesEntity first, GamesEntity second) {
        return com.sysabex.bip.ui.gaming.BipGamingListActivity.compareByCategory(first, second);
    }
}
