package unnamed;

import android.media.MediaMetadataRetriever;

import com.sysabex.bipvideo.IBipVideo;

/** What the video backends share: the logging flag, the listener, and a video's length read from its metadata. */
public abstract class BipVideoBase implements IBipVideo {
    protected boolean logging;
    protected VideoListener listener;

    @Override
    public IBipVideo setLogging(boolean log) {
        logging = log;
        return this;
    }

    @Override
    public IBipVideo setListener(VideoListener listener) {
        this.listener = listener;
        return this;
    }

    /** The video's length in ms. */
    @Override
    public long getDuration(String mediaUri) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            retriever.release();
        }
    }
}
