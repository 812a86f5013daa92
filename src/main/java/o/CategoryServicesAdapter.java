/*
 * A final subclass of the services main list adapter that adds no behaviour of its own. Its one
 * constructor passes every argument through unchanged, the raw lists and the isGrid flag included.
 */
package o;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.ui.saac.adapters.AdapterRecylerViewSaacMain;

import java.util.List;

/** The services screen's list of one category (AdapterRecylerViewSaacMain). */
public final class CategoryServicesAdapter extends AdapterRecylerViewSaacMain {

    public CategoryServicesAdapter(Context context, FragmentManager fragmentManager, List serviceGroups, List categories,
                                   List heroes, List categoryGroups, List popularServices, boolean isGrid) {
        super(context, fragmentManager, serviceGroups, categories, heroes, categoryGroups, popularServices, isGrid);
    }
}
