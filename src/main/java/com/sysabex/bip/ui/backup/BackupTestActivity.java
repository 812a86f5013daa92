/*
 * A developer screen for exercising message backup and restore and a config sync, with buttons
 * that also wipe or dump the local SQLite tables. onCreate inflates the layout, injects the two
 * presenters, looks up every widget and registers this activity as the click handler and as each
 * backup listener. A button press goes through onClick, which reads the chat field and either
 * calls a backup presenter method, opens another backup screen, or runs one of the local database
 * helpers. Presenter results come back through the listener methods, which write into the matching
 * text view, while every read method only writes rows to the log under the tag DBMSG. The config
 * presenter's sync and async paths report to anonymous callbacks that only log.
 */
package com.sysabex.bip.ui.backup;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipScrollView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Imos.response.OsConfSyncResponseBean;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.linphone.mediastream.MediastreamerAndroidContext;

import o.ApplicationComponent;
import unnamed.BackupPresenter;
import unnamed.BooleanSubscriber;
import unnamed.DatabaseHelper;
import unnamed.DeleteGroupListener;
import unnamed.DeleteMessagesListener;
import unnamed.ExceptionLogger;
import unnamed.GetMessageListener;
import unnamed.GetMessagesBeforeJidListener;
import unnamed.GetMessagesFromBeforeMsgIdListener;
import unnamed.GetMessagesFromBetweenDatesListener;
import unnamed.ImosConfigPresenter;
import unnamed.OsConfAsyncCallback;
import unnamed.OsConfSyncCallback;
import unnamed.PreferencesProvider;
import unnamed.RestoreListener;
import unnamed.RxSchedulers;
import io.reactivex.Observable;

