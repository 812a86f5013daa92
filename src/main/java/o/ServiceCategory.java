package o;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;

/** A section of the services screen: a category id (or -1 trend, -2, -3 new) and its services (null for none). */
public class ServiceCategory {
    public final int categoryId;
    public final ArrayList<SaacServiceModel> services;

    public ServiceCategory(int categoryId, ArrayList<SaacServiceModel> services) {
        this.categoryId = categoryId;
        this.services = services;
    }
}
