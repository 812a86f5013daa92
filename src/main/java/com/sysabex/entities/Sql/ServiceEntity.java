package com.sysabex.entities.Sql;

/** A stored service (bip.db's services row) as the older chat list's service actions read it. */
public final class ServiceEntity {
    private final String jid;
    private final String alias;
    private final int serviceId;

    public ServiceEntity(String jid, String alias, int serviceId) {
        this.jid = jid;
        this.alias = alias;
        this.serviceId = serviceId;
    }

    public String getAlias() {
        return alias;
    }

    public int getServiceId() {
        return serviceId;
    }
}
