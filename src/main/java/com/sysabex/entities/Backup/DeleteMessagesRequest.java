/*
 * Public-field holder with no logic; messageIds is one String, not a list.
 */
package com.sysabex.entities.Backup;

public class DeleteMessagesRequest {
    public String jid;
    public String messageIds;
    public String resource;
}
