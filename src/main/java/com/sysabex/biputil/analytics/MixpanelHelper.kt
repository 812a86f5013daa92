package com.sysabex.biputil.analytics

/**
 * The product analytics (Mixpanel) the call screens hand to their call-start actions. The callers in the build
 * track nothing through it yet, so it holds no members.
 */
open class MixpanelHelper
