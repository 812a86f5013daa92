package com.sysabex.entities.Payment.model;

/** PaymentThreeDSecureService's answer; no caller reads a field of it. */
public class GetThreeDSecureResponseModel {
}
