package com.sysabex.entities.Tes.Response;

import com.sysabex.bip.tes.response.ResourcesElementBean;
import com.sysabex.bip.tes.response.ServiceElementResponseBean;

/** One service of the service list answer, as the services tab reads it: its chat address, version and texts. */
public class TesServiceElementResponseBean {
    public final Integer version;
    private final String servicejid;
    private final ResourcesElementBean resource;

    public TesServiceElementResponseBean(ServiceElementResponseBean element) {
        this.version = element.version;
        this.servicejid = element.servicejid;
        this.resource = element.resource == null ? new ResourcesElementBean() : element.resource;
    }

    public String getServicejid() {
        return servicejid;
    }

    public ResourcesElementBean getResource() {
        return resource;
    }
}
