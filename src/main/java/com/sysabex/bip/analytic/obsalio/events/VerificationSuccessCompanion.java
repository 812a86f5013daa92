package com.sysabex.bip.analytic.obsalio.events;

/** VerificationSuccess's companion (its Companion field); it holds no members. */
public final class VerificationSuccessCompanion {
}
