package com.sysabex.bip.stories.xmpp;

/** StoryType's companion object (Kotlin's enum companion, as the Java enum names it); nothing calls a member. */
public final class StoryTypeCompanion {
}
