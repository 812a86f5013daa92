package shared;

import android.content.Context;
import android.net.Uri;

import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Sql.MessageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a received message's file from the file server: the address is the message's file id (extra_a), or its key
 * (extra_b) when it has no id, relative ones against the fts_base_url setting. The file goes to the app's media folder;
 * each step reports how far it got, the last one is ready.
 */
public final class RequestFactory {

    /** How far one download got: the bytes so far, the whole size (-1 unknown), the file, and whether it is complete. */
    public static final class Step {
        public final long bytes;
        public final long total;
        public final File file;
        public final boolean ready;

        Step(long bytes, long total, File file, boolean ready) {
            this.bytes = bytes;
            this.total = total;
            this.file = file;
            this.ready = ready;
        }
    }

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public RequestFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The download of the message's file of the given kind (2: the thumbnail). */
    public Observable<Step> create(MessageEntity entity, int fileType) {
        return Observable.create((ObservableEmitter<Step> emitter) -> {
            String address = entity.getExtraA() != null && !entity.getExtraA().isEmpty() ? entity.getExtraA() : entity.getExtraB();
            if (address == null || address.isEmpty()) {
                throw new IllegalStateException("message " + entity.getPacketId() + " names no file");
            }
            if (Uri.parse(address).getScheme() == null) {
                String base = PreferenceHelper.getPreferences(context).getString("fts_base_url", null);
                if (base == null) {
                    throw new IllegalStateException("fts_base_url is not set");
                }
                address = Uri.withAppendedPath(Uri.parse(base), address).toString();
            }
            File folder = new File(context.getFilesDir(), "media");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make " + folder);
            }
            File target = new File(folder, entity.getPacketId() + "-" + fileType);
            try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download of " + entity.getPacketId() + ": HTTP " + response.code());
                }
                long total = body.contentLength();
                long bytes = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1 && !emitter.isDisposed(); ) {
                        out.write(buffer, 0, n);
                        bytes += n;
                        emitter.onNext(new Step(bytes, total, target, false));
                    }
                }
                emitter.onNext(new Step(bytes, total, target, true));
                emitter.onComplete();
            }
        });
    }
}
