package unnamed;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.data.AppAuth;
import com.sysabex.data.net.BackUpService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/** The backup server's presenter: its repository holds the API the screens call (common.BackupApi). */
public class BackupPresenter {
    public final Repository repository;

    /** The user's token for the backup server (the Authorization header of its calls). */
    public String authorization;

    private Object view;

    /** The screen the backup state answers go to (an o.BackupView). */
    public final o.ViewAttachment viewAttachment = new o.ViewAttachment();

    /** The backup chooser (BackupChooseActivity_) that hears the chosen state taken: a {@link ChooseView}. */
    public final common.CallUiBinding chooseUi = new common.CallUiBinding();

    /** The legacy backup screen (BackupActivity_) while it shows. */
    public final common.CallUiBinding callUi = new common.CallUiBinding();

    /** What the backup chooser hears: the chosen state taken by the server and stored, or the error's message. */
    public interface ChooseView {
        void onBackupChosen(int state);

        void onBackupChooseError(String message);
    }

    /** The account's backup state on the backup server (beside o.BackupService's GET; the wire form is not in the tree). */
    interface StateApi {
        @PUT("backup/state")
        Single<Integer> updateBackupState(@Header("Authorization") String token, @Body Integer state);
    }

    /** How backup(jid) reports. */
    public final o.BackupSettings settings = new o.BackupSettings();

    /**
     * Drops a chat [jid] from the backup server (deleteMessagesByJid); then settings.listener hears retrySend (the
     * local delete goes on), or showMessage with the refusal's text.
     */
    public void backup(String jid) {
        o.BackupSettings.Listener listener = settings.listener;
        ((BackUpService) repository.api).deleteMessagesByJid(authorization,
                        RequestBody.create(MediaType.parse("text/plain"), jid),
                        RequestBody.create(MediaType.parse("text/plain"), "android"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> listener.retrySend(), error -> listener.showMessage(String.valueOf(error.getMessage())));
    }

    /** The chat backup steps, as the older chat list reaches them (backupManager.backupChat). */
    public final BackupManager backupManager = new BackupManager();

    public final class BackupManager {
        /** Drops a chat from the backup server (deleteMessagesByJid) before it is cleared here; the server's answer. */
        public o.FlowStream<ResponseBody> backupChat(String jid) {
            return o.FlowStream.wrap(((BackUpService) repository.api).deleteMessagesByJid(authorization,
                    RequestBody.create(MediaType.parse("text/plain"), jid),
                    RequestBody.create(MediaType.parse("text/plain"), "android")));
        }
    }

    public BackupPresenter(Object api) {
        this.repository = new Repository(api);
    }

    /** The screen the answers go to (a DeleteMessagesListener for the deletes). */
    public void attachView(Object view) {
        this.view = view;
    }

    /** Deletes one message of a chat from the backup; the attached screen hears the answer. */
    public void deleteMessageByJidAndMessageId(String jid, String messageId) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("jid", RequestBody.create(MediaType.parse("text/plain"), jid));
        parts.put("messageId", RequestBody.create(MediaType.parse("text/plain"), messageId));
        DeleteMessagesListener listener = (DeleteMessagesListener) view;
        listener.showProgress();
        ((BackUpService) repository.api).deleteMessageByJidAndMessageId(authorization, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                body -> {
                    listener.hideProgress();
                    listener.onDeleteMessageByJidAndMessageId(messageId);
                },
                error -> {
                    listener.hideProgress();
                    listener.onDeleteMessageByJidAndMessageIdError(messageId);
                });
    }

