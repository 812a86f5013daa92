package com.sysabex.bip.utils;

import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names an edited copy of a media file by the time: beside the source, as a file URL. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The file URL of a new copy of [source] named IMG_yyyyMMdd_HHmmssSSS.jpg in its folder (null without a file). */
    public static String format(File source) {
        if (source == null || source.getParentFile() == null) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(source.getParentFile(), name)).toString();
    }
}
