package com.sysabex.bip.push;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import com.google.common.base.Optional;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.MessageEntity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import o.AppLogger;
import o.BasePushHandler;
import o.ChannelChecks;
import o.ContentCounter;
import o.IncomingPush;
import o.MentionFormatter;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import o.PendingMessage;
import o.PushNotification;
import o.StringFormatter;
import o.cer;

// Builds and posts notifications for messages received while offline: message text lookup,
// sound selection, notification display and small comparison helpers.
public class OfflineMessageHandler extends BasePushHandler {

    // Control-flow counters, updated throughout the class
    static int index = 1;
    /**
     * Every update is taken modulo 128, so index and counter stay within 0..127.
     */
    static int counter;

    // Encoded string table and key read by decryptString
    private static char[] charBuffer;
    private static long decodeSeed;

    private static final int baseNotificationId;
    public static final int channelId;

    // State
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> pendingBySlot;
    private static final HashSet<Integer> notifiedIds;
    /**
     * Keyed by mid. Each value is the System.currentTimeMillis() of the last group message for
     * that mid. Nothing in this class removes entries.
     */
    final HashMap<String, Long> lastMessageTimes;

    private static String getMessageText(Context context, String mid) {
        int next = counter + 99;
        index = next % 128;
        MessageEntity entity;
        if (next % 2 == 0) {
            entity = ContentCounter.findMessage(BipApplication.getAppContext(), mid, (String[]) null);
            int length = ((Object[]) null).length;
            if (entity == null) {
                return context.getString(R.string.FAIL_T);
            }
        } else {
            entity = ContentCounter.findMessage(BipApplication.getAppContext(), mid, (String[]) null);
            if (entity == null) {
                return context.getString(R.string.FAIL_T);
            }
        }

        String body = entity.getExtraB();
        int msgType = entity.getMessageType();

        // A channel message returns its extra body only for types 47, 48 and 49, and only when
        // that body is non-null. Any other case ends in FAIL_T.
        if (ChannelChecks.isChannel(entity.getGroupJid())) {
            if (body != null) {
                if (msgType == 47) {
                    return body;
                }
                index = (counter + 11) % 128;
                if (msgType == 49 || msgType == 48) {
                    return body;
                }
            }
        } else if (msgType == 1
                || msgType == 28
                || msgType == 3) {
            String resultText = entity.getMessageBody();
            if (!StringFormatter.isEmpty(entity.getMention())) {
                index = (counter + 109) % 128;
                resultText = MentionFormatter.applyMentions(context, resultText, entity.getMention());
            }
            if (ChannelChecks.isGroup(entity.getGroupJid()) && !TextUtils.isEmpty(entity.getUserAlias())) {
                return entity.getUserAlias() + decryptString('\0', 2, 2460).intern() + resultText;
            }
            return resultText;
        } else {
            // A failure text is returned only when it is non-empty and differs from FAIL_T. The
            // result is FAIL_T in every other case.
            String failMsg = getFailureText(context, msgType);
            if (!TextUtils.isEmpty(failMsg)) {
                int step = counter + 65;
                index = step % 128;
                if (step % 2 == 0) {
                    boolean isFailure = failMsg.equals(context.getString(R.string.FAIL_T));
                    int length = ((Object[]) null).length;
                    if (!isFailure) {
                        counter = (index + 117) % 128;
                        return failMsg;
                    }
                } else if (!failMsg.equals(context.getString(R.string.FAIL_T))) {
                    counter = (index + 117) % 128;
                    return failMsg;
                }
            }
        }

        String fallbackText = context.getString(R.string.FAIL_T);
        counter = (index + 119) % 128;
        return fallbackText;
    }

