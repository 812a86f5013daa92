package common;

import com.sysabex.bip.discover.render.DiscoverRenderType;
import com.sysabex.data.discover.ServiceEntity;

import java.util.List;

/** What a discover request gave: services, discover page entries (null: none), and where they came from. */
public class DiscoverResult {
    public List<ServiceEntity> services;
    public List<DiscoverItem> items;
    public DiscoverRenderType renderType;
}
