package com.sysabex.entities.MultipartyCall.response;

/** The multiparty call token answer. No caller reads a field of it, so it holds only the inherited response header. */
public class GetTokenResponse extends BaseMultipartyCallResponse {
}
