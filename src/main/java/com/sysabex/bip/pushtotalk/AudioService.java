/*
 * Plays incoming push-to-talk voice messages one at a time as a started service. A start intent
 * with a packetID either adds an item to a playlist sorted by PlaylistItem.PlaylistItemComparator
 * or, when it carries downloadcomplete, marks that item ready. Only a ready head of the playlist
 * moves on to playOrQueue, which plays at once when the player and the AudioRecordOperation flag
 * are idle and otherwise parks the packet in pendingQueue. The service listens to
 * AudioPlayerManager. Each onPlayerStopped call, like an intent without packetID, drains
 * pendingQueue first and then the playlist head, and stops the service once both are empty.
 */
package com.sysabex.bip.pushtotalk;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.sysabex.entities.Sql.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import o.ServiceLocator;
import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.MessageDao;
import androidx.annotation.Nullable;
import unnamed.PlayRequest;
import unnamed.PlaylistItem;
import unnamed.AudioPlayer;
import unnamed.AudioPlayerManager;
import unnamed.PlayerListener;
import unnamed.BroadcastSmsHelper;

public class AudioService extends Service implements PlayerListener {


    /**
     * Items waiting for their download or their turn, created on the first accepted packet and
     * re-sorted after each insert. Whenever pendingQueue exists this list exists too, because
     * pendingQueue is only created in playOrQueue, which runs only after the list is created.
     */
    private ArrayList<PlaylistItem> playlist;
    /**
     * Packet ids that could not start because something was playing or the AudioRecordOperation
     * flag was set. contains() checks keep each id in it once, matching exact case, unlike the
     * case-insensitive playlist match.
     */
    private BlockingQueue<String> pendingQueue;
    /** Retries left for a packet whose message row is not stored yet. */
    private int missingRowRetries = MISSING_ROW_RETRIES;
    /**
     * With 10, a missing row is retried ten times 200 ms apart, and the eleventh failed lookup
     * moves on to the next item.
     */
    private static final int MISSING_ROW_RETRIES = 10;
    private static final String TAG = "AudioService";

    @Override
    public void onDestroy() {
        // Unregistering stops player callbacks from reaching this destroyed instance.
        AudioPlayerManager.getInstance().removeListener(this);
        Logger.e("AudioService", "AudioService destroyed");
    }

    @Override
    public void onCreate() {
        Logger.e("AudioService", "AudioService created");
        // Registering here makes onPlayerStopped the trigger that advances playback after each
        // clip.
        AudioPlayerManager.getInstance().addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manageReceivedPtt(intent);
        // With START_NOT_STICKY the system does not restart a killed service, so the in-memory
        // playlist and queue are simply lost.
        return START_NOT_STICKY;
    }