    public static boolean containsMention(String localId, String myJid) {
        counter = (index + 37) % 128;
        // Only the second part of myJid after splitting is matched, so a jid without the separator
        // never counts as mentioned. myJid must not be null.
        String[] aliasParts = myJid.split(decryptString('\0', 1, 2657).intern());
        if (aliasParts.length > 1) {
            index = (counter + 71) % 128;
            // A null localId counts as no mention.
            if (localId != null && localId.contains(aliasParts[1])) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldPlaySound(boolean isGroup, String mid) {
        counter = (index + 59) % 128;
        // One-to-one messages always play and record no time.
        if (!isGroup) return true;

        counter = (index + 23) % 128;
        // A mid seen for the first time is checked against time 0.
        long lastTime = 0;
        if (lastMessageTimes.containsKey(mid)) {
            int step = counter + 15;
            index = step % 128;
            lastTime = lastMessageTimes.get(mid);
            if (step % 2 == 0) {
                ((Object) null).hashCode();
            }
            index = (counter + 77) % 128;
        }
        boolean shouldPlay = SoundUtils.isPlayIntervalPassed(lastTime);
        // The time is stored even when the sound is suppressed, so the interval counts from the
        // last group message, not from the last sound played.
        lastMessageTimes.put(mid, System.currentTimeMillis());
        return shouldPlay;
    }

    public static cer<Optional<Uri>> getSoundUri(Context context, IncomingPush notification, boolean isGroup, String userJid) {
        Uri uri;
        if (!isGroup) {
            SoundUtils.PlaySoundType soundType;
            // The same constant picks the special sound variant in both the private and the group
            // branch.
            if (!notification.type.equals(decryptString('\u4b21', 1, 1366).intern())) {
                soundType = SoundUtils.PlaySoundType.PRIVATE;
            } else {
                index = (counter + 117) % 128;
                soundType = SoundUtils.PlaySoundType.PRIVATE_SPECIAL;
            }
            uri = SoundUtils.resolveSoundUri(context, soundType, userJid);
        } else {
            index = (counter + 97) % 128;
            boolean isSpecial = notification.type.equals(decryptString('\u4b21', 1, 1366).intern());
            SoundUtils.PlaySoundType soundType = isSpecial ? SoundUtils.PlaySoundType.GROUP_SPECIAL : SoundUtils.PlaySoundType.GROUP;
            uri = SoundUtils.resolveSoundUri(context, soundType, userJid);
        }
        return cer.ǃ(Optional.ǃ(uri));
    }

    public static int compareByTime(PendingMessage a, PendingMessage b) {
        index = (counter + 43) % 128;
        // The long difference is narrowed to int. With timestamps 1000 and 400 the result is 600,
        // so a sorts after b.
        int result = (int) (a.timestamp - b.timestamp);
        int step = index + 115;
        counter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public static void showNotificationWithBitmap(Context context, String title, boolean isGroup, List<PendingMessage> messages, int totalCount, String lastMid, NotificationCompat.Builder builder, int ringType, Optional<Bitmap> largeIcon) {
        int step = index + 49;
        counter = step % 128;
        if (step % 2 != 0) {
            boolean present = largeIcon.isPresent();
            int zero = 90 / 0;
            if (!present) return;
        } else if (!largeIcon.isPresent()) {
            return;
        }

        boolean useInboxStyle = true;
        // From API 28 on, the bitmap goes into a messaging style. Older versions get an inbox
        // style with the bitmap as the large icon.
        if (Build.VERSION.SDK_INT >= 28) {
            index = (counter + 61) % 128;
            useInboxStyle = false;
        }

        if (!useInboxStyle) {
            builder.setStyle(buildMessagingStyle(context, (Bitmap) largeIcon.ı(),
                    title + decryptString('\0', 1, 3627).intern(), isGroup, messages, totalCount, false, lastMid));
        } else {
            builder.setLargeIcon((Bitmap) largeIcon.ı());
            builder.setStyle(buildInboxStyle(context, title, isGroup, messages, totalCount, lastMid));
        }

        // The builder is styled either way, but the notification is posted only when ringType is
        // already in notifiedIds.
        if (notifiedIds.contains(ringType)) {
            AppLogger.logWriter.log(0, BIPLogSeverity.INFO,
                    decryptString('\0', 21, 0).intern(),
                    decryptString('\u0366', 45, 3628).intern() + ringType + decryptString('\0', 8, 3589).intern() + (String) null, null);
            NotificationManagerCompat.from(context).notify(ringType, builder.build());
        }
    }

    public static void logError(String message, Throwable t) {
        AppLogger.logWriter.log(0, BIPLogSeverity.ERROR,
                decryptString('\0', 21, 0).intern(),
                decryptString('\0', 30, 3597).intern() + message, t);
        int step = counter + 67;
        index = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    public static Bitmap loadMessageBitmap(Context context, PendingMessage message) {
        index = (counter + 89) % 128;
        // The image is looked up by the sender's jid, not by the message.
        Bitmap bitmap = loadBitmap(context, message.senderJid);
        int step = counter + 51;
        index = step % 128;
        if (step % 2 != 0) {
            return bitmap;
        }
        ((Object) null).hashCode();
        return bitmap;
    }

    public static void finishNotification(NotificationCompat.BigPictureStyle bigPictureStyle, NotificationCompat.Builder builder, int ringType, Context context, Bitmap replyIcon) {
        int step = index + 37;
        counter = step % 128;
        boolean notified;
        if (step % 2 != 0) {
            bigPictureStyle.ı(replyIcon);
            builder.setStyle(bigPictureStyle);
            notified = notifiedIds.contains(ringType);
            ((Object) null).hashCode();
        } else {
            bigPictureStyle.ı(replyIcon);
            builder.setStyle(bigPictureStyle);
            notified = notifiedIds.contains(ringType);
        }
        // Without an entry for ringType the big-picture style stays on the builder and nothing is
        // posted.
        if (!notified) {
            index = (counter + 5) % 128;
            return;
        }
        AppLogger.logWriter.log(0, BIPLogSeverity.INFO,
                  decryptString('\0', 21, 0).intern(),
                  decryptString('\u9db7', 50, 3539).intern() + ringType + decryptString('\0', 8, 3589).intern() + (String) null, null);
        NotificationManagerCompat.from(context).notify(ringType, builder.build());
        index = (counter + 5) % 128;
    }

    public static void releasePlayer(MediaPlayer player) {
        int step = index + 27;
        counter = step % 128;
        if (step % 2 != 0) {
            // MediaPlayer is stopped, reset, then released. After release the player must not be
            // used again.
            player.stop();
            player.reset();
            player.release();
            int zero = 43 / 0;
        } else {
            player.stop();
            player.reset();
            player.release();
        }
    }

    public static boolean matchesKey(IncomingPush notification, Pair<String, String> conversationKey) {
        int step = counter + 89;
        index = step % 128;
        String key = conversationKey.getFirst();
        // The jid comparison ignores case. The first element of the pair must not be null.
        boolean matches = key.equalsIgnoreCase(notification.conversationJid);
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        counter = (index + 113) % 128;
        return matches;
    }

    public static void assignPairValue(PushNotification.NotificationBuilder notification, Pair<String, String> conversationKey) {
        index = (counter + 87) % 128;
        // The second element of the pair becomes the text and the tag is a fixed constant. The
        // notification is built and shown right away.
        notification.text = conversationKey.getSecond();
        notification.tag = decryptString('\ucf1c', 16, 3523).intern();
        showMessageNotification(notification.build());
        index = (counter + 101) % 128;
    }

    public static void logException(Throwable t) {
        int step = counter + 87;
        index = step % 128;
        boolean useMessage = false;
        if (step % 2 == 0) {
            useMessage = true;
        }

        // The choice of log entry depends only on the parity of counter, not on t.
        if (useMessage) {
            AppLogger.logWriter.log(1, BIPLogSeverity.ERROR, decryptString('\0', 25, 0).intern(), decryptString('\u9042', 82, 11857).intern(), t);
        } else {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decryptString('\0', 21, 0).intern(), decryptString('\u9042', 34, 3489).intern(), t);
        }
        index = (counter + 69) % 128;
    }

    public static int compareByTimeSecondary(PendingMessage a, PendingMessage b) {
        counter = (index + 37) % 128;
        // Gives the same ordering as compareByTime.
        return (int) (a.timestamp - b.timestamp);
    }

    // Decodes a string from charBuffer: each char is XORed with its position times decodeSeed and with the key char
    public static String decryptString(char seed, int length, int startIndex) {
        index = (counter + 61) % 128;
        char[] result = new char[length];
        for (int idx = 0; idx < length; idx++) {
            counter = (index + 85) % 128;
            // Reads charBuffer from startIndex to startIndex + length - 1, so that range must lie
            // inside the table. The cast to char keeps only the low 16 bits of the XOR.
            result[idx] = (char) (int) (charBuffer[startIndex + idx] ^ idx * decodeSeed ^ seed);
            index = (counter + 53) % 128;
        }
        return new String(result);
    }

    public static void doNothing() {
        int step = index + 61;
        counter = step % 128;
        if (step % 2 != 0) {
            int zero = 57 / 0;
        }
    }

}