public class BackupTestActivity
        extends BaseFragmentActivity
        implements View.OnClickListener, DeleteMessagesListener, DeleteGroupListener, GetMessageListener, GetMessagesBeforeJidListener, GetMessagesFromBeforeMsgIdListener, GetMessagesFromBetweenDatesListener, RestoreListener {

    /**
     * Log tag for the presenter callbacks and the config callbacks; the table dumps log under the
     * literal tag DBMSG instead.
     */
    String TAG      = "BackupTestActivity";

    /**
     * Set from the chat field on every click before the switch runs, so each presenter call uses
     * the text present at that moment, which may be empty.
     */
    String jid;

//region Injects
    @Inject public BackupPresenter backupPresenter;
    /**
     * Serves the two config sync buttons; its results reach the callbacks set at the end of
     * onCreate.
     */
    @Inject public ImosConfigPresenter imosPresenter;
//endregion

//region Views
    private BipScrollView wrapper;
    /**
     * The six query buttons pair by suffix with the six result views below, e.g. btn_gmbj fills
     * txt_gmbj through onGetMessagesBeforeJid.
     */
    private BipButton btn_gm, btn_gmbj, btn_dmbjmi, btn_gmbmi, btn_gmdb, btn_dmbj;
    /**
     * Each of these four only opens another backup screen; none calls a presenter.
     */
    private BipButton btn_b1, btn_b2, btn_b3, btn_b4;
    /**
     * These five only dump a local table or view to the log and touch no text view.
     */
    private BipButton btn_read_messages, btn_read_view_conversation, btn_read_conversation, btn_read_groups, btn_read_group_participants;
    private BipButton btn_delete_db, btn_restore;

    /**
     * Receives the raw restore payload in onRestore; the restore button leaves it as it is and
     * blanks the other result views.
     */
    private BipTextView txt_restore;
    /**
     * Written only by the listener callbacks and blanked by onClick, so each one shows the last
     * result that was not null.
     */
    private BipTextView txt_gm, txt_gmbj, txt_dmbjmi, txt_gmbmi, txt_gmdb, txt_dmbj;

    /**
     * Supplies the message id for the call that fetches messages before a given id.
     */
    private BipEditText edt_message_id;
    /**
     * Passed to the presenter as raw strings; no date parsing or range check happens here, so
     * their format is up to the presenter.
     */
    private BipEditText edt_date_from, edt_date_to;
    /**
     * The first is the chat field read into jid on every click; the second holds the message id
     * for a single delete.
     */
    private BipEditText edt_gmbj, edt_dmbjmi;
//endregion



    /** The screen's back (its toolbar's navigation click): closes the screen. */
    public static void handleClick(BackupTestActivity activity) {
        activity.finish();
    }

    /**
     * The result arrives later in the sync callback set in onCreate, which logs the response
     * bean's text.
     */
    public void sendOsConfigSync(View view){
        imosPresenter.syncOsConfig();
    }

    /**
     * The result arrives in the async callback, which logs a fixed message whatever the Boolean
     * is.
     */
    public void sendOsConfigAsync(View view) {
        imosPresenter.asyncOsConfig();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before any findViewById call below; until then every lookup
        // returns null and the casts store nulls.
        super.onCreate(bundle);
        setContentView(R.layout.backup_test_layout);

        // Injection has to run before the presenter setters further down, because both presenters
        // are null fields until this call fills them.
        getApplicationComponent().inject(this);

        wrapper                     = (BipScrollView)findViewById(R.id.test_wrapper);

        // The get-message button is looked up by the id btn_g, which is also the case label it
        // matches in onClick.
        btn_gm                      = (BipButton)findViewById(R.id.btn_g);

        btn_read_messages           = (BipButton)findViewById(R.id.btn_read_messages);
        btn_read_groups             = (BipButton)findViewById(R.id.btn_read_groups);
        btn_read_group_participants = (BipButton)findViewById(R.id.btn_read_group_participants);
        btn_read_view_conversation  = (BipButton)findViewById(R.id.btn_read_view_conversation);
        btn_read_conversation       = (BipButton)findViewById(R.id.btn_read_conversation);

        btn_delete_db               = (BipButton)findViewById(R.id.btn_delete_db);
        btn_restore                 = (BipButton)findViewById(R.id.btn_restore);

        btn_gmbj                    = (BipButton)findViewById(R.id.btn_gm_by_jid);
        btn_dmbjmi                  = (BipButton)findViewById(R.id.btn_dm_by_jid_and_mid);
        btn_gmbmi                   = (BipButton)findViewById(R.id.btn_gm_by_mid);
        btn_gmdb                    = (BipButton)findViewById(R.id.btn_gm_by_db);
        btn_dmbj                    = (BipButton)findViewById(R.id.btn_dm_by_jid);

        btn_b1                      = (BipButton)findViewById(R.id.btn_b1);
        btn_b2                      = (BipButton)findViewById(R.id.btn_b2);
        btn_b3                      = (BipButton)findViewById(R.id.btn_b3);
        btn_b4                      = (BipButton)findViewById(R.id.btn_b4);

        // Clicks from every registered button go to onClick, which tells them apart by view id.
        btn_delete_db.setOnClickListener(this);
        btn_restore.setOnClickListener(this);

        btn_gm.setOnClickListener(this);
        btn_gmbj.setOnClickListener(this);
        btn_dmbjmi.setOnClickListener(this);
        btn_gmbmi.setOnClickListener(this);
        btn_gmdb.setOnClickListener(this);
        btn_dmbj.setOnClickListener(this);

        btn_b1.setOnClickListener(this);
        btn_b2.setOnClickListener(this);
        btn_b3.setOnClickListener(this);
        btn_b4.setOnClickListener(this);

        btn_read_messages.setOnClickListener(this);
        btn_read_view_conversation.setOnClickListener(this);
        btn_read_conversation.setOnClickListener(this);
        btn_read_groups.setOnClickListener(this);
        // btn_read_messages is registered a second time here; a view holds one click listener, so
        // it stays this activity.
        btn_read_messages.setOnClickListener(this);
        btn_read_group_participants.setOnClickListener(this);


        txt_restore = (BipTextView)findViewById(R.id.txt_rs);

        txt_gm      = (BipTextView)findViewById(R.id.txt_gm);
        txt_gmbj    = (BipTextView)findViewById(R.id.txt_gmbj);
        txt_dmbjmi  = (BipTextView)findViewById(R.id.txt_dmbjmi);
        txt_gmbmi   = (BipTextView)findViewById(R.id.txt_gmbmi);
        txt_gmdb    = (BipTextView)findViewById(R.id.txt_gmdb);
        txt_dmbj    = (BipTextView)findViewById(R.id.txt_dmbj);

        edt_message_id  = (BipEditText)findViewById(R.id.gm_by_mid_message_id);
        edt_date_from   = (BipEditText)findViewById(R.id.gm_by_db_edt_from);
        edt_date_to     = (BipEditText)findViewById(R.id.gm_by_db_edt_to);

        edt_gmbj        = (BipEditText)findViewById(R.id.gm_by_jid_edt);
        edt_dmbjmi      = (BipEditText)findViewById(R.id.dm_by_jid_and_mid_edt);

        // Registers this activity for each backup result type, so the presenter's answers reach
        // the on... methods below instead of being returned from the calls.
        backupPresenter.setRestoreListener(this);
        backupPresenter.setGetMessageListener(this);
        backupPresenter.setGetMessagesBeforeJidListener(this);
        backupPresenter.setGetMessagesFromBeforeMsgIdListener(this);
        backupPresenter.setGetMessagesFromBetweenDatesListener(this);
        backupPresenter.setDeleteMessagesListener(this);
        backupPresenter.setDeleteGroupListener(this);

//region ImosConfigPresenter
        imosPresenter.setAsyncCallback(new OsConfAsyncCallback() {
            @Override
            public void onOsConfResponse(Boolean aBoolean) {
                Log.d(TAG, "onOsConfResponse Async: ");
            }

            @Override
            public void onOsConfError(Throwable throwable) {
                Log.d(TAG, "onOsConfError Async: ");

            }

            @Override
            public void showProgress() {
                Log.d(TAG, "showProgress Async: ");

            }

            @Override
            public void hideProgress() {
                Log.d(TAG, "hideProgress Async:");

            }
        });

        imosPresenter.setSyncCallback(new OsConfSyncCallback() {
            @Override
            public void onOsConfResponse(OsConfSyncResponseBean osConfSyncResponseBean) {
                // The response bean must not be null, because toString is called on it directly.
                Log.d(TAG, "onOsConfResponse Sync:" + osConfSyncResponseBean.toString());

            }

            @Override
            public void onOsConfError(Throwable throwable) {
                Log.d(TAG, "onOsConfError Sync: ");

            }

            @Override
            public void showProgress() {
                Log.d(TAG, "showProgress Sync: ");

            }

            @Override
            public void hideProgress() {
                Log.d(TAG, "hideProgress Sync:");

            }
        });

//endregion

    }

//region Backup presenter

    @Override
    public void onRestore(String data) {
        // Shows the payload, then hands it to the messaging presenter to restore messages inside
        // an Observable built from a Callable.
        Log.v(TAG, "onRestore : " + data);
        txt_restore.setText(data);

        // The schedulers come from RxSchedulers.applySchedulers, so restoreMessages runs on
        // whatever threads that helper picks, not in this callback's own body.
        Observable<Boolean> restoreObservable = RxSchedulers.applySchedulers(Observable.fromCallable(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                // The Callable returns true only once restoreMessages returns; if it throws, the
                // exception goes to onError below and no true is emitted.
                messagingPresenter.get().restoreMessages(data);
                return true;
            }
        }));
        // Keeping the subscription in the base class's disposable container ties the work to that
        // container, so whatever clears it also ends this restore.
        compositeDisposable.add(restoreObservable.subscribeWith(new BooleanSubscriber<Boolean>() {

            @Override
            public void onError(Throwable e) {
                // A failed restore is only logged; nothing in the UI changes, so the payload
                // already shown above stays visible.
                ExceptionLogger.log(e);
            }
        }));
    }

    @Override
    public void onGetMessage(String data) {
        // A null result is dropped with no log line and no view change, so the view keeps its old
        // text or the blank that onClick set.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_gm.setText(data);
    }

    @Override
    public void onGetMessagesBeforeJid(String data) {
        // Same null rule: a result is shown only when the presenter passes text.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_gmbj.setText(data);
    }

    @Override
    public void onGetMessagesFromBeforeMsgId(String data) {
        // A null text leaves the view blank, since onClick already cleared the other five views
        // when the button was pressed.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_gmbmi.setText(data);
    }

    @Override
    public void onGetMessagesFromBetweenDates(String data) {
        // Ignores a null, then shows the between-dates result as plain text without parsing it.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_gmdb.setText(data);
    }

    @Override
    public void onDeleteMessageByJidAndMessageId(String data) {
        // Shows the delete result only when it is not null; this activity does not refresh any
        // query view after a delete.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_dmbjmi.setText(data);
    }

    @Override
    public void onDeleteMessagesByJid(String data) {
        // Same pattern for deleting all messages of the chat: no null result, no view update.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
        txt_dmbj.setText(data);
    }

