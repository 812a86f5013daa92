/*
 * Mutable bean with container, tenant and transaction ID strings, each with its own getter and
 * setter, all three shown together by toString.
 */
package com.sysabex.entities.Imos.response;

public class OsConfSyncResponseBean {
    private String container;
    private String tenant;
    private String txnid;

    public String getContainer() {
        return container;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and stays easy
        // to tell apart from the text around it.
        return "OsConfSyncResponseBean{" +
                "container='" + container + '\'' +
                ", tenant='" + tenant + '\'' +
                ", txnid='" + txnid + '\'' +
                '}';
    }
}
