package com.sysabex.bip.discover.net.entity.listservices;

import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.HeroItemEntity;

import java.util.List;

/**
 * The discover server's service list answer: the services, the discover page's sections (one entry a row: the
 * section's type, a category's name, the service) and the hero banners. Gson leaves a missing list null.
 */
public class ListServicesResponse {
    public List<ListServiceNewItemModel> services;
    public List<DiscoverViewEntity> discoverview;
    public List<HeroItemEntity> heroes;
}