    /**
     * Routes one start intent: no intent or no packetID advances playback, a silenced phone or a
     * call clears everything, and otherwise the packet is filtered and fed into the playlist.
     */
    private synchronized void manageReceivedPtt(Intent intent) {
        if (intent == null) {
            Logger.e("AudioService", "AudioService::manageReceivedPtt=>intent is null, stopservice");
            playNextQueued();
            return;
        }

        String packetId = intent.getStringExtra("packetID");
        if (!TextUtils.isEmpty(packetId)) {
            String jid = intent.getStringExtra("jid");
            String sentTime = intent.getStringExtra("senttime");
            String alias = intent.getStringExtra("alias");
            // isptt and isForcePtt count as true when present with any non-empty text, while the
            // later three flags are real booleans.
            boolean isPtt = !TextUtils.isEmpty(intent.getStringExtra("isptt"));
            boolean isForcePtt = !TextUtils.isEmpty(intent.getStringExtra("isForcePtt"));
            boolean anyCall = intent.getBooleanExtra("anyCall", false);
            boolean isMuteForJid = intent.getBooleanExtra("isMuteForJid", false);
            boolean isUserInCall = intent.getBooleanExtra("isUserInCall", false);
            String downloadComplete = intent.getStringExtra("downloadcomplete");

            AudioManager audioManager = (AudioManager) PushToTalkApplication.getContext().getSystemService(AUDIO_SERVICE);
            // A forced PTT overrides the per-jid mute.
            boolean isMute = isMuteForJid && !isForcePtt;
            boolean pttEnabled = BroadcastSmsHelper.isPttEnabled(PushToTalkApplication.getContext(), jid);

            // Silent or vibrate ringer mode, or any active call, sends control to the else branch,
            // which drops all pending audio and stops the service.
            boolean isPhoneInSilentOrVibrate = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
            if (!isPhoneInSilentOrVibrate && !isUserInCall && !anyCall) {
                boolean stickyMuted = BroadcastSmsHelper.isStickyMuted(PushToTalkApplication.getContext(), jid);

                // Skip rule by case: a PTT (isptt set) is skipped only when muted; a group PTT
                // (isptt empty) plays only when PTT is not enabled for the jid and the jid is
                // sticky-muted, and is skipped otherwise.
                if ((isPtt && isMute) || (!isPtt && (pttEnabled || !stickyMuted))) {
                    Logger.e(TAG, "new groupPtt received, group muted, pttenabled return");
                } else {
                    Logger.e(TAG, "new groupPtt received::packetID: " + packetId + ", jid:" + jid + ", downloadComplete:" + downloadComplete);
                    if (playlist == null) {
                        playlist = new ArrayList<>();
                    }

                    // An intent without downloadcomplete announces a packet; an intent with it
                    // reports that the packet's file is ready.
                    if (TextUtils.isEmpty(downloadComplete)) {
                        boolean found = false;
                        for (PlaylistItem each : playlist) {
                            // Matching is case-insensitive, so a repeated announcement that
                            // differs only in case still counts as a duplicate.
                            if (each.getPacketId().equalsIgnoreCase(packetId)) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            PlaylistItem model = new PlaylistItem();
                            model.setPacketId(packetId);
                            model.setJid(jid);
                            model.setAlias(alias);
                            model.setForcePtt(isForcePtt);
                            // A missing or non-numeric senttime extra makes Long.parseLong throw
                            // NumberFormatException before the item is added.
                            model.setSentTime(Long.parseLong(sentTime));
                            model.setReady(false);
                            // The group flag is the inverse of the isptt flag.
                            model.setGroupPtt(!isPtt);
                            playlist.add(model);
                            Logger.e(TAG, "new groupPtt received and added to playlist::packetID: " + packetId);
                            // Sorting after every insert keeps the comparator's first item at
                            // index 0, the only item the play steps ever look at.
                            Collections.sort(playlist, new PlaylistItem.PlaylistItemComparator());
                        } else {
                            Logger.e(TAG, "new groupPtt received and found in playlist, skipping::packetID: " + packetId);
                        }
                    } else {
                        // A ready signal for a packet never announced, or one that arrives when
                        // the playlist is empty, changes nothing.
                        if (playlist.size() > 0) {
                            PlaylistItem found2 = null;
                            for (PlaylistItem each : playlist) {
                                if (each.getPacketId().equalsIgnoreCase(packetId)) {
                                    found2 = each;
                                    break;
                                }
                            }

                            if (found2 != null) {
                                Logger.e(TAG, "new groupPtt later model found flagging to play later::packetID: " + packetId);
                                found2.setReady(true);
                            }

                            // Only the head of the sorted playlist is played, once its download is complete
                            PlaylistItem model = playlist.get(0);
                            // If the head is not ready, later ready items wait. With items A then
                            // B, where B is ready and A is not, nothing plays until A's ready
                            // intent arrives.
                            if (model.isReady()) {
                                Logger.e(TAG, "new groupPtt playing first item::packetID: " + packetId);
                                playOrQueue(model.getPacketId());
                                // The head leaves the playlist whether it played at once or went
                                // to pendingQueue.
                                playlist.remove(0);
                            }
                        }
                    }
                }
            } else {
                Logger.e(TAG, "new groupPtt received, phone muted, anycall return");
                if (pendingQueue != null) {
                    pendingQueue.clear();
                }

                if (playlist != null) {
                    playlist.clear();
                }
                stopSelf();
            }
        } else {
            playNextQueued();
        }
    }

    /**
     * Advances to the next clip, with pendingQueue taking priority over the playlist head. A head
     * that is not ready yet leaves the service running until its ready intent arrives.
     */
    private void playNextQueued() {
        Logger.e(TAG, "groupPtt audioWifeFinished received");
        try {
            if (pendingQueue != null) {
                if (pendingQueue.size() > 0) {
                    String taken = pendingQueue.take();
                    if (taken != null) {
                        MessageEntity model = MessageDao.getByPacketId(PushToTalkApplication.getContext(), taken, new String[]{"group_jid"});
                        // A queued id whose group has PTT enabled is discarded by recursing to the
                        // next id. A missing message row does not discard the id; it goes to
                        // playPtt and its retry path.
                        if (model != null && BroadcastSmsHelper.isPttEnabled(PushToTalkApplication.getContext(), model.getGroupJid())) {
                            playNextQueued();
                        } else {
                            Logger.e(TAG, "new groupPtt taken from queue::packetID: " + taken);
                            playPtt(taken);
                        }
                    }
                } else if (playlist.size() > 0) {
                    PlaylistItem model = playlist.get(0);
                    if (model.isReady()) {
                        playOrQueue(model.getPacketId());
                        playlist.remove(0);
                    }
                } else {
                    if (pendingQueue == null || pendingQueue.size() == 0) {
                        Logger.e(TAG, "audioWifeFinished::playlist is null, stopping");
                        stopSelf();
                    }
                }
            } else {
                Logger.e(TAG, "audioWifeFinished::queue is null, stopping");
                stopSelf();
            }
        } catch (InterruptedException ex) {
            ExceptionLogger.log(ex);
        }
    }

