/*
 * Plain holder of public fields jid, messageId, count and resource, with no logic.
 */
package com.sysabex.entities.Backup;

public class DeleteMessagesBeforeRequest {
    public String jid;
    public String messageId;
    public Integer count;
    public String resource;
}
