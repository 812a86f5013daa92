package com.sysabex.biputil.ui.util.rxjava;

/** One entry of a send queue: the packet id, the message, and whether it can go out at once (no media to upload first). */
public final class QueuedItem {
    public final String packetId;
    public final Object message;
    public final boolean sendDirectly;

    public QueuedItem(String packetId, Object message, boolean sendDirectly) {
        this.packetId = packetId;
        this.message = message;
        this.sendDirectly = sendDirectly;
    }
}
