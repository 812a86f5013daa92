package com.sysabex.bipvideo.compressor;

/** One step of a video's compression: its status, and the source and compressed files. */
public class VideoCompressBean {

    public enum Status {
        COMPRESS_STARTED, COMPRESS_CANCELED, COMPRESS_DONE, COMPRESS_ERROR, COMPRESS_SKIP
    }

    public final Status status;
    public final boolean inProgress;
    public final String sourcePath;
    public final String compressedPath;

    public VideoCompressBean(Status status, boolean inProgress, String sourcePath, String compressedPath) {
        this.status = status;
        this.inProgress = inProgress;
        this.sourcePath = sourcePath;
        this.compressedPath = compressedPath;
    }
}
