package shared;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.ArrayList;

/** A services group (common.ServiceGroup) as the services tab builds it. */
public class SaacServiceGroup extends common.ServiceGroup {

    public SaacServiceGroup(int categoryId, ArrayList<SaacServiceModel> services) {
        super(categoryId, services);
    }
}
