/*
 * Configuration request holding a transaction id, taken from generateTxnId for each instance, and
 * a sync flag that the no-argument constructor sets to false.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.util.ParticlesContent;

public class OsConfRequest {

    String txnid = ParticlesContent.generateTxnId();
    boolean sync;

    public OsConfRequest() {
        setSync(false);
    }

    public OsConfRequest(boolean sync) {
        setSync(sync);
    }

    public String getTxnid() {
        return txnid;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        // Only txnid is printed; sync does not appear in this output.
        builder.append("OsConfRequest{").append("txnid='").append(txnid).append("'}");
        return builder.toString();
    }
}
