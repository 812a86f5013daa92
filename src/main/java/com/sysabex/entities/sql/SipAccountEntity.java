package com.sysabex.entities.sql;

/** A SIP account of the user: its number and domain, credentials, service kind and the server's state of it. */
public class SipAccountEntity {

    /** The SIP services the code names. */
    public enum Service {
        APP2APP, APP2NET, APP2NETIMS, BIPEV, NET2APP, SECONDNUMBER, SECONDNUMBERGLOBAL;

        /** The service stored under this name (null when none). */
        public static Service getEnum(String name) {
            for (Service service : values()) {
                if (service.name().equalsIgnoreCase(name)) {
                    return service;
                }
            }
            return null;
        }
    }

    private String number;
    private String domain;
    private String password;
    private String userId;
    private Service service;
    /** The server's account state ("initial", "active", "remove" ...; null until known), why, and whether it is on. */
    private String status;
    private String reason;
    private boolean enabled;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