    /**
     * Sets the account's backup state on the backup server (setting backup_base_url; 0 off). The attached view hears
     * the request start and end, then 1 once the server took the state, or the error's message.
     */
    public void updateBackupState(int state) {
        o.BackupView listener = (o.BackupView) viewAttachment.view;
        Context context = BipApplication.getAppContext();
        listener.onRequestStarted();
        Single.defer(() -> o.MainScreenServicesKt.serverApi(context, "backup_base_url", StateApi.class)
                        .updateBackupState(new AppAuth(context).getAuthToken(), state))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        taken -> {
                            listener.onRequestFinished();
                            listener.onBackupStateChanged(1);
                        },
                        error -> {
                            listener.onRequestFinished();
                            listener.onBackupError(String.valueOf(error.getMessage()));
                        });
    }

    /**
     * The user's answer to the backup question (1 back up, 0 not): sent to the backup server as the account's backup
     * state, stored on the phone once the server took it, and told to the attached chooser.
     */
    public void choose(int choice) {
        Context context = BipApplication.getAppContext();
        Single.defer(() -> o.MainScreenServicesKt.serverApi(context, "backup_base_url", StateApi.class)
                        .updateBackupState(new AppAuth(context).getAuthToken(), choice))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        taken -> {
                            o.AppDataHolder.setBackupState(choice);
                            if (chooseUi.attached) ((ChooseView) chooseUi.view).onBackupChosen(choice);
                        },
                        error -> {
                            if (chooseUi.attached) ((ChooseView) chooseUi.view).onBackupChooseError(String.valueOf(error.getMessage()));
                        });
    }

    private GetMessageListener getMessageListener;
    private GetMessagesBeforeJidListener getMessagesBeforeJidListener;
    private GetMessagesFromBeforeMsgIdListener getMessagesFromBeforeMsgIdListener;
    private GetMessagesFromBetweenDatesListener getMessagesFromBetweenDatesListener;
    private RestoreListener restoreListener;
    private DeleteGroupListener deleteGroupListener;

    public void setGetMessageListener(GetMessageListener listener) { getMessageListener = listener; }
    public void setGetMessagesBeforeJidListener(GetMessagesBeforeJidListener listener) { getMessagesBeforeJidListener = listener; }
    public void setGetMessagesFromBeforeMsgIdListener(GetMessagesFromBeforeMsgIdListener listener) { getMessagesFromBeforeMsgIdListener = listener; }
    public void setGetMessagesFromBetweenDatesListener(GetMessagesFromBetweenDatesListener listener) { getMessagesFromBetweenDatesListener = listener; }
    public void setRestoreListener(RestoreListener listener) { restoreListener = listener; }
    public void setDeleteGroupListener(DeleteGroupListener listener) { deleteGroupListener = listener; }

    /** The screen that hears the message deletes (the same one attachView sets). */
    public void setDeleteMessagesListener(DeleteMessagesListener listener) { view = listener; }

    private static String token() {
        return new AppAuth(BipApplication.getAppContext()).getAuthToken();
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private BackUpService service() {
        if (repository.api == null) throw new IllegalStateException("backup_base_url is not set");
        return (BackUpService) repository.api;
    }

    /** Runs a backup server call off the main thread; its body's text, or the error's message, comes back on it. */
    private static void answer(java.util.concurrent.Callable<io.reactivex.Observable<okhttp3.ResponseBody>> call,
                               io.reactivex.functions.Consumer<String> onAnswer, io.reactivex.functions.Consumer<String> onError) {
        io.reactivex.Observable.defer(call).map(okhttp3.ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, error -> onError.accept(String.valueOf(error.getMessage())));
    }

    /** The account's backed-up messages. */
    public void getMessage() {
        GetMessageListener listener = getMessageListener;
        answer(() -> service().getMessages(token()), listener::onGetMessage, listener::onGetMessageError);
    }

    /** The last [count] backed-up messages of a chat. */
    public void getMessagesBeforeJid(String jid, int count) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("jid", part(jid));
        parts.put("count", part(String.valueOf(count)));
        GetMessagesBeforeJidListener listener = getMessagesBeforeJidListener;
        answer(() -> service().getMessagesBeforeJid(token(), parts), listener::onGetMessagesBeforeJid, listener::onGetMessagesBeforeJidError);
    }

    /** The [count] backed-up messages of a chat before one message. */
    public void getMessagesFromBeforeMsgId(String jid, String messageId, int count) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("jid", part(jid));
        parts.put("messageId", part(messageId));
        parts.put("count", part(String.valueOf(count)));
        GetMessagesFromBeforeMsgIdListener listener = getMessagesFromBeforeMsgIdListener;
        answer(() -> service().getMessagesFromBeforeMsgId(token(), parts), listener::onGetMessagesFromBeforeMsgId,
                listener::onGetMessagesFromBeforeMsgIdError);
    }

    /** A chat's backed-up messages between two dates (as the user typed them; the server reads them). */
    public void getMessagesFromBetweenDates(String jid, String from, String to) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("jid", part(jid));
        parts.put("from", part(from));
        parts.put("to", part(to));
        GetMessagesFromBetweenDatesListener listener = getMessagesFromBetweenDatesListener;
        answer(() -> service().getMessagesFromBetweenDates(token(), parts), listener::onGetMessagesFromBetweenDates,
                listener::onGetMessagesFromBetweenDatesError);
    }

    /** Deletes a chat's messages from the backup. */
    public void deleteMessagesByJid(String jid) {
        DeleteMessagesListener listener = (DeleteMessagesListener) view;
        answer(() -> service().deleteMessagesByJid(token(), part(jid), part("android")), listener::onDeleteMessagesByJid,
                listener::onDeleteMessagesByJidError);
    }

    /** The last [count] backed-up messages for a restore; the listener restores them. */
    public void restore(int count) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("count", part(String.valueOf(count)));
        RestoreListener listener = restoreListener;
        answer(() -> service().restore(token(), parts), listener::onRestore, listener::onRestoreError);
    }

    /** Where the backup calls go. */
    public static final class Repository {
        public final Object api;

        public Repository(Object api) {
            this.api = api;
        }
    }
}
