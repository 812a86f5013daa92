/*
 * Static helpers for the chat screens. They send a JID to the chat activity that matches its form,
 * read the account JID from preferences, and derive display names. They also build, preview and
 * pick icons for reply-to messages, report analytics events, and adjust the window's wallpaper,
 * flags and scroll offsets. The reply path has three steps: getRepliedMessageJson loads a stored
 * message and maps its numeric type through MessageTypeNames.TYPE_NAMES_BY_ID into a
 * RepliedMessageEntity, then serializes it with Simple XML. getRepliedMessagePreviewText and
 * getRepliedMessageIcon read that type name back to choose text and drawable. Shared mutable state
 * is held in the static fields aliasCache, pendingUri and selectedIndex.
 */
package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.Sql.RepliedMessageEntity;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.entities.Sticker.Sticker;

import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import common.AnalyticsHelper;
import unnamed.CallHistoryCallback;
import unnamed.ChatViewUtils;
import unnamed.ChatWallpaperManager;
import unnamed.ContactNameUtils;
import unnamed.DateFormatHelper;
import unnamed.EventParam;
import unnamed.ExceptionLogger;
import unnamed.GalleryLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.Logger;
import unnamed.MediaFileLoader;
import unnamed.MentionData;
import unnamed.MessageDao;
import unnamed.PhoneNumberHelper;
import com.sysabex.biputil.PreferenceHelper;
import unnamed.PreferencesProvider;
import androidx.appcompat.content.res.AppCompatResources;
import io.reactivex.Observable;
import unnamed.UserEntityHelper;

public class ChatHelper {

    static final String ACTION_PICK_CONTACT = "ACTION_PICK_CONTACT";
    public static final int ACTIVITY_REQUEST_CODE = 0x4E83;

    public static final String CALLING_ACTIVITY = "CALLING_ACTIVITY";

    public static final String INVOLVED_JID = "INVOLVED_JID";
    public static final String EXTRA_WITH_JID = "EXTRA_WITH_JID";
    public static final String EXTRA_WITH_ALIAS = "EXTRA_WITH_ALIAS";
    public static final String EXTRA_IS_TIMS_USER = "EXTRA_IS_TIMS_USER";
    public static final String EXTRA_SCROLL_TO_MSG_DATE = "EXTRA_SCROLL_TO_MSG_DATE";
    public static final String EXTRA_SEARCH_FILTERS = "EXTRA_SEARCH_FILTERS";
    public static final String EXTRA_STICKER_NOT_TIMS = "EXTRA_STICKER_NOT_TIMS";
    public static final String EXTRA_DETECTED_CONTEXT = "EXTRA_DETECTED_CONTEXT";
    public static final String EXTRA_OPEN_KEYBOARD_ON_CREATE = "EXTRA_OPEN_KEYBOARD_ON_CREATE";
    public static final String EXTRA_IS_COMPOSING = "EXTRA_IS_COMPOSING";

    /** isMutedTill under the name the search rows call. */
    public static boolean isMuted(long mutedTill) {
        return isMutedTill(mutedTill);
    }

    /** Muted while the muted-till time lies in the future (as UserEntityHelper.isMuted). */
    public static boolean isMutedTill(long mutedTill) {
        // A mutedTill of 0 or any past time reads as not muted, and a value equal to the current
        // millisecond also counts as not muted, because the comparison is strict.
        return mutedTill > System.currentTimeMillis();
    }

    public static final String ACTION_OPEN_KEYBOARD = "ACTION_OPEN_KEYBOARD";
    public static final int NO_POSITION = -1;

    public static final long DEFAULT_DELAY_MS = 2500;

    /**
     * The openAddContact and addToContacts methods pass this as the startActivityForResult request
     * code, so the calling activity's onActivityResult receives their result under 5.
     */
    public static final int PICK_CONTACT_REQUEST_CODE = 5;
    public static final int INVALID_ID = -1;

    public static final String CAPS_STATE_RECOVERY_PARAM_CAM_URI = "CAPS_STATE_RECOVERY_PARAM_CAM_URI";
    public static final String CAPS_STATE_RECOVERY_IS_CHOOSING_PHOTO = "CAPS_STATE_RECOVERY_IS_CHOOSING_PHOTO";
    public static final String CAPS_STATE_RECOVERY_IS_WAITING_EDITOR = "CAPS_STATE_RECOVERY_IS_WAITING_EDITOR";
    public static final String SELECTED_PIDS_STATE_RECOVERY = "SELECTED_PIDS_STATE_RECOVERY";
    public static final int MAX_PREVIEW_COUNT = 100;
    public static final int MEDIA_REQUEST_CODE = 10066;
    /**
     * Public, static and mutable, so whatever is stored here outlives a single chat screen until
     * it is overwritten.
     */
    public static Uri pendingUri;
    public static int selectedIndex = -1;

