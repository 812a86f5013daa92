package com.sysabex.bip.analytic.obsalio.events;

/** StorageSettings's companion (its Companion field); it holds no members. */
public final class StorageSettingsCompanion {
}
