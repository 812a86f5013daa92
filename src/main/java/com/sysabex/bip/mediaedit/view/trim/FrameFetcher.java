package com.sysabex.bip.mediaedit.view.trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the trim bar's frames from its video: one frame at each time (µs), scaled to the bar's frame size, sent in
 * order; a frame the file cannot give is skipped.
 */
final class FrameFetcher implements ObservableOnSubscribe<Bitmap> {
    private final VideoTrimView trimView;
    private final long[] frameTimes;
    private final boolean landscape;

    FrameFetcher(VideoTrimView trimView, long[] frameTimes, boolean landscape) {
        this.trimView = trimView;
        this.frameTimes = frameTimes;
        this.landscape = landscape;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(trimView.context, trimView.mediaUri);
            int size = trimView.computeFrameSize(!landscape);
            for (long time : frameTimes) {
                if (emitter.isDisposed()) {
                    return;
                }
                Bitmap frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    emitter.onNext(Bitmap.createScaledBitmap(frame, size, size, true));
                }
            }
            emitter.onComplete();
        } catch (RuntimeException e) {
            emitter.tryOnError(e);
        } finally {
            retriever.release();
        }
    }
}
