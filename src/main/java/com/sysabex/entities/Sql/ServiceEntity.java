/*
 * Holds one stored service. The three-argument constructor sets the jid, alias and id and leaves
 * the three flags at 0. The six-argument constructor chains to it and then sets the flags.
 */
package com.sysabex.entities.Sql;

/** A stored service (bip.db's services row) as the older chat list's service actions read it. */
public final class ServiceEntity {
    private final String jid;
    private final String alias;
    private final int serviceId;
    /** The services row's is_service_active, is_service_registered and is_service_subscriptable (1 when set). */
    private int serviceActive;
    private int serviceRegistered;
    private int serviceSubscriptable;

    public ServiceEntity(String jid, String alias, int serviceId) {
        this.jid = jid;
        this.alias = alias;
        this.serviceId = serviceId;
    }

    /**
     * Chains to the short constructor so the final fields are assigned in one place. A flag passed
     * as 0 reads the same as a flag never set.
     */
    public ServiceEntity(String jid, String alias, int serviceId, int serviceActive, int serviceRegistered, int serviceSubscriptable) {
        this(jid, alias, serviceId);
        this.serviceActive = serviceActive;
        this.serviceRegistered = serviceRegistered;
        this.serviceSubscriptable = serviceSubscriptable;
    }

    public int getServiceActive() {
        return serviceActive;
    }

    public int getServiceRegistered() {
        return serviceRegistered;
    }

    public int getServiceSubscriptable() {
        return serviceSubscriptable;
    }

    public String getAlias() {
        return alias;
    }

    public int getServiceId() {
        return serviceId;
    }
}
