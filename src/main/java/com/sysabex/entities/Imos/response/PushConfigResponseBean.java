/*
 * Push configuration values: an analytic ID, an encrypted ID, a feature list, a VoIP host list and
 * an operator name. Only the operator name has a setter, so the other fields are filled by
 * whatever writes them directly.
 */
package com.sysabex.entities.Imos.response;

import java.util.List;

public class PushConfigResponseBean {
    private String analyticId;
    private String encryptedId;
    private List<String> featurelist;
    private List<String> voiphostlist;
    private String operatorName;

    public String getAnalyticId() {
        return analyticId;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    /**
     * Returns the stored featurelist as is, which may be null if it was never filled.
     */
    public List<String> getFeatures() {
        return featurelist;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public List<String> getVoipHosts() {
        return voiphostlist;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    @Override
    public String toString() {
        // Both IDs are left out of this text, so logging it does not print them.
        return "{" +
                ", featurelist=" + featurelist +
                ", voiphostlist=" + voiphostlist +
                ", operatorName=" + operatorName +
                '}';
    }
}
