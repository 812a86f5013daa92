/*
 * Holds the push-configuration reply as three lists: key/value parameter pairs, feature names and
 * VoIP host names. Each list stays null until filled, and toString prints all three.
 */
package com.sysabex.bip.imos.response;

import java.util.List;

@SuppressWarnings("unused")
public class PushConfigResponseBean {

    public List<LoginParamsPair> paramlist;
    public List<String> featurelist;
    public List<String> voiphostlist;

    public PushConfigResponseBean() {}

    public List<String> getFeaturelist() {
        return featurelist;
    }

    public List<String> getVoipHostList() {
        return voiphostlist;
    }

    @Override
    public String toString() {
        return "PushConfigResponseBean{" +
                "paramlist=" + paramlist +
                ", featurelist=" + featurelist +
                ", voiphostlist=" + voiphostlist +
                '}';
    }

    /**
     * A non-static inner class, so creating a pair directly needs an enclosing
     * PushConfigResponseBean instance.
     */
    public class LoginParamsPair {
        String key;
        String value;

        public LoginParamsPair() {

        }
    }
}
