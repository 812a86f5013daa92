/*
 * Request body that names a file by URL and tags it with a newly generated transaction id.
 * toString gives a one-line bracketed form.
 */
package com.sysabex.bip.fts.request;

import unnamed.TransactionIdGenerator;

public class FileRequestBean {
    String txnid;
    String fileUrl;

    public FileRequestBean(String txnId, String fileUrl) {
        this.txnid = TransactionIdGenerator.getInstance().newTransactionId();
        this.fileUrl = fileUrl;
    }

    @Override
    public String toString() {
        return "[" +
                "txnId:" + txnid +
                ", fileUrl:" + fileUrl +
                "]";
    }
}
