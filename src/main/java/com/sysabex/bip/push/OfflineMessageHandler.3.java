package com.sysabex.bip.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Sql.ConversationEntity;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import o.AppLogger;
import o.BasePushHandler;
import o.BitmapFuture;
import o.ConversationQuery;
import o.PendingMessage;
import o.u131u37d;
import o.u3b9u456;
import o.u3bd;

public class OfflineMessageHandler extends BasePushHandler {
    private static final ConcurrentHashMap<Integer, HashMap<String, PendingMessage>> activeBySlot;
    public static final int channelId;
    private static final HashSet<Integer> notifiedIds;
    private static long decodeSeed;
    private static final int MAX_PENDING;
    // Branch-selection counters shared by the methods of this class.
    static int flowSeed = 1;
    static int flowState;

    /**
     * Builds a messaging style for the conversation. For one-to-one chats it adds a count title
     * and one entry per pending message. For groups it adds only the given text, with timestamp 0.
     * The message bodies are collected into a debug log line.
     */
    private static u3b9u456.u399 buildMessagingStyle(Context context, Bitmap bitmap, String name, boolean isGroup,
            List<PendingMessage> messages, int count, boolean skipMediaPreview, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decode('\0', 67, 1817).intern());
            u3bd person;
            if (bitmap != null) {
                u3bd.u269 personBuilder = new u3bd.u269();
                personBuilder.ι = name;
                personBuilder.ǃ = IconCompat.ı(bitmap);
                person = new u3bd(personBuilder);
            } else {
                u3bd.u269 personBuilder = new u3bd.u269();
                personBuilder.ι = name;
                person = new u3bd(personBuilder);
            }
            u3b9u456.u399 messagingStyle = new u3b9u456.u399(person);
            if (!isGroup) {
                // An empty list only logs a warning and sets no title; the loop below then adds
                // nothing, so the style holds just its person.
                if ((messages.size() > 0 ? 0 : 1) != 0) {
                    String tag = decode('\0', 21, 0).intern();
                    String logText = decode('\uc0b6', 27, 1884).intern();
                    AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, tag, logText, null);
                } else {
                    int next = flowSeed + 125;
                    flowState = next % 128;
                    String quantityString;
                    if (next % 2 != 0) {
                        Resources resources = context.getResources();
                        Object[] formatArgs = new Object[0];
                        formatArgs[1] = count;
                        quantityString = resources.getQuantityString(R.plurals.count_new_messages, count, formatArgs);
                    } else {
                        // count is passed both as the plural selector and as the format argument.
                        // For example, count 3 picks the plural form for 3 and fills its
                        // placeholder with 3.
                        quantityString = context.getResources()
                                .getQuantityString(R.plurals.count_new_messages, count, Integer.valueOf(count));
                    }
                    messagingStyle.Ι(quantityString);
                }
                Iterator<PendingMessage> iterator = messages.iterator();
                while ((iterator.hasNext() ? 0 : 1) != 1) {
                    PendingMessage pendingMessage;
                    Exception e;
                    try {
                        pendingMessage = iterator.next();
                    } catch (Exception e1) {
                        e = e1;
                        throw e;
                    }
                    u3bd sender;
                    // A sender is rebuilt for each message from the same name and bitmap, so every
                    // entry shows the same person and icon.
                    if (bitmap != null) {
                        u3bd.u269 senderBuilder = new u3bd.u269();
                        senderBuilder.ι = name;
                        senderBuilder.ǃ = IconCompat.ı(bitmap);
                        sender = new u3bd(senderBuilder);
                    } else {
                        u3bd.u269 senderBuilder = new u3bd.u269();
                        senderBuilder.ι = name;
                        sender = new u3bd(senderBuilder);
                        int next = flowState + 63;
                        flowSeed = next % 128;
                        int parity = next % 2;
                    }
                    u3b9u456.u399.u1c3 message = new u3b9u456.u399.u1c3(pendingMessage.text, pendingMessage.timestamp, sender);
                    int type = pendingMessage.type;
                    // Type 2 always gets the map placeholder image; types 4, 6, 33 and 55 get
                    // their media Uri only when previews are allowed and mediaUri is non-null. Any
                    // other type is added as plain text.
                    if (type != 2) {
                        if (type == 4 || type == 6 || type == 33 || type == 55) {
                            if (!skipMediaPreview && pendingMessage.mediaUri != null) {
                                message.ǃ(decode('\0', 10, 1911).intern(), Uri.parse(pendingMessage.mediaUri));
                            }
                            int size;
                            try {
                                size = messages.size();
                            } catch (Exception e1) {
                                e = e1;
                                throw e;
                            }
                            if (size == 1) {
                                try {
                                    messagingStyle.ɩ(new u3b9u456.u399.u1c3(pendingMessage.text, pendingMessage.timestamp, sender));
                                } catch (Exception e1) {
                                    throw e1;
                                }
                                int next = flowSeed + 87;
                                flowState = next % 128;
                                int parity = next % 2;
                            }
                        }
                    } else {
                        // The placeholder Uri is built from the drawable's package, type and entry
                        // names joined by '/', so it points to the resource by name rather than by
                        // numeric id.
                        message.ǃ(decode('\0', 10, 1911).intern(),
                                Uri.parse(new StringBuilder().append(decode('\0', 19, 1921).intern())
                                .append(context.getResources().getResourcePackageName(R.drawable.ic_map_placeholder))
                                .append('/')
                                .append(context.getResources().getResourceTypeName(R.drawable.ic_map_placeholder))
                                .append('/')
                                .append(context.getResources().getResourceEntryName(R.drawable.ic_map_placeholder))
                                .toString()));
                        if (messages.size() == 1) {
                            messagingStyle.ɩ(new u3b9u456.u399.u1c3(pendingMessage.text, pendingMessage.timestamp, sender));
                        }
                    }
                    // Every pending message is added here whatever its type, after any data has
                    // been attached to it.
                    messagingStyle.ɩ(message);
                    sb.append(decode('\0', 2, 1940).intern());
                    sb.append(pendingMessage.body);
                }
            } else {
                messagingStyle.ɩ(new u3b9u456.u399.u1c3(text, 0L, person));
            }
            String tag = decode('\0', 21, 0).intern();
            String logText = sb.toString();
            AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, tag, logText, null);
            return messagingStyle;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown as it is, without a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an inbox style. For one-to-one chats all message texts are joined with a separator
     * into one body. For groups the text serves as both summary and body.
     */
    private static u3b9u456.If buildInboxStyle(Context context, String title, boolean isGroup, List<PendingMessage> messages, int count, String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(decode('\0', 67, 1817).intern());
        u3b9u456.If inboxStyle = new u3b9u456.If();
        inboxStyle.ι(title);
        StringBuilder sb2 = new StringBuilder();
        if (!isGroup) {
            // The plural string is computed even for an empty list, but it is only set as the
            // summary when the list has messages.
            String quantityString = context.getResources()
                    .getQuantityString(R.plurals.count_new_messages, count, Integer.valueOf(count));
            if ((messages.size() > 0 ? 16 : 72) != 16) {
                String tag = decode('\0', 21, 0).intern();
                String logText = decode('\uc0b6', 27, 1884).intern();
                AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, tag, logText, null);
            } else {
                int next = flowState + 103;
                flowSeed = next % 128;
                int parity = next % 2;
                inboxStyle.Ι(quantityString);
            }
            Iterator<PendingMessage> iterator = messages.iterator();
            while ((iterator.hasNext() ? 0 : 1) != 1) {
                int next = flowState + 103;
                flowSeed = next % 128;
                int parity = next % 2;
                PendingMessage pendingMessage = iterator.next();
                sb2.append(pendingMessage.text);
                sb2.append(decode('\0', 1, 1942).intern());
                sb.append(decode('\0', 2, 1940).intern());
                sb.append(pendingMessage.body);
            }
            int next = flowSeed + 35;
            flowState = next % 128;
            int parity = next % 2;
        } else {
            try {
                inboxStyle.Ι(text);
                sb2.append(text);
            } catch (Exception e) {
                throw e;
            }
        }
        // The joined text is added once as a whole, not as one line per message.
        inboxStyle.ɩ(sb2);
        String tag = decode('\0', 21, 0).intern();
        String logText = sb.toString();
        AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, tag, logText, null);
        int next = flowSeed + 57;
        flowState = next % 128;
        int parity = next % 2;
        return inboxStyle;
    }

    /**
     * Removes the id from the notified set. An id that is not in the set leaves it unchanged.
     */
    public static void removeCancelledId(int id) {
        int next = flowState + 73;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 78 : 1) != 78) {
            OfflineMessageHandler.notifiedIds.remove(id);
        } else {
            AbstractCollection ids;
            try {
                ids = OfflineMessageHandler.notifiedIds;
            } catch (Exception e) {
                throw e;
            }
            try {
                ids.remove(id);
            } catch (Exception e) {
                throw e;
            }
            try {
                int fault = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Blocks the calling thread until the image load finishes. It returns null if the load fails
     * or the wait is interrupted.
     */
    private static Bitmap loadBitmap(Context context, String url) {
        int next = flowSeed + 15;
        flowState = next % 128;
        int parity = next % 2;
        BitmapFuture<Bitmap> future = Glide.ι(context).ǃ().Ι(url).ı();
        Bitmap bitmap;
        try {
            bitmap = future.get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
        int next2 = flowSeed + 73;
        flowState = next2 % 128;
        int parity2 = next2 % 2;
        int next3 = flowState + 113;
        flowSeed = next3 % 128;
        int parity3 = next3 % 2;
        int one = 1;
        int zero = 0;
        u131u37d requestManager;
        // The future is handed back to the request manager only after the bitmap has been read
        // from it, so the read must stay first.
        if ((parity3 == 0 ? 1 : 0) != 1) {
            requestManager = Glide.ι(context);
            if ((future != null ? 0 : one) == 0) {
                requestManager.Ι(future);
            }
        } else {
            requestManager = Glide.ι(context);
            int state;
            try {
                int fault = 44 / 0;
                state = future == null ? 11 : zero;
            } catch (Throwable e) {
                throw e;
            }
            if (state == 0) {
                requestManager.Ι(future);
            }
        }
        int next4 = flowState + 71;
        flowSeed = next4 % 128;
        int parity4 = next4 % 2;
        return bitmap;
    }

    /**
     * Looks up conversations with a single projected column and dismisses the notification for
     * each one's jid. A null result or an empty list dismisses nothing.
     */
    public static void refreshConversations(Context context) {
        try {
            int next = flowState + 95;
            flowSeed = next % 128;
            int parity = next % 2;
        } catch (Exception e) {
            throw e;
        }
        List<ConversationEntity> query = ConversationQuery.query(context, new String[]{decode('\0', 3, 1997).intern()},
                decode('\0', 20, 2000).intern(), null, null);
        if ((query == null ? 1 : 0) != 1) {
            int next = flowState + 71;
            flowSeed = next % 128;
            Iterator<ConversationEntity> iterator;
            if ((next % 2 == 0 ? 81 : 60) != 81) {
                iterator = query.iterator();
            } else {
                try {
                    iterator = query.iterator();
                } catch (Exception e) {
                    throw e;
                }
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            while (iterator.hasNext()) {
                int step = flowSeed + 59;
                flowState = step % 128;
                int parity = step % 2;
                dismissNotification(context, iterator.next().getJid());
            }
        }
    }
}
