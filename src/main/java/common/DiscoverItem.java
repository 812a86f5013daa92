package common;

import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

/** An entry of the discover page (a stored discover_view row) with its service (null: not stored). */
public class DiscoverItem {
    public final DiscoverViewEntity view;
    public final ServiceEntity service;

    public DiscoverItem(DiscoverViewEntity view, ServiceEntity service) {
        this.view = view;
        this.service = service;
    }
}
