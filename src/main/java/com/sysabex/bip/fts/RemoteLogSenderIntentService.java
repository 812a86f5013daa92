/*
 * Builds a zip of the app's log files and uploads it in the background, recording progress as an
 * int state in shared preferences. onHandleIntent stores 1, then defers uploadLogs, which calls
 * createLogArchive and hands the file to the file transfer API; the success callback stores 0 and
 * the error callback stores 2. startServiceIfRequired reads that state and starts the service
 * again only when it is neither 0 nor 1. fileTransferPresenter is injected in onCreate, so
 * onCreate must run before uploadLogs dereferences it.
 */
package com.sysabex.bip.fts;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.entities.Fts.response.UploadLogsResponseBean;

import dagger.Lazy;

import javax.inject.Inject;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sysabex.bip.logger.AppLogger;
import o.FileTransferPresenter;
import o.SchedulerComposer;
import o.FileHelper;
import o.PreferenceStore;
import com.sysabex.data.util.JidUtils;
import o.FileTransferApi;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class RemoteLogSenderIntentService extends IntentService {

    // Encoded character data and key used by decodeString
    private static char[] encodedChars = {};
    /**
     * Mixed into every character decodeString produces, multiplied by the character's index.
     */
    private static long decodeKey = 4857300872804768232L;

    /**
     * Lazy defers creating the presenter until uploadLogs calls get(); the field stays null until
     * onCreate injects it.
     */
    @Inject public Lazy<FileTransferPresenter> fileTransferPresenter;

    public RemoteLogSenderIntentService() {
        // IntentService uses this name for its worker thread.
        super(decodeString('\u454e', 28, 0).intern());
    }

    public static void startServiceIfRequired(Context context) {
        // Absent state reads as 0, so on a first run with no stored value the service is not
        // started.
        int state = PreferenceStore.getPreferences().getInt(decodeString('\u0533', 24, 125).intern(), 0);
        // Only restarts when the last stored state is neither 0 nor 1
        if (state == 0 || state == 1) {
            return;
        }

        // Reached for any other value, for example 2 after a failed upload.
        context.startService(new Intent(context, RemoteLogSenderIntentService.class));
    }

    /**
     * Starts regardless of the stored state.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, RemoteLogSenderIntentService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((BipApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onHandleIntent(Intent intent) {
        // The decode arguments are computed from string resources and targetSdkVersion, so
        // changing those resources or the target SDK changes the decoded tag.
        String tag = decodeString((char) (getApplicationInfo().targetSdkVersion + 17714),
                getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 25,
                getResources().getString(R.string.call_count).substring(0, 4).codePointAt(1) - 37).intern();
        String message = decodeString((char) (getResources().getString(R.string.service_is_not_available)
                        .substring(15, 16).codePointAt(0) + 5569),
                getResources().getString(R.string.emergency_message_location_settings_change_unavailable)
                        .substring(0, 60).codePointAt(32) - 94,
                getApplicationInfo().targetSdkVersion + 121).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);

        try {
            // Marks an upload in progress; if the process dies before a callback runs, the state
            // stays 1 and startServiceIfRequired will not restart it.
            storeState(1);
            // defer postpones building the archive until subscription, so an IOException thrown by
            // uploadLogs reaches the error consumer rather than the catch block below.
            Observable<UploadLogsResponseBean> upload = Observable.defer(() -> uploadLogs(this));
            // requireNonNull throws a NullPointerException carrying "composer is null" if the
            // composer is null; the response itself is ignored apart from triggering logStartup.
            Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(upload))
                    .subscribe(response -> logStartup(this),
                            throwable -> logError(this, (Throwable) throwable),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    );
        } catch (Exception e) {
            // Only failures while setting up the subscription land here; they leave the same state
            // 2 as a failed upload.
            storeState(2);
            String errorTag = decodeString((char) (getResources().getString(R.string.group).substring(0, 5)
                            .codePointAt(2) + 17631),
                    getPackageName().codePointAt(8) - 71,
                    getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                            .substring(1, 4).length() - 3).intern();
            String errorMessage = decodeString((char) (getResources().getString(R.string.TICKER_LS_G)
                            .substring(1, 4).codePointAt(1) - 36),
                    getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).length() + 27,
                    getResources().getString(R.string.TICKER_LS_GIF).substring(0, 5).length() + 151).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, e);
        }
    }

    private void storeState(int state) {
        String tag = decodeString((char) (getApplicationInfo().targetSdkVersion + 17714),
                getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 25,
                getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(1) - 36).intern();
        // The state number is appended to the decoded message so the log shows which value was
        // stored.
        String message = decodeString((char) (getApplicationInfo().targetSdkVersion + 6634),
                getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(0) - 29,
                getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                        .substring(1, 4).codePointAt(1) + 150).intern() + state;
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);
        SharedPreferences pref = PreferenceStore.getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(decodeString((char) (getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 1328),
                getResources().getString(R.string.GLS_V).substring(1, 4).length() + 21,
                getResources().getString(R.string.GLS_L).substring(1, 4).length() + 122).intern(), state);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public static Observable<UploadLogsResponseBean> uploadLogs(RemoteLogSenderIntentService
                                                                 remoteLogSenderIntentService) throws IOException {
        // Throws a NullPointerException if the service was not injected yet.
        FileTransferPresenter presenter = remoteLogSenderIntentService.fileTransferPresenter.get();
        File logArchive = createLogArchive();
        // The archive is built synchronously on the subscribing thread before the upload
        // Observable is returned.
        return ((FileTransferApi) presenter.dataSource.api).uploadFile(logArchive);
    }

    public static void logStartup(RemoteLogSenderIntentService
                                          remoteLogSenderIntentService) {
        String tag = decodeString((char) (remoteLogSenderIntentService.getResources()
                        .getString(R.string.contactUsMailCAPS).substring(5, 22).length() + 17725),
                remoteLogSenderIntentService.getPackageName().length() + 12,
                remoteLogSenderIntentService.getResources().getString(R.string.GLS_P).substring(1, 4)
                        .codePointAt(2) - 115).intern();
        String message = decodeString((char) (remoteLogSenderIntentService.getResources()
                        .getString(R.string.TICKER_GLS_S).substring(1, 4).length() - 3),
                remoteLogSenderIntentService.getApplicationInfo().targetSdkVersion + 5,
                remoteLogSenderIntentService.getApplicationInfo().targetSdkVersion + 216).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);

        // Success resets the state to 0, so startServiceIfRequired will not start another upload.
        remoteLogSenderIntentService.storeState(0);
    }

    public static void logError(RemoteLogSenderIntentService
                                        remoteLogSenderIntentService, Throwable throwable) {
        String tag = decodeString((char) (remoteLogSenderIntentService.getPackageName().length() + 17726),
                remoteLogSenderIntentService.getPackageName().codePointAt(9) - 73,
                remoteLogSenderIntentService.getPackageName().codePointAt(13) - 98).intern();
        String message = decodeString((char) (remoteLogSenderIntentService.getPackageName().codePointAt(10) - 108),
                remoteLogSenderIntentService.getApplicationInfo().targetSdkVersion + 10,
                remoteLogSenderIntentService.getPackageName().length() + 190).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, throwable);

        // State 2 lets a later startServiceIfRequired call retry the upload.
        remoteLogSenderIntentService.storeState(2);
    }

    /** The log archive, as Contact us names it. */
    public static File a() throws IOException {
        // Delegates directly; callers get the same fresh archive as the upload path.
        return createLogArchive();
    }

    public static File createLogArchive() throws IOException {
        final int bufferSize = 4096;

        File dumpFile = FileHelper.getFile(decodeString('\u5d29', 11, 28).intern());
        File tempLogTxtFile = FileHelper.getFile(decodeString('\ueaaa', 17, 39).intern());
        FileUtil fileUtil = FileUtil.getInstance();
        // Reassigns baseDir on the shared FileUtil instance, so other users of the singleton see
        // the resolved directory afterwards.
        fileUtil.baseDir = fileUtil.resolveDirectory(fileUtil.baseDir, FileUtil.decodeString('\0', 14, 391).intern());
        File logArchive = new File(fileUtil.baseDir.getPath(), FileUtil.decodeString('\ueef8', 8, 405).intern());

        // Removes the previous archive, dump and info file first so no stale content from an
        // earlier run is reused.
        FileUtil.deleteFiles(new File[]{logArchive, dumpFile, tempLogTxtFile});

        // Info text file, only written on API 23 and above
        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Below API 23 neither the info text file nor the dump is produced; only the zip is built.
        if (isAboveMarshmallow) {
            String freeMem = FileHelper.getFreeMemory(BipApplication.getAppContext());
            String freeSpace = FileHelper.getFreeSpace();
            // Free memory is appended after free space only when it is non-empty.
            if (!TextUtils.isEmpty(freeMem)) { freeSpace += decodeString('\u3e9d', 14, 56).intern() + freeMem; }

            String infos = freeSpace + decodeString('\u960f', 2, 70).intern() +
                    FileHelper.getAccountInfo(BipApplication.getAppContext(), JidUtils.getMyJid());

            // try-with-resources closes the stream even if write fails; getBytes uses the platform
            // default charset.
            try (FileOutputStream fos = new FileOutputStream(tempLogTxtFile)) {
                fos.write(infos.getBytes());
            }
            // Runs after the info file is written, into the dump file deleted above.
            FileHelper.dumpLogs(dumpFile);
        }

        // Zip the log files into the archive
        try (ZipOutputStream zipOutputStream =
                new ZipOutputStream(new FileOutputStream(logArchive))) {
            File appLogDir = FileUtil.getInstance().getLogDirectory();
            // Throwing here propagates out of createLogArchive, leaving an empty archive file
            // already created by the ZipOutputStream.
            if (appLogDir == null) {
                throw new IOException(decodeString('\u330c', 25, 72).intern());
            }
            for (File file : appLogDir.listFiles()) {
                try (InputStream inputStream = new FileInputStream(file)) {
                    // Files for which available() reports no bytes get no zip entry.
                    if (inputStream.available() <= 0) {
                        continue;
                    }

                    zipOutputStream.putNextEntry(new ZipEntry(file.getName()));

                    byte[] buffer = new byte[bufferSize];

                    // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer
                    // is reused for each chunk.
                    int readBytes = inputStream.read(buffer);
                    while (readBytes > 0) {
                        zipOutputStream.write(buffer, 0, readBytes);
                        readBytes = inputStream.read(buffer);
                    }
                } catch (Exception e) {
                    String tag = decodeString('\u454e', 28, 0).intern();
                    String message = decodeString('\0', 28, 97).intern();
                    AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, null);
                }
            }
        }

        // Returned only after the try-with-resources has closed the zip stream and finished the
        // archive.
        return logArchive;
    }

    // Decodes a string from encodedChars, starting at offset
    private static String decodeString(char key, int length, int offset) {
        // Each output character is encodedChars[offset + i] XORed with i * decodeKey and with key;
        // the multiplication binds first and is done in long, and the cast keeps the low 16 bits.
        // For i = 0 the product is 0, so the first character is just encodedChars[offset] ^ key.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(result);
    }
}
