package com.yandex.zenkit;

/** A row of the feed's menu the host added: its id and title. */
public class ZenFeedMenuItem {
    public final int id;
    public final String title;

    public ZenFeedMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
