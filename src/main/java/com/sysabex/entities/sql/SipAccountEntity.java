package com.sysabex.entities.sql;

/** A SIP account of the user; only its service kind is used in the build so far. */
public class SipAccountEntity {

    /** The SIP services the code names. */
    public enum Service {
        APP2APP, APP2NET, APP2NETIMS, BIPEV, NET2APP, SECONDNUMBER, SECONDNUMBERGLOBAL
    }

    private Service service;
    /** The server's account state ("initial", "active", "remove" ...; null until known), why, and whether it is on. */
    private String status;
    private String reason;
    private boolean enabled;

    public Service getService() {
        return service;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
