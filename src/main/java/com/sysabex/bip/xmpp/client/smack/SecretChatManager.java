/*
 * Runs per-message self-destruct countdowns for secret chat. startCountDown starts
 * SecretChatService for a packet id unless a countdown thread is already registered for it. The
 * service gives each start a thread that reads the stored step and writes the falling step back to
 * the message row once a second. When the count reaches zero it marks the row -2 and calls
 * deleteTimedUpItem, which removes the message's media files and database rows and sends a local
 * broadcast. The static countDownThreads map, keyed by packet id, is shared by the manager and the
 * service: it prevents two threads for one packet and decides when the service stops.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.FileUtil;
import com.sysabex.entities.Sql.MessageEntity;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import unnamed.ChatConnection;
import unnamed.ExceptionLogger;
import unnamed.LocalBroadcasts;
import common.Logger;
import unnamed.MayBeNull;
import unnamed.MessageDao;
import unnamed.PacketDataDao;
import unnamed.RxSchedulers;
import io.reactivex.Observable;

public class SecretChatManager {

    static String TAG = SecretChatManager.class.getSimpleName();
    /**
     * Static, so the connection from the most recently built manager is the one whose context
     * deleteTimedUpItem broadcasts with.
     */
    private static ChatConnection xmppConnection;
    /**
     * Maps each packet id to its countdown thread, and every read and write synchronizes on the
     * map itself. An entry lives from the thread's start until endCountDown.
     */
    static HashMap<String, Thread> countDownThreads = new HashMap<>();

    public SecretChatManager(ChatConnection xmppConnection) {
        SecretChatManager.xmppConnection = xmppConnection;
    }

    public void startCountDown(Context context, String packetID, int countDownStep) {

        //if packetID is already inserted in the hashmap then skip that new call
        synchronized (countDownThreads) {
            // A packet already counting down is ignored. The service checks the map again under
            // the lock, so a duplicate start that gets past here still gets no second thread.
            if (countDownThreads.containsKey(packetID)) {
                return;
            }
        }
        Logger.d("countDownForSecretChat(packetID:" + packetID + ")");


        Log.d("SecretChat", "starting : " + packetID + " with : " + countDownStep);
        Intent serviceIntent = new Intent(context, SecretChatService.class);
        serviceIntent.putExtra("packetID", packetID);
        context.startService(serviceIntent);
    }

    /**
     * Returns a cold Observable, so nothing is deleted until subscribe(). For a message found by
     * packet id it deletes media files by type, deletes the message and packet data rows, then
     * broadcasts ACTION_SECRET_CHAT_TIMED_UP with the group jid as PARAM_1 and the packet id as
     * PARAM_2. A missing message does nothing, and the result is true either way.
     */
    private static Observable<Boolean> deleteTimedUpItem(final String packetId) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d("DeleteTimedUpItem(packetId:" + packetId + ")");
                Log.i(TAG, "DeleteTimedUpItem(packetId:" + packetId + ")");
                String groupJid;
                String[] cols = {"extra_a", "extra_b", "message_type", "group_jid"};
                MessageEntity messageEntity = MessageDao.getMessage(BipApplication.getInstance(), packetId, cols);

                if (messageEntity != null) {
                    groupJid = messageEntity.getGroupJid();

                    String extraA = messageEntity.getExtraA();
                    String extraB = messageEntity.getExtraB();
                    int messageType = messageEntity.getMessageType();

                    final File extraAFile, extraBFile;

                    switch (messageType) {
                        case 4:
                        case 33:
                            extraBFile = new File(extraB.replace("file://", ""));
                            if (extraBFile.exists()) {
                                FileUtil.getInstance().deleteFile(extraBFile);
                            }

                            extraAFile = new File(extraA.replace("file://", ""));
                            if (extraAFile.exists()) {
                                FileUtil.getInstance().deleteFile(extraAFile);
                            }
                            break;

                        case 6:
                            Logger.d("videopath secretchatmanager " + extraB);
                            String videoPath = FileUtil.resolvePath(extraB);
                            extraBFile = new File(videoPath.replace("file://", ""));
                            if (extraBFile.exists()) {
                                FileUtil.getInstance().deleteFile(extraBFile);
                            }

                            extraAFile = new File(extraA.replace("file://", ""));
                            if (extraAFile.exists()) {
                                FileUtil.getInstance().deleteFile(extraAFile);
                            }
                            break;

                        case 7:
                            extraBFile = new File(extraB.replace("file://", ""));
                            if (extraBFile.exists()) {
                                FileUtil.getInstance().deleteFile(extraBFile);
                            }

                            break;

                    }

                    Intent intent = new Intent();
                    intent.setAction("ACTION_SECRET_CHAT_TIMED_UP");
                    intent.putExtra("PARAM_1", groupJid);
                    intent.putExtra("PARAM_2", packetId);
                    // The rows are removed before the broadcast goes out, so receivers get it
                    // after the message is already gone.
                    MessageDao.deleteMessage(BipApplication.getInstance(), packetId);
                    PacketDataDao.delete(BipApplication.getInstance(), packetId);
                    try {
                        LocalBroadcasts.getInstance(xmppConnection.getContext()).send(intent);
                        Log.i(TAG, "LocalBroadcastManager send " + packetId);

                    } catch (NullPointerException n) {

                        // A NullPointerException, such as when no manager has set the static
                        // connection, is only logged, and the rows stay deleted.
                        Log.i(TAG, "LocalBroadcastManager exception packetid: " + packetId);
                        ExceptionLogger.log(n);
                    }
                }
                return true;
            }
        }));
    }

    public static class SecretChatService extends Service {

        /**
         * Holds the packet id for each startId, taken from the start intent. The thread looks up
         * its packet by startId at every step.
         */
        private SparseArray<String> packetIds = new SparseArray<>();
        /**
         * Most recent startId, guarded by countDownThreads.
         */
        private int lastStartId;

        @Override
        public int onStartCommand(final Intent intent, final int flags, final int startId) {
            Log.d("SecretChatService", "onStartCommand");

            // A thread is built on every call but is started only if no thread is registered for
            // the packet.
            final Thread thread = new Thread("CountDownTimer") {
                void tick(int tick) {
                    int remaining = tick - 1;
                    Log.i(TAG, "  // Thread ontick: updateSecretChatCountDownForPacketID remaining: " + remaining + " ,startId:" + startId);
                    updateCountDown(packetIds.get(startId), remaining);
                }

                public void run() {
                    try {

                        //plus one is that we are continue from last count value +1 ... example: 5 ...2 ==> so our begin is  2+1=3 then go on loop as showed down code decreasing by one
                        int remaining = getCountDownStep(SecretChatService.this, packetIds.get(startId)) + 1;

                        // With a stored step of 2, remaining starts at 3. After each second it
                        // drops to 2, 1 and then 0, and tick writes that same value, since it
                        // subtracts one from remaining + 1. So the row shows 2, 1, 0 over three
                        // seconds, and a stored 0 still waits one second.
                        while (remaining > 0) {
                            Thread.sleep(1000);

                            Log.i(TAG, " run-while: " + remaining);
                            remaining--;
                            tick(remaining + 1);

                            // An interrupt during sleep throws InterruptedException instead, which
                            // goes to the catch path, and that path still deletes the message.
                            if (isInterrupted())
                                break;
                        }
                        //update count down step
                        updateCountDown(packetIds.get(startId), 0);

                        Log.i(TAG, "  // prepare to remove: updateSecretChatCountDownForPacketID");
                        try {
                            // The row holds 0 for about 300 ms before -2 replaces it. An interrupt
                            // during this pause is only logged, and the remaining steps still run.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            ExceptionLogger.log(e);
                        }
                        //-2 marks the message for deletion
                        updateCountDown(packetIds.get(startId), -2);

                        Log.i(TAG, "  // after thread 300  updateSecretChatCountDownForPacketID");

                        //after completed the all job delete it from db.
                        deleteTimedUpItem(packetIds.get(startId)).subscribe();
                        endCountDown(startId, "stoplself: ");
                    } catch (Exception e) {
                        // Any failure, including a missing message row that makes getCountDownStep
                        // throw, still marks the row -2, deletes the message and releases the map
                        // entry.
                        Log.i(TAG, " Exception: updateSecretChatCountDownForPacketID");
                        //-2 marks the message for deletion
                        updateCountDown(packetIds.get(startId), -2);

                        //after completed the all job delete it from db.
                        deleteTimedUpItem(packetIds.get(startId)).subscribe();
                        endCountDown(startId, "ex ception stoplself: ");
                    }
                }
            };

            // An existing packet for this startId is kept; otherwise it comes from the intent.
            // A thread is started only if the map holds none for that packet.
            if (packetIds.get(startId) == null) {
                // Only the first delivery for a startId sets its packet id.
                packetIds.put(startId, intent.getStringExtra("packetID"));
            }
            synchronized (countDownThreads) {
                // lastStartId is written under the same lock that endCountDown reads it with.
                lastStartId = startId;
                if (!countDownThreads.containsKey(packetIds.get(startId))) {
                    countDownThreads.put(packetIds.get(startId), thread);
                    thread.start();
                }
            }
            Log.i(TAG, "started " + startId);
            // If the process is killed before stopSelf, the system restarts the service and
            // delivers the same intent again.
            return START_REDELIVER_INTENT;
        }

        /** Drops the packet's countdown; the service stops with the most recent startId once none is left. */
        private void endCountDown(int startId, String logText) {
            synchronized (countDownThreads) {
                // Removes the entry only if it is still present, so a second call for the same
                // packet does nothing. stopSelf(lastStartId) stops the service only if that id is
                // the most recent start, so a start that arrives in between keeps the service
                // running.
                if (countDownThreads.containsKey(packetIds.get(startId))) {
                    countDownThreads.remove(packetIds.get(startId));
                    if (countDownThreads.isEmpty()) {
                        stopSelf(lastStartId);
                    }
                    Log.i(TAG, logText + startId);
                }
            }
        }

        /**
         * Writes secret_countdown_step on the message row for the packet id. The countdown writes
         * values falling to 0, and then -2.
         */
        private void updateCountDown(String packetID, int countDownStep) {
            ContentValues values = new ContentValues();
            values.put("secret_countdown_step", countDownStep);
            MessageDao.updateMessage(BipApplication.getInstance(), packetID, values);
        }

        /**
         * Returns the count down step stored in the db for the packet.
         */
        private int getCountDownStep(Context context, String packetID) {
            MessageEntity messageEntity = MessageDao.getMessage(context, packetID, new String[]{"secret_countdown_step"});
            // A message that is not found makes this throw, and run handles that through its catch
            // path.
            return messageEntity.getSecretCountdownStep();
        }

        @MayBeNull
        @Override
        public IBinder onBind(Intent intent) {
            // The service is used only through startService, and binding returns no binder.
            return null;
        }
    }
}
