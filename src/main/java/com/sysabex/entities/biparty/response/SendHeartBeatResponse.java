/*
 * Heartbeat response adding nothing to the base; it carries only the inherited response header.
 */
package com.sysabex.entities.biparty.response;

public class SendHeartBeatResponse extends BaseBipartyCallResponse {
}
