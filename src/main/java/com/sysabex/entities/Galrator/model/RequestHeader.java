package com.sysabex.entities.Galrator.model;

/** The wallet request header of GetThreeDSecureRequestModel; no caller sets or reads a field of it. */
public class RequestHeader {
}
