/*
 * Video engine backed by native libraries. The constructor loads and initializes them only on ARM
 * devices. compress and cancel refuse with BipNotARMException until that has happened, and
 * compress turns a nonzero native result into BipVideoException. Temp path and checks are no-ops
 * that accept everything.
 */
package com.sysabex.bipvideo.impl;

import android.content.Context;
import android.util.Log;

import com.sysabex.bipvideo.BipNotARMException;
import com.sysabex.bipvideo.BipVideoException;
import com.sysabex.bipvideo.IBipVideo;

import unnamed.BipVideoBase;
import unnamed.BipVideoUtils;
import unnamed.CompressListener;

public class BipVideoJNI extends BipVideoBase {
    /**
     * Static, so once any instance has loaded the libraries every later instance reports them
     * loaded.
     */
    private static boolean libraryLoaded = false;
    private boolean logEnabled = true;

    @Override
    public void setTempPath(String mCacheRoot, String mTempPath) throws Exception {
    }

    /**
     * Performs no check: every file is reported as TYPE_SUCCESS.
     */
    @Override
    public IBipVideo.BipVideoControlResultType checkVideo(Context context, String videoFile) throws Exception {
        return IBipVideo.BipVideoControlResultType.TYPE_SUCCESS;
    }

    public BipVideoJNI() {
        if (BipVideoUtils.isArmDevice()) {
            libraryLoaded = true;
            // The two libraries are loaded in this order before initNative runs.
            System.loadLibrary("ffmpeg");
            System.loadLibrary("ffmpeg-jni");
            int result = this.initNative();
            // A nonzero init code becomes an unchecked exception carrying that code.
            if (result != 0) throw new RuntimeException(String.format("Could not initialize native library (%d)", result));

        }
    }

    public BipVideoJNI disableLogging() {
        logEnabled = false;
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native state when the instance is collected.
        this.deallocNative();
        super.finalize();
    }

    @Override
    public synchronized void compress(Context context, String inputPath, String outputPath, CompressListener progress) throws BipNotARMException, BipVideoException {
        // Checks run in this order: libraries loaded, then non-null paths, before any native work.
        if (!libraryLoaded) {
            throw new BipNotARMException();
        }
        if (inputPath == null || outputPath == null) {
            throw new BipVideoException("Invalid filename");
        }
        if (logEnabled) {
            Log.i("BipVideo", BipVideoUtils.getLogInfo());
        }
        // Without a listener the plain native compress runs; with one, compress2 receives it to
        // report progress.
        int result = progress == null ? compress(inputPath, outputPath) : compress2(inputPath, outputPath, progress);
        if (result != 0) {
            throw new BipVideoException("Native method failed");
        }
    }

    @Override
    public synchronized void cancel() throws BipNotARMException {
        // Same library guard as compress before asking the native side to stop its job.
        if (!libraryLoaded) {
            throw new BipNotARMException();
        }
        break_job();
    }

    @Override
    public boolean isLoaded() throws Exception {
        return libraryLoaded;
    }


    private native int initNative();

    private native void deallocNative();

    private native int compress(String inputPath, String outputPath);

    private native int compress2(String inputPath, String outputPath, CompressListener progress);

    private native void break_job();
}
