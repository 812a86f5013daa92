package shared;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.ui.saac.adapters.AdapterRecylerViewSaacMain;

import java.util.List;

/** The services tab's list (AdapterRecylerViewSaacMain), with the calls the tab makes when ads load or it is shown. */
public class SaacServiceAdapter extends AdapterRecylerViewSaacMain {

    public SaacServiceAdapter(Context context, FragmentManager fragmentManager, List serviceGroups, List categories,
                              List heroes, List categoryGroups, List popularServices, boolean isGrid) {
        super(context, fragmentManager, serviceGroups, categories, heroes, categoryGroups, popularServices, isGrid);
    }

    /** The ads list changed: the hero slots show them. */
    public void notifyAdsChanged() {
        onAdsLoaded();
    }

    /** The tab is shown: the hero slider turns again. */
    public void onShown() {
        startAutoScroll();
    }

    /** The tab is hidden: the hero slider stops. */
    public void onHidden() {
        stopAutoScroll();
    }
}
