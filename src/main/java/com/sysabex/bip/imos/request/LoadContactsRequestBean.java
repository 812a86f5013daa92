/*
 * Contact-sync request body used by both ILoadContactsService methods: added and updated entries
 * as ContactElementBean, deleted ones as plain strings, plus a transaction id.
 */
package com.sysabex.bip.imos.request;

import java.util.List;

import unnamed.TxnIdGenerator;

public class LoadContactsRequestBean {
    
    String txnid;
    
    public List<ContactElementBean> addedcontacts;
    
    public List<String> deletedcontacts;
    
    public List<ContactElementBean> updatedcontacts;
    
    public LoadContactsRequestBean(List<ContactElementBean> addedcontacts, List<String> deletedcontacts,
            List<ContactElementBean> updatedcontacts) {
        this.txnid = TxnIdGenerator.getInstance().newTxnId();
        // The lists are stored by reference, so later changes by the caller show up in the body.
        this.addedcontacts = addedcontacts;
        this.deletedcontacts = deletedcontacts;
        this.updatedcontacts = updatedcontacts;
    }

}
