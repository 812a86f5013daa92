package com.sysabex.bip.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.sysabex.biputil.FileUtil;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.IQ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter chain steps: 16 a discover tab's refresh becomes the render of what the discover database holds (owner:
 * the tab, value: the discover module; read on the io pool, delivered on the main thread); 19 once the connection state is in, the E2E IQ goes out and its first answer
 * comes back; 20 the export settings (the chats' jids), each chat with its messages in the export's columns.
 */
public final class ServiceDataMapper implements Function {
    public final Object owner;
    public final Object value;
    public final int selector;

    public ServiceDataMapper(Object owner, Object value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 16:
                return ((com.sysabex.bip.discover.module.DiscoverModule) value)
                        .storedRender(((androidx.fragment.app.Fragment) owner).requireContext().getApplicationContext())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .toObservable();
            case 17: { // the profile editor's save: its name, then its status, to the server
                com.sysabex.bip.ui.settings.ProfileEditActivity editor = (com.sysabex.bip.ui.settings.ProfileEditActivity) owner;
                MessagingPresenter presenter = editor.getMessagingPresenter();
                return io.reactivex.Observable.concat(
                        presenter.setProfileName(editor.userNameField.getText().toString().trim(), null),
                        presenter.setProfileStatus(editor.statusField.getText().toString(), null)).lastOrError().toObservable();
            }
            case 19:
                return ((MessagingPresenter) owner).sendIq((IQ) value).firstOrError();
            case 20: { // each chat named in the export settings, with its rows read in the export's columns
                List<Object[]> chats = new ArrayList<>();
                for (Object jid : item instanceof Iterable ? (Iterable<?>) item : Collections.singletonList(item)) {
                    chats.add(new Object[]{jid, readRows(((MessagingPresenter) owner).context, (String[]) value, (String) jid)});
                }
                return chats;
            }
            default:
                return item;
        }
    }

    private static List<String[]> readRows(Context context, String[] columns, String jid) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT " + TextUtils.join(", ", columns) + " FROM messages WHERE COALESCE(group_jid, companion_jid) = ? ORDER BY date",
                new Object[]{jid})) {
            rows.add(columns);
            while (cursor.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Writes one chat's rows ({jid, rows}) to export/&lt;jid&gt;.txt in the app's folder, a line a row, tab-separated. */
    public static void writeExport(Object[] chat) throws IOException {
        File file = new File(FileUtil.getInstance().resolveDirectory(null, "export"), chat[0] + ".txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Object row : (List<?>) chat[1]) {
                out.write(TextUtils.join("\t", (String[]) row) + "\n");
            }
        }
    }
}
