package o;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;

/** One tab of the services screen (common.ServiceGroup): a category id, or a list's negative id, and its services. */
public final class ServiceTab extends common.ServiceGroup {

    public ServiceTab(int categoryId, ArrayList<SaacServiceModel> services) {
        super(categoryId, services);
    }
}
