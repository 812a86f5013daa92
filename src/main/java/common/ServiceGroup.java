package common;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;
import java.util.List;

/** The services of one category (or of a list such as new or trending, by its negative id). */
public class ServiceGroup {
    public final int categoryId;
    public final ArrayList<SaacServiceModel> services;

    public ServiceGroup(int categoryId, ArrayList<SaacServiceModel> services) {
        this.categoryId = categoryId;
        this.services = services;
    }

    /** A copy of the groups, each with its own list of services. */
    public static List<ServiceGroup> copyOf(List<? extends ServiceGroup> groups) {
        List<ServiceGroup> copy = new ArrayList<>();
        if (groups != null) {
            for (ServiceGroup group : groups) {
                copy.add(new ServiceGroup(group.categoryId, new ArrayList<>(group.services)));
            }
        }
        return copy;
    }
}
