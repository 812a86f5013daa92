package com.facebook.react.modules.systeminfo;

/**
 * A story viewer's state: the base of StoryViewerState (only viewed), StoryViewedState and
 * StoryReactedState (an emoji) and StoryViewedReactedState (an emoji and a reaction).
 */
public abstract class StoryViewerStateBase {
}
