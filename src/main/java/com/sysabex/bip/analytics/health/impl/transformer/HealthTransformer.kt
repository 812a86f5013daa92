package com.sysabex.bip.analytics.health.impl.transformer

/** A step of the chain that health events pass before they are reported (no caller runs a member of it yet). */
interface HealthTransformer

/** The chain's first step, the same for every build. */
class DefaultHealthTransformer : HealthTransformer
