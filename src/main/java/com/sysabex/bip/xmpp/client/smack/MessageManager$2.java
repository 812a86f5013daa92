/*
 * When invoked, this success callback updates the captured content values in the named table
 * through ContentCounter using the application context, then passes the jid and package id to
 * CallLogWriter.write; the result object is ignored.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.content.ContentValues;

import com.sysabex.bip.BipApplication;

import o.CallLogWriter;
import o.ContentCounter;
import o.SuccessCallback;

final class MessageManager$2 extends SuccessCallback {
    private ContentValues values;
    private String tableName;
    private String jid;
    private String packageId;

    MessageManager$2(ContentValues values, String tableName, String jid, String packageId) {
        this.values = values;
        this.tableName = tableName;
        this.jid = jid;
        this.packageId = packageId;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The table update runs before the write, with null as the fourth argument.
        ContentCounter.update(BipApplication.getAppContext(), this.values, this.tableName, null);
        CallLogWriter.write(this.jid, this.packageId);
    }
}
