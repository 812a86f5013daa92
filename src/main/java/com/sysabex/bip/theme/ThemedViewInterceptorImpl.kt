package com.sysabex.bip.theme

/**
 * The themed-view interceptor of the repackaged ViewPump inflation chain. The only caller,
 * BipThemedViewInterceptorCompanion, creates it with no arguments and calls no member.
 */
internal class ThemedViewInterceptorImpl
