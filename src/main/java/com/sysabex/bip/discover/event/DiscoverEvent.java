package com.sysabex.bip.discover.event;

/** Put on the app's RxBus when the discover services changed elsewhere: the discover tab fetches them anew. */
public class DiscoverEvent {
}
