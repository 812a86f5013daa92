package org.bouncycastle.pqc.crypto.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The channels page's list step: a channel list with the changed channel in place of the one with its id. Under
 * Robolectric this package is loaded beside the libraries, outside the app's class loader, so it names no app class
 * and reads the channel id by its getter.
 */
public final class ChannelListUpdate {
    private ChannelListUpdate() {
    }

    public static <T> List<T> replaceChannel(T item, List<T> list) {
        Object id = channelId(item);
        List<T> result = new ArrayList<>(list.size());
        for (T channel : list) {
            result.add(Objects.equals(channelId(channel), id) ? item : channel);
        }
        return result;
    }

    private static Object channelId(Object channel) {
        try {
            return channel.getClass().getMethod("getChannelId").invoke(channel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a channel: " + channel, e);
        }
    }
}
