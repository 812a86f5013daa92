/*
 * Contract for a video engine: set a temp path, logging and a listener (the two setters return the
 * engine for chaining), then compress a file with optional progress, cancel it, or check a file
 * and read its duration.
 */
package com.sysabex.bipvideo;

import android.content.Context;

import unnamed.CompressListener;
import unnamed.VideoListener;

public interface IBipVideo {

    void setTempPath(String path, String name) throws Exception;

    IBipVideo setLogging(boolean log);

    IBipVideo setListener(VideoListener listener);

    void compress(Context context, String inputPath, String outputPath, CompressListener progress) throws Exception;

    void cancel() throws Exception;

    boolean isLoaded() throws Exception;

    BipVideoControlResultType checkVideo(Context context, String videoFile) throws Exception;

    long getDuration(String mediaUri) throws Exception;

    /**
     * Result of checkVideo; TYPE_SUCCESS is the only value that means the file passed.
     */
    enum BipVideoControlResultType {
        TYPE_SUCCESS,
        TYPE_VIDEO_SIZE_ERROR,
        TYPE_VIDEO_DURATION_ERROR,
        TYPE_VIDEO_INFO_RECEIVE_ERROR,
        TYPE_UNCAUGHT_ERROR
    }
}