//endregion   

    @Override
    public void onDeleteMessageByJidAndMessageIdError(String data) {
        // Error callbacks from here down only log their text and leave every view as it is; a null
        // message is dropped with nothing logged.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);
    }

    @Override
    public void onDeleteMessagesByJidError(String data) {
        if(data == null)return;

        Log.v(TAG, "okhttp : " + data);
    }

    @Override
    public void onDeleteGroupByJid(String data) {

    }

    @Override
    public void onGetMessageError(String data) {
        if(data == null)return;

        Log.v(TAG, "okhttp : " + data);

    }

    @Override
    public void onGetMessagesBeforeJidError(String data) {
        if(data == null)return;

        Log.v(TAG, "okhttp : " + data);

    }

    @Override
    public void onGetMessagesFromBeforeMsgIdError(String data) {
        if(data == null)return;

        Log.v(TAG, "okhttp : " + data);

    }

    @Override
    public void onGetMessagesFromBetweenDatesError(String data) {
        if(data == null)return;

        Log.v(TAG, "okhttp : " + data);

    }

    @Override
    public void onRestoreError(String data) {

        // The restore error is logged only; txt_restore keeps whatever onRestore wrote before.
        if(data == null)return;
        Log.v(TAG, "okhttp : " + data);


    }

    @Override
    public o.AppComponent getApplicationComponent() {
        // Used by onCreate to inject this activity, so the app's component must exist before
        // onCreate runs.
        return getBipApp().appComponent();
    }


    public void deleteDB(){
        // Passing null as the where clause to delete removes every row of each of the four tables
        // while keeping the tables themselves.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();
        db.delete("messages", null, null);
        db.delete("groups", null, null);
        db.delete("group_participants", null, null);
        db.delete("conversations" , null, null);

        // Sets five preference flags back to false; apply writes them without blocking this call,
        // and the last put is chained straight into it.
        SharedPreferences.Editor edit = PreferencesProvider.getPreferences().edit();
        edit.putBoolean("OLD_BROADCASTLISTS_FETCHED", false);
        edit.putBoolean("OLD_GROUPS_FETCHED", false);
        edit.putBoolean("OLD_BLACKLIST_FETCHED", false);
        edit.putBoolean("OLD_MUTED_USER_LISTS_FETCHED", false);
        edit.putBoolean("OLD_PREFERENCES_SETTINGS_FETCHED", false).apply();
    }

    public void readMessages(){
        // Reads all rows of messages in full; the cursor is closed in the finally block even if
        // moveToNext throws.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from messages" , null);

        // direction is reused for status, message type and context, so after a row is read it
        // holds the context value rather than the direction.
        int _id,direction;
        long date;
        String companion_jid,message_body,extra_a,extra_b,group_jid;

        try{
            Log.d("DBMSG", " ");
            Log.d("DBMSG", "---------------------------messages----------------------------");
            Log.d("DBMSG", " ");

            while(cursor.moveToNext()){
                // Each row has its own try, so if getColumnIndex gives -1 for a missing column and
                // the getter throws, the rest of that row's fields are skipped but the loop goes
                // on to the next row.
                try {
                    _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Log.d("DBMSG", " _ID : " + _id);
                    date = cursor.getLong(cursor.getColumnIndex("date"));
                    Log.d("DBMSG", " DATE : " + date);
                    direction = cursor.getInt(cursor.getColumnIndex("direction"));
                    Log.d("DBMSG", " DIRECTION : " + direction);
                    companion_jid = cursor.getString(cursor.getColumnIndex("companion_jid"));
                    Log.d("DBMSG", " COMPANION_JID : " + companion_jid);
                    message_body = cursor.getString(cursor.getColumnIndex("message_body"));
                    Log.d("DBMSG", " MESSAGE_BODY : " + message_body);
                    extra_a = cursor.getString(cursor.getColumnIndex("extra_a"));
                    Log.d("DBMSG", " EXTRA_A : " + extra_a);
                    int fts_percentage = cursor.getInt(cursor.getColumnIndex("fts_percent"));
                    Log.d("DBMSG", " FTS_PERCENTAGE : " + fts_percentage);
                    extra_b = cursor.getString(cursor.getColumnIndex("extra_b"));
                    Log.d("DBMSG", " EXTRA_B : " + extra_b);
                    direction = cursor.getInt(cursor.getColumnIndex("status"));
                    Log.d("DBMSG", " DELIVERY_STATE : " + direction);
                    direction = cursor.getInt(cursor.getColumnIndex("message_type"));
                    Log.d("DBMSG", " TYPE : " + direction);
                    group_jid = cursor.getString(cursor.getColumnIndex("group_jid"));
                    Log.d("DBMSG", " GROUP_JID : " + group_jid);
                    direction = cursor.getInt(cursor.getColumnIndex("context"));
                    Log.d("DBMSG", " CONTEXT : " + direction);
                    float media_aspect_ratio = cursor.getFloat(cursor.getColumnIndex("media_ratio"));
                    Log.d("DBMSG", " MEDIA_ASPECT_RATIO : " + media_aspect_ratio);
                    int secret_with_time = cursor.getInt(cursor.getColumnIndex("is_secret"));
                    Log.d("DBMSG", " IS_SECRET_WITH_TIME : " + secret_with_time);
                    int is_displayed = cursor.getInt(cursor.getColumnIndex("is_displayed"));
                    Log.d("DBMSG", " IS_DISPLAYED : " + is_displayed);
                    int secret_countdown_step = cursor.getInt(cursor.getColumnIndex("secret_countdown_step"));
                    Log.d("DBMSG", " SECRET_COUNTDOWN_STEP : " + secret_countdown_step);
                    int fts_vid_comp_in_prg = cursor.getInt(cursor.getColumnIndex("fts_vid_comp_in_prg"));
                    Log.d("DBMSG", " FTS_VID_COMP_IN_PRG : " + fts_vid_comp_in_prg);
                    String pid = cursor.getString(cursor.getColumnIndex("pid"));
                    Log.d("DBMSG", " PACKET_ID : " + pid);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                // A blank log line divides each row from the next one, whether or not the row's
                // fields all printed.
                Log.d("DBMSG", " ");
            }
        }finally {
            cursor.close();
        }
    }

    public void readViewConversation(){
        // Reads the view_new_conversations view the same way it reads the tables.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();
        Log.d("DBMSG", " ");
        Log.d("DBMSG", "---------------------------view_new_conversations----------------------------");
        Log.d("DBMSG", " ");
        Cursor cursor = db.rawQuery("select * from view_new_conversations" , null);

        try {
            while(cursor.moveToNext()){
                try {
                    // Unlike readMessages, each column has its own try, so one missing column
                    // drops only that line and the other columns of the row still print.
                    int context = cursor.getInt(cursor.getColumnIndex("context"));
                    Log.d("DBMSG", " CONTEXT : " + context);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    int is_tims_context = cursor.getInt(cursor.getColumnIndex("is_tims_context"));
                    Log.d("DBMSG", " IS_TIMS_CONTEXT : " + is_tims_context);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    int is_blocked = cursor.getInt(cursor.getColumnIndex("is_blocked"));
                    Log.d("DBMSG", " IS_BLOCKED : " + is_blocked);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    // This local jid hides the field of the same name, so a dump never changes the
                    // chat id that onClick keeps.
                    String jid = cursor.getString(cursor.getColumnIndex("jid"));
                    Log.d("DBMSG", " JID : " + jid);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    String alias = cursor.getString(cursor.getColumnIndex("alias"));
                    Log.d("DBMSG", " ALIAS : " + alias);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    String last_message_sender_alias = cursor.getString(cursor.getColumnIndex("last_message_sender_alias"));
                    Log.d("DBMSG", " LAST_MESSAGE_SENDER_ALIAS : " + last_message_sender_alias);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    String last_message_sender_jid = cursor.getString(cursor.getColumnIndex("last_message_sender_jid"));
                    Log.d("DBMSG", " LAST_MESSAGE_SENDER_JID : " + last_message_sender_jid);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    int secret_with_time = cursor.getInt(cursor.getColumnIndex("is_secret"));
                    Log.d("DBMSG", " IS_SECRET_WITH_TIME : " + secret_with_time);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                try {
                    int last_message_direction = cursor.getInt(cursor.getColumnIndex("last_message_direction"));
                    Log.d("DBMSG", " LAST_MESSAGE_DIRECTION : " + last_message_direction);
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
                // Date is read with getLong, so a millisecond timestamp keeps its full value here.
                try {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    Log.d("DBMSG", " DATE : " + date);
                }catch (Exception ex){ ExceptionLogger.log(ex); }
                Log.d("DBMSG", " ");

            }
        }finally {
            cursor.close();
        }
    }

    public void readGroups(){
        // Dumps the groups table; each row ends with a divider line inside the try and a second,
        // framed divider after it.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();
        Log.d("DBMSG", "---------------------------------------------------------------------------");
        Log.d("DBMSG", "--------------------------------groups-------------------------------------");
        Log.d("DBMSG", "---------------------------------------------------------------------------");
        Cursor cursor = db.rawQuery("select * from groups" , null);


        try {
            while(cursor.moveToNext()){
                try {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Log.d("DBMSG", " _ID : " + _id);
                    String group_jid = cursor.getString(cursor.getColumnIndex("group_jid"));
                    Log.d("DBMSG", " GROUP_JID : " + group_jid);
                    String group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                    Log.d("DBMSG", " GROUP_NAME : " + group_name);
                    // getInt reads creation_date as 32 bits, while the message and conversation
                    // dumps read their date columns with getLong.
                    int creation_date = cursor.getInt(cursor.getColumnIndex("creation_date"));
                    Log.d("DBMSG", " CREATION_DATE : " + creation_date);
                    int is_broadcastlist = cursor.getInt(cursor.getColumnIndex("is_broadcast_list"));
                    Log.d("DBMSG", " BROADCASTLIST_TYPE : " + is_broadcastlist);
                    int unread_msg_count = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
                    Log.d("DBMSG", " UNREAD_MSG_COUNT : " + unread_msg_count);
                    int is_blocked = cursor.getInt(cursor.getColumnIndex("is_blocked"));
                    Log.d("DBMSG", " IS_BLOCKED : " + is_blocked);
                    // muted_till is also read with getInt, so any value wider than 32 bits logs in
                    // its int form.
                    int muted_till_server_ts = cursor.getInt(cursor.getColumnIndex("muted_till"));
                    Log.d("DBMSG", " MUTED_TILL_SERVER_TS : " + muted_till_server_ts);
                    String unread_msg_label_pid = cursor.getString(cursor.getColumnIndex("unread_msg_label_pid"));
                    Log.d("DBMSG", " UNREAD_MSG_LABEL_PID : " + unread_msg_label_pid);
                    String group_owner_jid = cursor.getString(cursor.getColumnIndex("group_owner_jid"));
                    Log.d("DBMSG", " GROUP_OWNER_JID : " + group_owner_jid);
                    Log.d("DBMSG", "---------------------------------------------------------------------------");
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }

                Log.d("DBMSG", " ");
                Log.d("DBMSG", "---------------------------------------------------------------------------");
                Log.d("DBMSG", " ");
            }
        }finally {
            cursor.close();
        }
    }

    public void readGroupParticipant(){
        // Dumps group_participants, the smallest table: three columns per row.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();

        Log.d("DBMSG", " ");
        Log.d("DBMSG", "-----------------------------group_participants----------------------------------");
        Log.d("DBMSG", " ");
        Cursor cursor = db.rawQuery("select * from group_participants" , null);

        try{
            while(cursor.moveToNext()){
                try {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Log.d("DBMSG", " _ID : " + _id);
                    String group_jid = cursor.getString(cursor.getColumnIndex("group_jid"));
                    Log.d("DBMSG", " GROUP_JID : " + group_jid);
                    String user_jid = cursor.getString(cursor.getColumnIndex("user_jid"));
                    Log.d("DBMSG", " USER_JID : " + user_jid);
                    // The blank separator sits inside the try, so a row that throws logs no
                    // separator before the next row starts.
                    Log.d("DBMSG", " ");
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }
            }
        }finally {
            cursor.close();
        }
    }

    public void readConversations(){
        // Dumps the conversations table; its columns differ from the view_new_conversations dump,
        // e.g. last_message and last_message_pid appear here only.
        SQLiteDatabase db    = DatabaseHelper.getInstance(MediastreamerAndroidContext.getContext()).getReadableDatabase();

        Log.d("DBMSG", " ");
        Log.d("DBMSG", "-----------------------------conversations----------------------------------");
        Log.d("DBMSG", " ");
        Cursor cursor = db.rawQuery("select * from conversations" , null);
        try {
            while (cursor.moveToNext()) {
                try {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    Log.d("DBMSG", " DATE : " + date);
                    String last_message = cursor.getString(cursor.getColumnIndex("last_message"));
                    Log.d("DBMSG", " LAST_MESSAGE : " + last_message);
                    int last_message_type = cursor.getInt(cursor.getColumnIndex("last_message_type"));
                    Log.d("DBMSG", " LAST_MESSAGE_TYPE : " + last_message_type);
                    int last_message_direction = cursor.getInt(cursor.getColumnIndex("last_message_direction"));
                    Log.d("DBMSG", " LAST_MESSAGE_DIRECTION : " + last_message_direction);
                    int context = cursor.getInt(cursor.getColumnIndex("context"));
                    Log.d("DBMSG", " CONTEXT : " + context);
                    int secret_with_time = cursor.getInt(cursor.getColumnIndex("is_secret"));
                    Log.d("DBMSG", " IS_SECRET_WITH_TIME : " + secret_with_time);
                    int unread_msg_count = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
                    Log.d("DBMSG", " UNREAD_MSG_COUNT : " + unread_msg_count);
                    String last_message_sender_jid = cursor.getString(cursor.getColumnIndex("last_message_sender_jid"));
                    Log.d("DBMSG", " LAST_MESSAGE_SENDER_JID : " + last_message_sender_jid);
                    String last_message_pid = cursor.getString(cursor.getColumnIndex("last_message_pid"));
                    Log.d("DBMSG", " LAST_MESSAGE_PID : " + last_message_pid);

                    Log.d("DBMSG", " ");
                }catch (Exception ex){
                    ExceptionLogger.log(ex);
                }


            }
        }finally {
            cursor.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Views whose ids are not listed here are ignored. The per-conversation calls take the chat field's text.
        jid = edt_gmbj.getText().toString();
        // For each presenter button the other result views are blanked but its own is not; e.g.
        // pressing get-by-chat with the field holding abc calls getMessagesBeforeJid with abc and
        // 10 and clears six views, while txt_gmbj keeps the old text until onGetMessagesBeforeJid
        // replaces it.
        switch (v.getId()){
            case R.id.btn_b1:
                // The four b buttons only open other backup screens through their intent builders
                // and change no view on this screen.
                BackupSettingActivity_.intent(this).start();
                break;
            case R.id.btn_b2:
                BackupChooseActivity_.intent(this).start();
                break;
            case R.id.btn_b3:
                BackupActivity_.intent(this).start();
                break;
            case R.id.btn_b4:
                RestoreActivity_.intent(this).start();
                break;
            case R.id.btn_delete_db:
                // Runs on the click thread right away, with no confirmation and no view refresh
                // afterwards.
                deleteDB();
                break;
            case R.id.btn_g:
                // Takes no chat id, unlike the other queries, so the field text read into jid
                // plays no part in this call.
                backupPresenter.getMessage();
                txt_restore.setText("");
                txt_gmbj.setText("");
                txt_gmbmi.setText("");
                txt_gmdb.setText("");
                txt_dmbjmi.setText("");
                txt_dmbj.setText("");
                break;
            case R.id.btn_gm_by_jid:
                // 10 is passed as the count; the chat id is whatever the field held when the
                // button was pressed.
                backupPresenter.getMessagesBeforeJid(jid, 10);
                txt_restore.setText("");
                txt_gm.setText("");
                txt_gmbmi.setText("");
                txt_gmdb.setText("");
                txt_dmbjmi.setText("");
                txt_dmbj.setText("");
                break;
            case R.id.btn_dm_by_jid_and_mid:
                // Takes the chat id from the chat field and the message id from its own field;
                // neither is checked for empty here.
                backupPresenter.deleteMessageByJidAndMessageId(jid,edt_dmbjmi.getText().toString());
                txt_restore.setText("");
                txt_gm.setText("");
                txt_gmbj.setText("");
                txt_gmbmi.setText("");
                txt_gmdb.setText("");
                txt_dmbj.setText("");
                break;
            case R.id.btn_gm_by_mid:
                // Also passes 10 as the count, with the message id from edt_message_id.
                backupPresenter.getMessagesFromBeforeMsgId(jid,edt_message_id.getText().toString(),10);
                txt_restore.setText("");
                txt_gm.setText("");
                txt_gmbj.setText("");
                txt_gmdb.setText("");
                txt_dmbjmi.setText("");
                txt_dmbj.setText("");
                break;
            case R.id.btn_gm_by_db:
                // Both date strings pass through unchanged, so an empty field is passed as an
                // empty string.
                backupPresenter.getMessagesFromBetweenDates(jid,edt_date_from.getText().toString(),edt_date_to.getText().toString());
                txt_restore.setText("");
                txt_gm.setText("");
                txt_gmbj.setText("");
                txt_gmbmi.setText("");
                txt_dmbjmi.setText("");
                txt_dmbj.setText("");
                break;
            case R.id.btn_dm_by_jid:
                // Deletes for the chat in jid; an empty field sends an empty id, and any result
                // reaches onDeleteMessagesByJid.
                backupPresenter.deleteMessagesByJid(jid);
                txt_restore.setText("");
                txt_gm.setText("");
                txt_gmbj.setText("");
                txt_gmbmi.setText("");
                txt_gmdb.setText("");
                txt_dmbjmi.setText("");
                break;
            case R.id.btn_restore:
                // Starts a restore with 10 as its argument; the payload arrives later in
                // onRestore, which then runs the messaging presenter's restoreMessages.
                backupPresenter.restore(10);
                txt_gm.setText("");
                txt_gmbj.setText("");
                txt_gmbmi.setText("");
                txt_gmdb.setText("");
                txt_dmbjmi.setText("");
                txt_dmbj.setText("");
                break;

            case R.id.btn_read_messages:
                // The five read buttons only write to the log, so their output appears in logcat
                // under DBMSG and nowhere on screen.
                readMessages();
                break;

            case R.id.btn_read_view_conversation:
                readViewConversation();
                break;

            case R.id.btn_read_conversation:
                readConversations();
                break;

            case R.id.btn_read_groups:
                readGroups();
                break;

            case R.id.btn_read_group_participants:
                readGroupParticipant();
                break;

        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }
}
