/*
 * Carries a transaction id, a resource and a jid list for a delete-by-list request. The class has
 * no accessors.
 */
package com.sysabex.entities.Backup;

import java.util.List;

public class DeleteMessagesByJidListRequest {

  private String txnId;
  private String resource;
  private List<String> jidlist;

  public DeleteMessagesByJidListRequest(String txnId, String resource, List<String> jidlist) {
    this.txnId = txnId;
    this.resource = resource;
    this.jidlist = jidlist;
  }
}
