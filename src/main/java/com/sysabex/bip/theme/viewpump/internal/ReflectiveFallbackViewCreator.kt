package com.sysabex.bip.theme.viewpump.internal

/**
 * The reflective fallback view creator of the repackaged ViewPump chain. Its only caller,
 * ReflectiveFallbackViewCreatorProvider, creates it with no arguments and calls no member.
 */
internal class ReflectiveFallbackViewCreator
