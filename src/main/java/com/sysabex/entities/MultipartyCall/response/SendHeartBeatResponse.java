/*
 * Heartbeat reply with no fields beyond the inherited response header.
 */
package com.sysabex.entities.MultipartyCall.response;

public class SendHeartBeatResponse extends BaseMultipartyCallResponse{
}