    /**
     * Holds the same string as CAPS_STATE_RECOVERY_IS_WAITING_EDITOR, so both constants read and
     * write one Bundle key.
     */
    public static final String CAPS_STATE_RECOVERY_WAITING_EDITOR_KEY = "CAPS_STATE_RECOVERY_IS_WAITING_EDITOR";
    /**
     * Action of the local broadcast sent by sendSoundClearedBroadcast, so only receivers
     * registered with LocalBroadcastManager in this process see it.
     */
    public static final String NOTIFICATION_SOUND_TIME_CLEARD = "NOTIFICATION_SOUND_TIME_CLEARD";
    /**
     * Companion JID to display name, created lazily by getDisplayName; nothing in this class
     * removes entries, so a name stays cached after the user's alias changes.
     */
    public static HashMap<String, String> aliasCache;
    public static final int MAX_TEXT_LENGTH = 100;
    /**
     * 60 seconds, that is 60000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /**
     * Returns the height of the system bar that the app window cannot use, derived as the full
     * display height minus the usable height. For example, a real height of 2340 and a usable
     * height of 2214 give 126. Below API 17 getRealMetrics is unavailable, so 0 is returned.
     */
    public static int getNavigationBarHeight(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            // The same metrics object is refilled here, which is why the usable height was copied
            // out first.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Reports one sent sticker twice: once as a goal with value 1.0 through AnalyticsHelper, and
     * once as an Adjust event carrying the content type as a partner parameter.
     */
    public static void trackStickerSent(Context context, String stickerId) {
        JSONObject param = new JSONObject();
        if (stickerId != null) {
            try {
                param.put("Type", stickerId);
            } catch (JSONException ignored) {
                ExceptionLogger.log(ignored);
            }
        }
        AnalyticsHelper.trackGoal("StickerSent", "NumberOfStickersSent", "NumberOfStickersSent",
                "StickerSent", 1.0, context);
        AdjustEvent event = new AdjustEvent("ykhnv4");
        event.addPartnerParameter("fb_content_type", "Sticker");
        Adjust.trackEvent(event);
    }

    public static void sendSoundClearedBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ChatHelper.NOTIFICATION_SOUND_TIME_CLEARD);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Without mention data the plain text is returned. With mentions, the text is wrapped as
     * {"text": body} JSON and MentionData.applyMentions rewrites that JSON, so the result is
     * whatever it returns; for "hi" it receives {"text":"hi"}. A JSONException keeps the plain
     * text.
     */
    public static String getTextWithMentions(ChatEditText editText) {
        String messageBody = editText.getText().toString();
        MentionData mentionData = editText.getMentionData();
        if (mentionData != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("text", messageBody);
                messageBody = mentionData.applyMentions(jsonObject.toString());
            } catch (JSONException e) {
                ExceptionLogger.log(e);
            }
        }
        return messageBody;
    }

    /**
     * Does nothing until the application has created its wallpaper manager.
     */
    public static void refreshBackground(Context context) {
        ChatWallpaperManager chatWallpaperManager = BipApplication.getChatWallpaperManager();
        if (chatWallpaperManager != null)
            chatWallpaperManager.refresh(context);
    }

    /**
     * Reads the stored JID, defaulting to "EMPTY" when none is stored. A value that
     * ContactNameUtils.isEmpty accepts is returned unchanged. Otherwise the text before the first
     * @ is returned lowercased, so "Alice@host/res" becomes "alice". The result is compared with
     * getUsernameFromJid output in getDisplayName.
     */
    public static String getAccountUsername() {
        String jabberId = PreferenceHelper.getString("account_jabberID", "EMPTY");

        if (ContactNameUtils.isEmpty(jabberId)) {
            return jabberId;
        } else {
            return jabberId.split("\\@")[0].toLowerCase(); // username of account or jid
        }

    }

    /**
     * Null in, null out. Otherwise the part before the first @ is returned lowercased: "Bob@x"
     * gives "bob", a string without @ is only lowercased, and "" stays "".
     */
    public static String getUsernameFromJid(String jabberId) {

        if (jabberId == null) {
            return jabberId;
        }
        return jabberId.split("\\@")[0].toLowerCase(); // username of account or jid
    }

    /**
     * Uses "" as the default, unlike getAccountUsername, which uses "EMPTY" for the same key.
     */
    public static String getAccountJabberId() {
        return PreferenceHelper.getString("account_jabberID", "");
    }

    /** The settings of one part of a chat screen: for the emoji panel, its height until the keyboard's is known. */
    public static int getViewConfig(ChatViewType type) {
        // The type argument is not read, so every ChatViewType gets the same keyboard_height
        // dimension in pixels.
        return BipApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.keyboard_height);
    }

    public static Class getChatActivityClass(final String jid) {
        if (o.ChannelChecks.isSocialGroupJid(jid)) {
            return SocialGroupChatActivity.class;
        }
        if (!jid.contains("broadcast.")
                && !jid.contains("conference.")) {
            if (jid.contains("service.")) {
                return ServiceChatActivity.class;
            }
            return OneToOneChatActivity.class;
        } else
            return GroupChatActivity.class;
    }


    /**
     * Repeats the routing of getChatActivityClass, so a change to one must be made in both. It
     * adds no extras; createIntent adds EXTRA_WITH_JID on top of it.
     */
    public static Intent createChatIntent(Context context,
                                          final String jid) {

        if (o.ChannelChecks.isSocialGroupJid(jid)) {
            return new Intent(context, SocialGroupChatActivity.class);
        }
        if (!jid.contains("broadcast.")
                && !jid.contains("conference.")) {
            if (jid.contains("service.")) {
                return new Intent(context, ServiceChatActivity.class);
            }
            return new Intent(context, OneToOneChatActivity.class);
        } else
            return new Intent(context, GroupChatActivity.class);
    }

    /** Opens the chat with this JID, titled with the given name. */
    public static void openChat(Activity activity, String jid, String name) {
        activity.startActivity(createIntent(activity, jid).putExtra(EXTRA_WITH_ALIAS, name));
    }

    /** The chat screen's intent for this JID, as the SAAC screens ask for it (createIntent). */
    public static Intent getChatIntent(Context context, String jid) {
        return createIntent(context, jid);
    }

    /** The chat screen's intent for this JID, carrying the JID it opens (EXTRA_WITH_JID). */
    public static Intent createIntent(Context context, String jid) {
        return createChatIntent(context, jid).putExtra(EXTRA_WITH_JID, jid);
    }

    /**
     * The feature_list preference is read as a bracketed, comma-separated list. The brackets are
     * stripped, and each entry is trimmed and compared ignoring case. "[foo, P2PMNT]" gives true;
     * an empty or missing list gives false.
     */
    public static boolean isP2pMntEnabled() {
        String featureList = PreferencesProvider.getPreferences().getString("feature_list", "");
        if (!TextUtils.isEmpty(featureList)) {
            List<String> str = Arrays.asList(featureList.replaceAll("\\[", "").replaceAll("\\]", "").split(","));
            for (String s : str) {
                if (s.trim().equalsIgnoreCase("p2pmnt")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the path exists locally, a thumbnail with size argument 500 is written to the thumbnail
     * directory and the source's attributes are copied onto it. The name is prefixed with the
     * current milliseconds, so two calls in the same millisecond write the same file. Otherwise
     * the message body is resolved through FileUtil.getFilePath, and that File is returned without
     * an existence check. Thumbnail errors propagate to the caller.
     */
    public static File getThumbnailFile(String path, String messageBody) throws Exception {
        File file = new File(path);
        if (file.exists()) {
            File out_file = new File(FileUtil.getInstance().getThumbnailDirectory(),
                    System.currentTimeMillis() + "camv_tmb.jpg");
            MediaFileLoader.createThumbnail(file, 500, out_file);
            FileUtil.copyAttributes(file, out_file);
            return out_file;
        } else {
            String url = FileUtil.getInstance().getFilePath(messageBody);
            return new File(url);
        }

    }

    /**
     * When itemType is given, two separate AttachmentSend events are logged, each with one
     * parameter, not one event carrying both.
     */
    public static void trackAttachmentSend(final Context context, final String actionType, final String itemType) {
        AnalyticsHelper.trackEvent(context, "AttachmentSend", new EventParam[]{EventParam.of("ActionType", actionType)});
        if (itemType != null) {
            AnalyticsHelper.trackEvent(context, "AttachmentSend", new EventParam[]{EventParam.of("ItemType", itemType)});
        }
    }

    public static void trackAttachmentClick(final Context context, final String actionType) {
        AnalyticsHelper.trackEvent(context, "AttachmentClick", new EventParam[]{EventParam.of("ActionType", actionType)});
    }

    /**
     * The wallpaper bitmap is requested at the screen size from getMetrics, and only when
     * CallHistoryCallback.hasWallpaper says one is set. Without one, the window gets a drawable
     * resource. If decoding that resource runs out of memory, it gets a plain color instead.
     */
    public static void setChatWallpaper(final Activity activity) {

        BitmapDrawable bitmapDrawable = null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (CallHistoryCallback.hasWallpaper(activity))
            bitmapDrawable = ((BipApplication) activity.getApplication()).getWallpaperDrawable(displayMetrics.widthPixels, displayMetrics.heightPixels);
        if (bitmapDrawable != null) {
            activity.getWindow().setBackgroundDrawable(bitmapDrawable);
        } else
            try {
                activity.getWindow().setBackgroundDrawableResource(2131231148);
            } catch (OutOfMemoryError e) {
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(2131099741)));
            }

    }

    // Walks back from the end of the cursor and skips rows of message types 11, 18 and 26
    public static String getLastVisibleMessagePid(Cursor cursor) {
        Log.d("msgtype", "item count -> " + cursor.getCount());
        try {
            // Positions the cursor one past the last row, so the first moveToPrevious lands on the
            // last row. On an empty cursor the loop does not run and "" is returned.
            cursor.moveToPosition(cursor.getCount());
            while (cursor.moveToPrevious()) {
                if (cursor.getString(cursor.getColumnIndexOrThrow("message_type")).equals(String.valueOf(11))
                        || cursor.getString(cursor.getColumnIndexOrThrow("message_type")).equals(String.valueOf(18))
                        || cursor.getString(cursor.getColumnIndexOrThrow("message_type")).equals(String.valueOf(26))) {
                    Log.d("msgtype", "dont show break -> " + cursor.getString(cursor.getColumnIndexOrThrow("message_type")) + "  " + cursor.getString(cursor.getColumnIndexOrThrow("message_body")));
                } else {
                    Log.d("msgtype", cursor.getString(cursor.getColumnIndexOrThrow("message_type")) + "  " + cursor.getString(cursor.getColumnIndexOrThrow("message_body")));
                    // Removes every "SELF_" occurrence from the pid, not only a prefix. The cursor
                    // is left on the returned row, so callers must reposition it before reading it
                    // again.
                    return cursor.getString(cursor.getColumnIndexOrThrow("pid")).replace("SELF_", "");
                }
            }

        } catch (IllegalStateException e) {
        }
        return "";
    }

    /**
     * The number is formatted with the account's ISO and the tims flag before it is put into the
     * new-contact form. On devices reporting "HWEVA", the task is sent to the back and the contact
     * screen starts 500 ms later. The Handler binds to the calling thread's Looper, so the call
     * belongs on the main thread.
     */
    public static void openAddContact(Activity activity, String account_iso, String phone, boolean is_tims) {

        String parsedPhone = PhoneNumberHelper.formatNumber(account_iso, phone, is_tims);

        final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, parsedPhone);
        intent.putExtra(BaseFragmentActivity.EXTRA_DONT_UNBIND_XMPP_SERVICE, true);
        try {
            if (android.os.Build.DEVICE.equals("HWEVA")) {
                activity.moveTaskToBack(true);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivityForResult(intent, ChatHelper.PICK_CONTACT_REQUEST_CODE);
                    }
                }, 500);
            } else {
                activity.startActivityForResult(intent, ChatHelper.PICK_CONTACT_REQUEST_CODE);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            activity.startActivityForResult(intent, ChatHelper.PICK_CONTACT_REQUEST_CODE);
        }
    }

    /** Opens the phone book's new-contact screen for the jid's number, with the name given. */
    public static void addToContacts(Activity activity, String name, String jid, boolean isTims) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        // The JID's local part is used as the phone number, formatted with a null ISO, unlike
        // openAddContact, which passes the account's ISO.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, PhoneNumberHelper.formatNumber(null, com.sysabex.data.util.JidUtils.parseLocalpart(jid), isTims));
        activity.startActivityForResult(intent, ChatHelper.PICK_CONTACT_REQUEST_CODE);
    }

    public static void setKeepScreenOn(final Activity activity, final boolean keep) {

        if (keep) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * A time of 0 is treated as missing and gives false. Otherwise the result is true when time is
     * at or after the threshold that DateFormatHelper derives from now. For a threshold T, time
     * T+1 gives true and time T-1 gives false.
     */
    public static boolean isWithinTimeLimit(Context context, long time) {
        long diff = DateFormatHelper.getInstance(context).getThresholdTime(System.currentTimeMillis());
        return !(time == 0 || diff > time);
    }

    /**
     * The tests are case-sensitive substring matches, and the first group that matches wins:
     * "docx" falls into the doc group, and "numbers" matches "number". Anything unmatched,
     * including "PDF", gets the same resource as the doc group. ext must be non-null.
     */
    public static int getFileIconResource(String ext) {
        if (ext.contains("pdf"))
            return 2131233487;
        if (ext.contains("doc") ||
                ext.contains("page") ||
                ext.contains("txt") ||
                ext.contains("rtf"))
            return 2131233711;
        if (ext.contains("xls") ||
                ext.contains("csv") ||
                ext.contains("number"))
            return 2131233050;
        if (ext.contains("ppt") ||
                ext.contains("key") ||
                ext.contains("keynote"))
            return 2131233497;
        return 2131233711;
    }

    public static String getRepliedMessageJson(Context context, String messagePid) {
        if (messagePid == null || messagePid.isEmpty())
            return null;

        // Only the listed columns are loaded, so the entity's other fields are not filled and must
        // not be read below.
        MessageEntity messageEntity = MessageDao.getMessageByPid(context, messagePid,
                new String[]{"pid", "companion_jid", "extra_a", "extra_b", "message_type", "message_body"});

        int messageType = messageEntity.getMessageType();
        RepliedMessageEntity repliedMessageEntity = new RepliedMessageEntity();
        repliedMessageEntity.setReplied_message_pid(messageEntity.getPacketId());
        repliedMessageEntity.setReplied_message_from(messageEntity.getCompanionJid());
        // Types missing from TYPE_NAMES_BY_ID get a null type name. The icon lookup then fails on
        // that null.
        repliedMessageEntity.setReplied_message_type(MessageTypeNames.TYPE_NAMES_BY_ID.get(messageEntity.getMessageType()));

        switch (messageType) {
            case 2: // location
                String messageBody = messageEntity.getMessageBody();
                String[] parts = GalleryLauncher.parseLocation(messageBody);
                // Builds "name,extraB,extraA", using a string resource when the parsed name is
                // empty. For example, "Cafe" with extras "41.0" and "29.0" gives "Cafe,41.0,29.0".
                // The preview later shows only the text before the first comma.
                repliedMessageEntity.setReplied_message_description(
                        (parts[1] == null || parts[1].isEmpty() ? context.getString(2131689982) : parts[1])
                                + ","
                                + messageEntity.getExtraB() + ","
                                + messageEntity.getExtraA());
                break;
            case 43: // document
                // extraA is read as two comma-separated fields: the second becomes the
                // description, and the first becomes the sub-type further down. "a,b" gives
                // description "b" and sub-type "a".
                repliedMessageEntity.setReplied_message_description(messageEntity.getExtraA().split(",")[1]);
                break;
            case 7: // audio
                String duration;
                MediaMetadataRetriever mp = new MediaMetadataRetriever();
                try {
                    Uri fileUri = Uri.parse("file://" + messageEntity.getExtraB());
                    mp.setDataSource(context, fileUri);
                    int audioDurationInMillis = Integer.parseInt(mp.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // Formats as mm:ss. For 125000 ms, toMinutes gives 2 and toSeconds gives 125 -
                    // 120 = 5, so the result is "02:05".
                    duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(audioDurationInMillis),
                            TimeUnit.MILLISECONDS.toSeconds(audioDurationInMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioDurationInMillis)));
                } catch (Exception e) {
                    Logger.error("RepliedMsg", e);
                    // Any failure, such as a missing file or absent duration metadata, shows
                    // "00:00" instead of failing the reply.
                    duration = "00:00";
                } finally {
                    try {
                        // The retriever is released on every path; an error from release is
                        // swallowed so it cannot hide the result.
                        mp.release();
                    } catch (Exception ignored) {
                    }
                }
                repliedMessageEntity.setReplied_message_description(duration);
                break;
            case 8: // contact
                repliedMessageEntity.setReplied_message_description(messageEntity.getExtraA() == null ||
                        messageEntity.getExtraA().trim().length() <= 0 ?
                        context.getString(2131690134) : messageEntity.getExtraA());
                break;
            default:
                repliedMessageEntity.setReplied_message_description(messageEntity.getMessageBody());
        }

        switch (messageType) {
            case 4: // image
            case 33: // image
                String imgUrl = messageEntity.getMessageBody();
                // Derives the thumbnail URL by replacing ".jpg" with "_tmb.jpg", so "a.jpg"
                // becomes "a_tmb.jpg". URLs that already contain "_tmb.jpg" are left as they are.
                if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("_tmb.jpg"))
                    imgUrl = imgUrl.replace(".jpg", "_tmb.jpg");
                repliedMessageEntity.setReplied_message_url(imgUrl);
                break;
            case 6: // video
                String thumbnailUrl = messageEntity.getMessageBody();
                // "v.mp4" becomes "v_tmb.jpg"; bodies without ".mp4" keep their original URL.
                if (!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.contains("_tmb.jpg") && thumbnailUrl.contains(".mp4"))
                    thumbnailUrl = thumbnailUrl.replace(".mp4", "_tmb.jpg");
                repliedMessageEntity.setReplied_message_url(thumbnailUrl);
                break;
            case 16: // sticker
                Gson gson = new Gson();
                Sticker sticker = null;
                try {
                    sticker = gson.fromJson(messageEntity.getExtraA(), Sticker.class);
                } catch (Exception e) {
                    Logger.error("RepliedMsg", e);
                }
                // A sticker whose extraA does not parse gets an empty URL, not null.
                repliedMessageEntity.setReplied_message_url(sticker != null ? sticker.getUrl() : "");
                break;
            case 24: // caps
                if (!TextUtils.isEmpty(messageEntity.getMessageBody())) {
                    repliedMessageEntity.setReplied_message_url(messageEntity.getMessageBody());
                }
                break;
        }

        if (messageType == 43) {
            repliedMessageEntity.setReplied_message_sub_type(messageEntity.getExtraA().split(",")[0]);
        }
        if (messageType == 1) {
            // Only text messages carry mention data, taken from extraB.
            repliedMessageEntity.setMentiondata(messageEntity.getExtraB());
        }

        try {
            // The returned string is Simple XML's serialization of the entity, not JSON; any
            // serialization error yields null, the same as an empty pid.
            Serializer serializer = new Persister();
            StringWriter w = new StringWriter();
            serializer.write(repliedMessageEntity, w);
            return w.getBuffer().toString();
        } catch (Exception e) {
            Logger.error("RepliedMsg", e);
            return null;
        }
    }

    /**
     * The cache is checked first, so the database is queried once per JID. The account's own JID
     * gets a string resource and returns before the put, so it is looked up again on every call.
     * An alias wins unless it is empty or equals the JID's local part; then the nickname is used,
     * and then the local part. An unknown user shows the local part of companionJid.
     */
    public static String getDisplayName(Context context, String companionJid) {
        if (aliasCache == null) {
            aliasCache = new HashMap<>();
        }
        if (aliasCache.containsKey(companionJid)) {
            return aliasCache.get(companionJid);
        }
        UserEntity ue = UserEntityHelper.getUser(context, companionJid, new String[]{
                "alias",
                "nickname",
                "jid"
        });
        String displayName = "";
        if (ue != null) {
            String username = ChatHelper.getUsernameFromJid(ue.getJid());
            if (username.equals(getAccountUsername())) {
                return context.getResources().getString(2131691325);
            }
            displayName = ue.getAlias();
            if (ContactNameUtils.isEmpty(ue.getAlias()) || username != null
                    && username.equals(ue.getAlias())) {
                displayName = ue.getNickname();
            }
            if (ContactNameUtils.isEmpty(displayName)) {
                displayName = username;
            }
        } else {
            displayName = getUsernameFromJid(companionJid);
        }
        aliasCache.put(companionJid, displayName);
        return displayName;
    }

    public static String getRepliedMessagePreviewText(Context ctx, RepliedMessageEntity repliedMessageEntity) {

        String previewText = "";

        // A null type name matches no case. Names not listed here leave the preview empty.
        switch (String.valueOf(repliedMessageEntity.getReplied_message_type())) {
            case MessageTypeNames.TEXT:
                previewText = repliedMessageEntity.getReplied_message_description();
                break;
            case MessageTypeNames.CAPS:
                previewText = ctx.getString(2131689694);
                break;
            case MessageTypeNames.CONTACT:
                previewText = repliedMessageEntity.getReplied_message_description();
                break;
            case MessageTypeNames.BUZZ:
                previewText = ctx.getString(2131689692);
                break;
            case MessageTypeNames.AUDIO:
                // Joins a resource label and the stored duration with a space, for example the
                // label followed by " 02:05".
                previewText = ctx.getString(2131689688) + " " + repliedMessageEntity.getReplied_message_description();
                break;
            case MessageTypeNames.IMAGE:
                previewText = ctx.getString(2131689699);
                break;
            case MessageTypeNames.STICKER:
                previewText = ctx.getString(2131689704);
                break;
            case MessageTypeNames.VIDEO:
                previewText = ctx.getString(2131689705);
                break;
            case MessageTypeNames.LOCATION:
                String location = repliedMessageEntity.getReplied_message_description();
                // Keeps the text before the first comma, which is the place name or the fallback
                // string written by getRepliedMessageJson.
                previewText = location.split(",")[0];
                break;
            case MessageTypeNames.DOCUMENT:
                previewText = repliedMessageEntity.getReplied_message_description();
                break;
        }
        return previewText;
    }

    /**
     * Images and videos share one resource. Text, and any name not listed, return null, so callers
     * must handle a missing icon.
     */
    public static Drawable getRepliedMessageIcon(Context ctx, RepliedMessageEntity repliedMessageEntity) {

        int resid = -1;
        final String typeName = repliedMessageEntity.getReplied_message_type();
        if (typeName.equals(MessageTypeNames.STICKER)) {
            resid = 2131233514;
        } else if (typeName.equals(MessageTypeNames.AUDIO)) {
            resid = 2131233556;
        } else if (typeName.equals(MessageTypeNames.IMAGE) ||
                typeName.equals(MessageTypeNames.VIDEO)) {
            resid = 2131233511;
        } else if (typeName.equals(MessageTypeNames.DOCUMENT)) {
            resid = 2131233509;
        } else if (typeName.equals(MessageTypeNames.LOCATION)) {
            resid = 2131233560;
        } else if (typeName.equals(MessageTypeNames.CAPS)) {
            resid = 2131233558;
        } else if (typeName.equals(MessageTypeNames.BUZZ)) {
            resid = 2131233557;
        } else if (typeName.equals(MessageTypeNames.CONTACT)) {
            resid = 2131233559;
        }
        if (resid != -1)
            return AppCompatResources.getDrawable(ctx, resid);
        return null;
    }

    /**
     * Returns a scroll offset that brings the first line matching a search token into view. It
     * returns 0 when the row cannot be built, has no message TextView, no filters are given, or
     * nothing matches. The row is rebuilt through the adapter with no convert view, so no visible
     * row is reused.
     */
    public static int getSearchMatchOffset(ListView chatList, int position, List<String> searchFilters) {
        View convertView = null;
        try {
            convertView = chatList.getAdapter().getView(position, null, chatList);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        if (convertView == null) {
            return 0;
        }
        TextView tv = ChatViewUtils.findMessageTextView(convertView);

        if (tv == null) {
            return 0;
        }

        String chatMessageText = tv.getText().toString();

        int resultPosition = -1;
        if (searchFilters != null && !searchFilters.isEmpty()) {
            search:
            {
                // Lowercases each filter with Locale.US, splits it on single spaces and removes
                // duplicates. The chain runs synchronously on the calling thread. A filter with
                // two spaces in a row yields an empty token, and indexOf("") is 0, so it matches
                // the first line.
                List<String> tokens = Observable.fromIterable(searchFilters)
                        .map((s) -> {
                            return s.toLowerCase(Locale.US);
                        })
                        .flatMap((s) -> Observable.fromArray(s.split(" ")))
                        .distinct()
                        .toList()
                        .blockingGet();

                String chatMessageTextLower = chatMessageText.toLowerCase(Locale.US);
                // Lines are split only at "\n", so a long line that wraps on screen still counts
                // as one.
                String[] chatMessageLines = chatMessageTextLower.split("\n");
                for (int i = 0; i < chatMessageLines.length; i++) {
                    String line = chatMessageLines[i];
                    boolean stop = false;
                    for (String token : tokens) {
                        int index = line.indexOf(token);
                        if (index != -1) {
                            stop = true;
                            break;
                        }
                    }
                    if (stop) {
                        resultPosition = i;
                        break search;
                    }
                }
            }
        }
        if (resultPosition == -1) {
            return 0;
        }
        Rect bounds = new Rect();
        Paint textPaint = tv.getPaint();
        // The line height is taken from the bounds of the single character "t".
        textPaint.getTextBounds("test", 0, 1, bounds);
        int textHeight = bounds.height();
        int offset = -1;
        if (resultPosition < 3) {
            offset = chatList.getFirstVisiblePosition() + 3 * textHeight;
        } else {
            offset = (resultPosition * textHeight + chatList.getFirstVisiblePosition()) * -1;
        }
        return offset;
    }

    /**
     * Types -1, 1, 2 and 4 pass through unchanged; every other value, including 3, becomes 0.
     */
    public static int normalizePanelType(int type) {
        switch (type) {
            case -1:
            case 1:
            case 2:
            case 4:
                break;
            default:
                type = 0;
        }
        return type;
    }

    /**
     * Protected constants and a protected constructor, so the values are reachable from this
     * package and from subclasses.
     */
    public static class ChatViewTypes {
        protected final static int TYPE_0 = 0;
        protected final static int TYPE_1 = 1;
        protected final static int TYPE_2 = 2;
        protected final static int TYPE_3 = 3;
        protected final static int TYPE_4 = 4;

        protected ChatViewTypes() {
        }
    }

    /**
     * The names written into RepliedMessageEntity and compared back by the preview and icon
     * methods. TYPE_NAMES_BY_ID maps the numeric message_type to these names, with both 4 and 33
     * mapped to image. A type absent from the map gets no name.
     */
    public static class MessageTypeNames {
        public static final String TEXT = "text";
        public static final String STICKER = "sticker";
        public static final String CAPS = "caps";
        public static final String BUZZ = "buzz";
        public static final String CONTACT = "contact";
        public static final String LOCATION = "location";
        public static final String DOCUMENT = "document";
        public static final String AUDIO = "audio";
        public static final String IMAGE = "image";
        public static final String VIDEO = "video";
        public static final HashMap<Integer, String> TYPE_NAMES_BY_ID;

        static {
            TYPE_NAMES_BY_ID = new HashMap<Integer, String>();
            TYPE_NAMES_BY_ID.put(1, ChatHelper.MessageTypeNames.TEXT);
            TYPE_NAMES_BY_ID.put(16, ChatHelper.MessageTypeNames.STICKER);
            TYPE_NAMES_BY_ID.put(24, ChatHelper.MessageTypeNames.CAPS);
            TYPE_NAMES_BY_ID.put(5, ChatHelper.MessageTypeNames.BUZZ);
            TYPE_NAMES_BY_ID.put(8, ChatHelper.MessageTypeNames.CONTACT);
            TYPE_NAMES_BY_ID.put(2, ChatHelper.MessageTypeNames.LOCATION);
            TYPE_NAMES_BY_ID.put(43, ChatHelper.MessageTypeNames.DOCUMENT);
            TYPE_NAMES_BY_ID.put(7, ChatHelper.MessageTypeNames.AUDIO);

            TYPE_NAMES_BY_ID.put(4, ChatHelper.MessageTypeNames.IMAGE);
            TYPE_NAMES_BY_ID.put(33, ChatHelper.MessageTypeNames.IMAGE);
            TYPE_NAMES_BY_ID.put(6, ChatHelper.MessageTypeNames.VIDEO);
        }
    }

    /** The message list's cursor as the list adapters read it: the loaded cursor itself. */
    public static Cursor wrapCursor(Cursor cursor) {
        return cursor;
    }

    /** A chat id (JID) names a chat when it is not empty. */
    /** Whether the chat of this conversation row is active (none: not). */
    public static boolean isActive(com.sysabex.entities.sql.ConversationEntity conversation) {
        return conversation != null && conversation.isActive();
    }

    /**
     * Only null and "" are rejected; a string of spaces counts as valid.
     */
    public static boolean isValid(String jid) {
        return jid != null && !jid.isEmpty();
    }

    public enum PanelDialogType {
        NONE,
        KEYBOARD,
        BOTTOM_MENU,
        STICKER_CAPS,
        EMOJI_KEYBOARD
    }

    /** The main screen (the chat list), under which a chat opens. */
    public static Intent getMainIntent(Context context) {
        return new Intent(context, com.sysabex.bip.ui.main.BiPActivity.class);
    }
}
