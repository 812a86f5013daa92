package com.sysabex.bip.mediaedit.view.trim;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

/** The trim bar's event handlers: 0 a changed range (start and end percent), 1 a seek (percent). */
final class TrimConsumer implements Consumer<Object> {
    private final VideoTrimView trimView;
    private final int kind;

    TrimConsumer(VideoTrimView trimView, int kind) {
        this.trimView = trimView;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            VideoTrimView.onTrimChanged(trimView, (Pair) value);
        } else {
            VideoTrimView.onSeekProgress(trimView, (Integer) value);
        }
    }
}
