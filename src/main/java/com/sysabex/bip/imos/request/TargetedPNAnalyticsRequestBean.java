/*
 * Analytics body holding a gpnID string and an integer state, with agent fixed to "A" by its
 * initializer. Unlike the other request beans, it has no transaction id.
 */
package com.sysabex.bip.imos.request;

public class TargetedPNAnalyticsRequestBean {
    
    public String agent = "A";
    public String gpnID;
    public int state;
    
    
    public TargetedPNAnalyticsRequestBean(String m_gpnID, int m_state) {
        this.gpnID = m_gpnID;
        this.state = m_state;
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[agent:").append(agent).append(", gpnID:")
                .append(gpnID).append(", state:").append(state);
        return result.toString();
    }
}
