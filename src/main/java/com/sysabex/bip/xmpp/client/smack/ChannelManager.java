/*
 * Manages channel data for the messaging client. A lazily created singleton receives its
 * presenters by injection, writes channel records and system messages into the local database, and
 * builds token-bearing requests for the channel server. fetchChannelMessages sends a request
 * stamped with server-adjusted time, logs errors, hands each result to ChannelMessagesConsumer,
 * and keeps the subscription in a composite that the next fetch clears first. Static helpers
 * classify event types and HTTP 400 error bodies, move per-channel timestamps, and log failures
 * under one shared tag.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.entities.Sql.ChannelEntity;
import com.sysabex.entities.channel.request.GetChannelMessagesRequest;
import com.sysabex.entities.channel.request.GetSubscribedChannelsRequest;
import com.sysabex.entities.channel.response.ChannelInfoResponseModel;
import com.sysabex.entities.channel.response.SendMessageChannelResponse;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import common.ApplicationScoped;
import common.ChannelEvent;
import common.ChannelInfoTable;
import common.ChannelMessagesConsumer;
import common.ChannelMessagesErrorLogger;
import common.ChannelPresenter;
import common.ChannelTable;
import common.ChatHistory;
import common.ChatSettings;
import o.DateParser;
import io.reactivex.disposables.CompositeDisposable;
import common.FieldNameReader;
import common.FieldNameWriter;
import o.Injected;
import com.sysabex.data.util.JidUtils;
import com.google.gson.stream.JsonReader;
import common.JsonMapper;
import com.google.gson.stream.JsonWriter;
import common.Logger;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import unnamed.RxSchedulers;
import common.RxStream;
import common.ServerClock;
import common.TimeUnits;
import common.TokenStore;

import retrofit2.HttpException;

@ApplicationScoped
public class ChannelManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ChannelManager instance;

    // key and encoded table for the string constants of this class
    private static long stringKey = 8329551149437183003L;
    /**
     * decode reads length entries starting at offset, so every offset and length pair used in this
     * class must fall inside this array.
     */
    private static char[] encodedChars = {};

    /**
     * Lazy means the presenter is created on the first get() call. inject(this) in the constructor
     * fills both fields before getInstance returns.
     */
    @Injected
    public Lazy<ChannelPresenter> channelPresenter;

    @Injected
    public Lazy<MessagingPresenter> messagingPresenter;

    /**
     * Holds the subscription started by fetchChannelMessages. That method clears it before adding
     * a new one, so its earlier fetch is disposed and stops.
     */
    private CompositeDisposable channelUpdater;

    private ChannelManager() {
        this.channelUpdater = new CompositeDisposable();
        ((BipApplication) BipApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Synchronized so concurrent first callers cannot construct, and inject, two instances.
     */
    public synchronized static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Calling this with a null str throws NullPointerException.
     */
    public static boolean startsWithPrefix(String str) {
        return str.startsWith(decode(2, '\u0138', 42).intern());
    }

    /**
     * flag is 1 when ChatSettings reports the media channel id as enabled, else 0. Callers in this
     * class pass status 64 for a channel-creation message and 67 or 68 for info updates.
     */
    public final void sendChannelMessage(String channelId, String messageContent, String channelIdForMedia, long timeStamp, int ownStatus) {
        int flag = ChatSettings.isEnabled(channelIdForMedia) ? 1 : 0;
        messagingPresenter.get().database.messageDao().insertMessage(flag, channelId, channelIdForMedia, messageContent, timeStamp, ownStatus);
    }

    /**
     * The hash code picks a candidate constant and equals confirms it, so a colliding string
     * leaves kind at -1. A null event.type throws NullPointerException here.
     */
    public static boolean isTrackedEvent(ChannelEvent event) {
        String type = event.type;
        int kind = -1;
        // event types are matched by their hash codes first, then by value
        switch (type.hashCode()) {
            case 2067320:
                if (type.equals(decode(4, '\u777c', 60).intern())) {
                    kind = 7;
                }
                break;
            case 2067331:
                if (type.equals(decode(4, '\0', 44).intern())) {
                    kind = 2;
                }
                break;
            case 2067344:
                if (type.equals(decode(4, '\u7d69', 48).intern())) {
                    kind = 3;
                }
                break;
            case 2067348:
                if (type.equals(decode(4, '\0', 17).intern())) {
                    kind = 1;
                }
                break;
            case 2067351:
                if (type.equals(decode(4, '\uec22', 52).intern())) {
                    kind = 5;
                }
                break;
            case 2067373:
                if (type.equals(decode(4, '\0', 72).intern())) {
                    kind = 10;
                }
                break;
            case 2067672:
                if (type.equals(decode(4, '\u55e4', 21).intern())) {
                    kind = 0;
                }
                break;
            case 2067692:
                if (type.equals(decode(4, '\0', 68).intern())) {
                    kind = 9;
                }
                break;
            case 2067796:
                if (type.equals(decode(4, '\u8d04', 56).intern())) {
                    kind = 6;
                }
                break;
            case 2067904:
                if (type.equals(decode(4, '\uc76e', 25).intern())) {
                    kind = 4;
                }
                break;
            case 2067909:
                if (type.equals(decode(4, '\0', 64).intern())) {
                    kind = 8;
                }
                break;
            default:
                break;
        }
        // Only kinds 0 and 1 and unmatched types (kind -1) count as tracked. For example, a type
        // that matches the constant under hash 2067331 gets kind 2 and returns false, while a type
        // matching no constant returns true.
        switch (kind) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }

    public static void saveChannel(ChannelEntity channelEntity) {
        ChannelTable.Companion.insertChannel(BipApplication.getAppContext(), channelEntity);
    }

    /**
     * deleteAll runs first, so channels missing from the new list vanish, and an empty list leaves
     * the table empty. Elements must be ChannelInfoResponseModel or a ClassCastException is
     * thrown. Each model's id is rewritten in place to JID form before it is saved and used for
     * the creation message.
     */
    public static void saveChannelList(ChannelManager channelManager, List channelInfoResponseModels) {
        channelManager.messagingPresenter.get().database.channelDao().deleteAll();
        for (Object item : channelInfoResponseModels) {
            ChannelInfoResponseModel responseModel = (ChannelInfoResponseModel) item;
            responseModel.setId(JidUtils.toJid(responseModel.getId()));
            ChannelInfoTable.Companion.saveChannelInfo(BipApplication.getAppContext(), responseModel);
            channelManager.sendChannelMessage(responseModel.getId(), responseModel.getTitle(), responseModel.getId(), DateParser.toMillis(responseModel.getCreationDate()), 64);
        }
    }

    public static void sendPendingMessages(ChannelManager channelManager, List messages) {
        // Hands the whole list to the REST sender in one call, with false as its second argument.
        channelManager.messagingPresenter.get().messageManager.restSender.sendMessages(messages, false);
    }

    /**
     * Only the header token is set, read from TokenStore at call time.
     */
    public static GetSubscribedChannelsRequest createSubscribedChannelsRequest() {
        GetSubscribedChannelsRequest request = new GetSubscribedChannelsRequest();
        request.getHeader().setToken(TokenStore.getToken(BipApplication.getAppContext()));
        return request;
    }

    /**
     * Keeps the larger of the stored last-message date and the newest response creation date, so
     * the stored value never moves backwards. Example: stored 5000 and responses at 3000 and 7000
     * write 7000. The running maximum starts at 1, so an empty list with a stored 0 writes 1.
     */
    public static void updateLastCreationDate(String channelId, List<SendMessageChannelResponse> lastCreationDate) {
        long lastCreatedMessageDate = ChannelTable.Companion.getLastMessageDate(BipApplication.getAppContext(), JidUtils.toJid(channelId));
        long maxCreatedMessageDate = 1L;
        for (SendMessageChannelResponse response : lastCreationDate) {
            maxCreatedMessageDate = Math.max(maxCreatedMessageDate, DateParser.toMillis(response.getCreationDate()));
        }
        long max = Math.max(lastCreatedMessageDate, maxCreatedMessageDate);
        ContentValues values = new ContentValues();
        values.put(decode(15, '\u9616', 0).intern(), max);
        ChannelTable.Companion.updateChannel(BipApplication.getAppContext(), JidUtils.toJid(channelId), values);
    }

    /**
     * last is the decimal text of clientDate, so 1700 becomes "1700". The page size is a fixed
     * string constant.
     */
    public static GetChannelMessagesRequest createChannelMessagesRequest(String type, long clientDate) {
        GetChannelMessagesRequest request = new GetChannelMessagesRequest();
        request.getHeader().setToken(TokenStore.getToken(BipApplication.getAppContext()));
        request.setSize(decode(2, '\u6b69', 15).intern());
        request.setType(type);
        request.setLast(Long.toString(clientDate));
        return request;
    }

    /**
     * Both deletes use channelId exactly as given, with no JID conversion.
     */
    public static void deleteChannel(Context context, String channelId) {
        ChannelTable.Companion.deleteChannel(context, channelId);
        ChatHistory.deleteChat(context, channelId);
    }

    public final void fetchChannelMessages() {
        // Disposes any fetch still running before starting a new one.
        channelUpdater.clear();

        ServerClock clock = ServerClock.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        long offset = clock.offset;
        RxStream<List<SendMessageChannelResponse>> messages = channelPresenter.get()
                .getChannelMessages(createChannelMessagesRequest(decode(3, '\0', 29).intern(), currentTimeMillis + offset));
        // The first stage only logs errors. The second passes each emitted list to a
        // ChannelMessagesConsumer bound to this manager. Because the logger sits upstream, an
        // error is logged before it reaches the subscriber's ON_ERROR_MISSING handler.
        RxStream withErrorLog = messages.doOnEach(Functions.emptyConsumer(), ChannelMessagesErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        RxStream withHandler = withErrorLog.doOnEach(new ChannelMessagesConsumer(this), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Scheduling wraps the whole chain, so both side-effect stages run on the schedulers it
        // applies.
        RxStream scheduled = RxSchedulers.applySchedulers(withHandler);
        channelUpdater.add(scheduled.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * The argument must be an HttpException, or the cast throws. A non-400 status returns false
     * without reading the body.
     */
    public static boolean isIgnorableError(Throwable throwable) {
        HttpException httpException = (HttpException) throwable;
        if (httpException.code() != 400) {
            return false;
        }
        try {
            // A 400 response is ignorable only when its JSON body carries server code 101 or 102.
            // Any failure reading or parsing the body yields false.
            ChannelErrorServerCode errorServerCode = new JsonMapper().fromJson(httpException.response().errorBody().string(), ChannelErrorServerCode.class);
            return errorServerCode.code == 101 || errorServerCode.code == 102;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static void updateTimestamp(int duration, String channelId) {
        // duration is scaled by TimeUnits.UNIT_MILLIS and shifted by the server offset. Example:
        // duration 2 stores now + 2 × UNIT_MILLIS + offset.
        long timestamp = System.currentTimeMillis() + duration * TimeUnits.UNIT_MILLIS + ServerClock.getInstance().offset;
        // A zero duration stores 0 instead of the current time.
        if (duration == 0)
            timestamp = 0;

        ContentValues values = new ContentValues();
        values.put(decode(10, '\0', 32).intern(), timestamp);
        ChannelTable.Companion.updateChannel(BipApplication.getAppContext(), channelId, values);
    }

    public static void logError(Throwable e) {
        // All three log helpers use the same tag constant and differ only in the message constant.
        Logger.error(decode(14, '\0', 76).intern(), decode(20, '\0', 90).intern(), e);
    }

    public static void logSendError(Throwable e) {
        Logger.error(decode(14, '\0', 76).intern(), decode(11, '\uf029', 110).intern(), e);
    }

    /**
     * Channel info is saved first for every update type, even one that produces no message.
     */
    public static void handleChannelInfoUpdate(ChannelManager channelManager, String updateType, ChannelInfoResponseModel model) {
        ChannelInfoTable.Companion.saveChannelInfo(BipApplication.getAppContext(), model);

        String message = "";
        String channelId = JidUtils.toJid(model.getId());

        long timeStamp = 0;
        boolean shouldShowMessage = true;
        int ownStatus = 0;

        int kind = -1;
        // These three constants are the same decode calls that isTrackedEvent maps to kinds 1, 0
        // and 4.
        switch (updateType.hashCode()) {
            case 2067348:
                if (updateType.equals(decode(4, '\0', 17).intern())) {
                    kind = 0;
                }
                break;
            case 2067672:
                if (updateType.equals(decode(4, '\u55e4', 21).intern())) {
                    kind = 1;
                }
                break;
            case 2067904:
                if (updateType.equals(decode(4, '\uc76e', 25).intern())) {
                    kind = 2;
                }
                break;
            default:
                break;
        }

        switch (kind) {
            case 0:
                // Creation uses the channel title and server creation date, with status 64,
                // matching what saveChannelList writes.
                message = model.getTitle();
                timeStamp = DateParser.toMillis(model.getCreationDate());
                ownStatus = 64;
                break;
            case 1: {
                message = BipApplication.getAppContext().getResources().getString(R.string.channel_promoted_as_admin);
                ServerClock clock = ServerClock.getInstance();
                timeStamp = System.currentTimeMillis() + clock.offset;
                ownStatus = 68;
                break;
            }
            case 2: {
                message = BipApplication.getAppContext().getResources().getString(R.string.channel_info_is_updated);
                ServerClock clock = ServerClock.getInstance();
                timeStamp = System.currentTimeMillis() + clock.offset;
                ownStatus = 67;
                break;
            }
            default:
                // Unrecognised update types insert no message.
                shouldShowMessage = false;
                break;
        }

        if (shouldShowMessage) {
            channelManager.sendChannelMessage(channelId, message, channelId, timeStamp, ownStatus);
        }
    }

    // Decodes a string constant of the given length from the encoded table.
    private static String decode(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Holds the JSON error body that isIgnorableError parses. Its read and write methods address
     * fields by the numeric indices used by FieldNameReader and FieldNameWriter.
     */
    public static class ChannelErrorServerCode implements Serializable {
        private String message;
        int code;

        /**
         * The code field is written on every call under name index 23, after the message under
         * index 37.
         */
        public final void write(JsonWriter out, FieldNameWriter names) throws IOException {
            out.beginObject();

            if ((Object) this != message) {
                names.writeName(out, 37);
                out.value(message);
            }
            names.writeName(out, 23);
            out.value(Integer.valueOf(code));

            out.endObject();
        }

        /**
         * Index 94 fills message, where a boolean becomes "true" or "false" and JSON null sets it
         * to null. Index 134 fills code, where null leaves it unchanged and a non-integer raises
         * JsonSyntaxException. Other fields are skipped so extra server fields don't break
         * parsing.
         */
        public final void read(JsonReader in, FieldNameReader names) throws IOException {
            in.beginObject();
            while (in.hasNext()) {
                int fieldIndex = names.readFieldIndex(in);
                boolean hasValue = in.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 94:
                        if (hasValue) {
                            if (in.peek() == JsonToken.BOOLEAN) {
                                message = Boolean.toString(in.nextBoolean());
                            } else {
                                message = in.nextString();
                            }
                        } else {
                            message = null;
                            in.nextNull();
                        }
                        break;
                    case 134:
                        if (hasValue) {
                            try {
                                code = in.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            in.nextNull();
                        }
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
        }

    }

    public static void logChannelError(Throwable throwable) {
        // Uses the shared tag with its own message constant, passing the throwable through to
        // Logger.error.
        Logger.error(decode(14, '\0', 76).intern(), decode(17, '\ueb23', 121).intern(), throwable);
    }
}
