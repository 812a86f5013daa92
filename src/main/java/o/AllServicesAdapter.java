package o;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.ui.saac.adapters.AdapterRecyclerViewUncategorizedGridServiceList;

import java.util.List;

/** The services screen's grid of all services under the hero slider (AdapterRecyclerViewUncategorizedGridServiceList). */
public final class AllServicesAdapter extends AdapterRecyclerViewUncategorizedGridServiceList {

    public AllServicesAdapter(Context context, FragmentManager fragmentManager, List services, List heroes) {
        super(context, fragmentManager, services, heroes);
    }
}
