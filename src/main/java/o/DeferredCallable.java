package o;

import com.sysabex.bip.fts.IFtsLogService;
import com.sysabex.bip.fts.RemoteLogSenderService;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit.RestAdapter;
import retrofit.mime.TypedFile;

/**
 * The deferred sources of Observable.defer(new DeferredCallable(owner, n)). Case 13 (RemoteLogSenderService):
 * the app's log folder zipped and put to the file server's log upload (address: the fts_base_url setting),
 * as RemoteLogSenderIntentService's upload does it. No other case is used.
 */
public final class DeferredCallable implements Callable<ObservableSource<?>> {
    private final Object owner;
    private final int which;

    public DeferredCallable(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public ObservableSource<?> call() throws Exception {
        if (which == 13) {
            RemoteLogSenderService service = (RemoteLogSenderService) owner;
            File archive = zipLogs(FileUtil.getInstance().getLogDirectory(), new File(service.getCacheDir(), "logs.zip"));
            // the setting ends with "/" for the Retrofit 2 clients; Retrofit 1 joins the endpoint and "/file/uploadLog" as they are
            String url = PreferenceHelper.getPreferences(service).getString("fts_base_url", "").replaceAll("/+$", "");
            IFtsLogService api = new RestAdapter.Builder().setEndpoint(url).build().create(IFtsLogService.class);
            return Observable.just(api.uploadLog(new TypedFile("application/zip", archive)));
        }
        return Observable.empty();
    }

    private static File zipLogs(File logDir, File archive) throws Exception {
        File[] files = logDir == null ? null : logDir.listFiles();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            byte[] buffer = new byte[4096];
            for (File file : files == null ? new File[0] : files) {
                if (file.length() <= 0) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        zip.write(buffer, 0, n);
                    }
                }
            }
        }
        return archive;
    }
}
