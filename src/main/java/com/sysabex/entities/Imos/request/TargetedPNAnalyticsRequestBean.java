/*
 * Carries a fixed agent value "A", an identifier and an integer state set by the constructor;
 * toString renders all three as text.
 */
package com.sysabex.entities.Imos.request;

public class TargetedPNAnalyticsRequestBean {
    public String agent = "A";
    public String gpnID;
    public int state;

    public TargetedPNAnalyticsRequestBean(String gpnID, int state) {
        this.gpnID = gpnID;
        this.state = state;
    }

    @Override
    public String toString() {
        return "[agent:" + agent + ", gpnID:" + gpnID + ", state:" + state;
    }
}
