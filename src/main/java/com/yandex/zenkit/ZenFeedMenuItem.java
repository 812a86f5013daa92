package com.yandex.zenkit;

/** A row the host adds to the feed's menu. */
public class ZenFeedMenuItem {
}
