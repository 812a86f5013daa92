/*
 * Holds the identity details and transaction id of the init request; unlike the complete request
 * it uses IdentityInfo rather than CompleteIdentityInfo and has no alias or agreement id.
 */
package com.sysabex.entities.Galrator.request;

import com.sysabex.entities.Galrator.model.IdentityInfo;

public class InitGenerateGalratorCardReq {


        private IdentityInfo identityInfo;

        private String txnId;

        public IdentityInfo getIdentityInfo() {
            return identityInfo;
        }

        public String getTxnId() {
            return txnId;
        }

        public void setIdentityInfo(IdentityInfo identityInfo) {
            this.identityInfo = identityInfo;
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }


}