    /**
     * Plays a packet at once or parks it. The AudioRecordOperation flag alone queues it, and an
     * active PTT or group-PTT request also queues it. Any other current audio is stopped so the
     * PTT takes over.
     */
    private void playOrQueue(String packetID) {
        if (pendingQueue == null) {
            // Created lazily; playNextQueued treats a null queue as nothing left and stops the
            // service.
            pendingQueue = new LinkedBlockingQueue<>();
            Logger.e(TAG, "groupPtt queue created");
        }

        try {
            if ((!AudioPlayerManager.getInstance().isAnyPlaying()) && !AudioRecordOperation.isPlaybackActive) {
                Logger.e(TAG, "groupPtt AudioWife.isAnyPlaying false, playing pid:" + packetID);
                playPtt(packetID);
            } else {
                Logger.e(TAG, "groupPtt AudioWife.isAnyPlaying:" + AudioPlayerManager.getInstance().isAnyPlaying() + ", isAnyRecording:" + AudioRecordOperation.isPlaybackActive);

                if (AudioRecordOperation.isPlaybackActive) {
                    if (!pendingQueue.contains(packetID)) {
                        Logger.e(TAG, "groupPtt pid added to queue since recording in progress, pid:" + packetID);
                        pendingQueue.put(packetID);
                    }
                } else {
                    if (AudioPlayerManager.getInstance().getCurrentRequest().isGroupPtt || AudioPlayerManager.getInstance().getCurrentRequest().isPtt) {
                        if (!pendingQueue.contains(packetID)) {
                            Logger.e(TAG, "groupPtt pid added to queue, pid:" + packetID);
                            pendingQueue.put(packetID);
                        }
                    } else {
                        AudioPlayerManager.getInstance().stopPlaying();
                        playPtt(packetID);
                    }
                }
            }
        } catch (InterruptedException ex) {
            ExceptionLogger.log(ex);
        }

    }

    /**
     * Loads the stored message and plays its local file from extra_b. When the group is muted
     * nothing plays and the next item is started.
     */
    private void playPtt(final String packetID) {
        // Projection for the one lookup below; group_jid, extra_b and the two alias columns feed
        // the mute check and the play request.
        String[] fields = {
                "direction",
                "message_type",
                "message_body",
                "extra_a",
                "extra_b",
                "status",
                "group_jid",
                "is_secret",
                "user_Alias",
                "service_alias"
        };

        MessageEntity model = MessageDao.getByPacketId(PushToTalkApplication.getContext(), packetID, fields);
        if (model == null) {
            // new Handler() binds to the calling thread's Looper, so this call must run on a
            // thread that has one. The retry gives the message row time to appear; a row that
            // never appears gives way to the next item.
            final boolean retry = missingRowRetries-- > 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retry) {
                        // Retrying through playOrQueue rather than playPtt checks the player
                        // again, so a clip that started in the meantime sends this packet to
                        // pendingQueue.
                        playOrQueue(packetID);
                    } else {
                        missingRowRetries = MISSING_ROW_RETRIES;
                        playNextQueued();
                    }
                }
            }, 200);
            return;
        }
        // A found row restores the full budget for the next missing packet.
        missingRowRetries = MISSING_ROW_RETRIES;

        model.getDirection();
        model.getMessageType();
        model.getMessageBody();
        model.getExtraA();
        model.getExtraB();
        model.getDeliveryState();
        String jid = model.getGroupJid();
        model.getIsSecretWithTime();
        model.isPtt();
        boolean isForcePtt = model.isForcePtt();
        model.isBackupPtt();
        model.getPttRecordDate();


        // Forced PTTs are announced under the service alias, others under the sender's user alias.
        String alias = isForcePtt ? model.getServiceAlias() : model.getUserAlias();
        // The mute decision passes the value getMutedTill returns for the jid into isMuted.
        long groupId = BroadcastSmsHelper.getMutedTill(PushToTalkApplication.getContext(), jid);
        boolean isMuted = BroadcastSmsHelper.isMuted(PushToTalkApplication.getContext(), groupId);

        if (!isMuted) {
            Logger.e(TAG, "Playing new groupPTT::packetID: " + packetID + ", localPath:" + model.getExtraB());
            AudioPlayer audioPlayer = ServiceLocator.get(AudioPlayer.class);
            PlayRequest request = audioPlayer.prepare(PushToTalkApplication.getContext(), packetID, model.getExtraB());
            // Copying the PTT flags onto the request lets playOrQueue tell later that a PTT is
            // playing, and queue new packets instead of interrupting it.
            request.isGroupPtt = model.isGroupPtt();
            request.isPtt = model.isPtt();
            request.groupJid = jid;
            request.alias = alias;
            audioPlayer.play(packetID, true);

        } else {
            // Posting instead of calling playNextQueued directly lets this call return first, so a
            // run of muted packets does not nest calls ever deeper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    playNextQueued();
                }
            });
        }
    }

    @Override
    public void onProgressChanged(String pid, int progress) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPlayerPaused(String pid) {

    }

    @Override
    public void onPlayerReleased(String pid) {

    }

    @Override
    public void onPlayerStarted(String pid) {

    }

    @Override
    public void onPlayerStopped(String pid) {
        // Any player stopping advances the queue; the other player callbacks do nothing.
        playNextQueued();
    }
}
