package com.sysabex.bip.ui.hyperlink;

/** HyperlinkType.Companion: the enum's Kotlin companion. Nothing in the tree calls a member of it. */
public final class HyperlinkTypeCompanion {
}
