package com.sysabex.bipvideo.implExt;

import java.io.Serializable;
import java.util.Locale;

public class VideoEditedInfo implements Serializable {
    public long startTime;
    public long endTime;
    public String originalPath;
    public int rotationValue;
    public int originalWidth;
    public int originalHeight;
    public int resultWidth;
    public int resultHeight;
    public boolean isBipVideo;
    public int bitrate;
    public String compressedVideoPath;
    public long totalTime;
    public int estimatedSize;
    public boolean is3gpVideo;

    public VideoEditedInfo() {
    }

    public VideoEditedInfo(String originalPath, String compressedVideoPath) {
        this.originalPath = originalPath;
        this.compressedVideoPath = compressedVideoPath;
    }

    /** The info stored as {@link #serialize()} wrote it; null when the text holds no edit fields. */
    public static VideoEditedInfo parse(String string) {
        if (string == null || string.length() < 6 || string.split("_").length < 10) {
            return null;
        }
        VideoEditedInfo info = new VideoEditedInfo();
        try {
            info.parseString(string);
        } catch (NumberFormatException e) {
            return null;
        }
        return info;
    }

    public String serialize() {
        return toString();
    }

    /** The text the media item keeps: {@link #serialize()} under the video page's name. */
    public String toJsonString() {
        return serialize();
    }

    /** A usable trim range: it ends after it starts. */
    public boolean isValid() {
        return endTime > startTime;
    }

    @Override
    public String toString() {
        // The output is "-1" followed by underscore-separated fields, ending with originalPath,
        // compressedVideoPath and totalTime.
        return String.format(Locale.US, "-1_%d_%d_%d_%d_%d_%d_%d_%d_%s_%s_%s", startTime, endTime, rotationValue, originalWidth, originalHeight, bitrate, resultWidth, resultHeight, originalPath, compressedVideoPath, totalTime);
    }

    /**
     * Strings under 6 characters or with fewer than 10 underscore parts leave all fields
     * unchanged. Non-numeric parts 1–8 throw NumberFormatException.
     */
    public void parseString(String string) {
        if (string.length() < 6) {
            return;
        }
        String[] args = string.split("_");
        if (args.length < 10) {
            return;
        }
        startTime = Long.parseLong(args[1]);
        endTime = Long.parseLong(args[2]);
        rotationValue = Integer.parseInt(args[3]);
        originalWidth = Integer.parseInt(args[4]);
        originalHeight = Integer.parseInt(args[5]);
        bitrate = Integer.parseInt(args[6]);
        resultWidth = Integer.parseInt(args[7]);
        resultHeight = Integer.parseInt(args[8]);
        // When the last part is a number and at least 12 parts exist, it is totalTime and the
        // parts before it, from the last one that is "null" or starts a path ("/"), are
        // compressedVideoPath, as written by toString().
        int end = args.length;
        if (end >= 12) {
            try {
                totalTime = Long.parseLong(args[end - 1]);
                int split = end - 2;
                for (int i = end - 2; i > 9; i--) {
                    if ("null".equals(args[i]) || args[i].startsWith("/")) {
                        split = i;
                        break;
                    }
                }
                String compressed = android.text.TextUtils.join("_", java.util.Arrays.copyOfRange(args, split, end - 1));
                compressedVideoPath = "null".equals(compressed) ? null : compressed;
                end = split;
            } catch (NumberFormatException ignored) {
            }
        }
        // Every remaining part from index 9 onward is rejoined with "_", so paths keep their underscores.
        // For example, "-1_0_5000_90_1920_1080_900000_640_360_/a_b.mp4" gives originalPath
        // "/a_b.mp4" when it was null, and appends otherwise.
        for (int i = 9; i < end; i++) {
            if (originalPath == null) {
                originalPath = args[i];
            } else {
                originalPath += "_" + args[i];
            }
        }
    }
}
