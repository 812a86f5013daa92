package common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.sysabex.bip.ui.chat.adapter.ChatSerializers;
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity;
import com.sysabex.bip.ui.chat.adapter.template.delegate.BaseTmmDelegateViewHolder;
import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.TmmConstant;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.PollOptionItemTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.PollTmm;
import com.sysabex.data.sql.contracts.MessageCursorMapper;

import java.io.StringWriter;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;

import unnamed.ContextUtils;

/**
 * One kind of template (TMM) bubble in a chat row: the container of the row it fills, the holder of that container's
 * views, and the bind of a message's template body. The kinds name the bind bindViewHolder, bindView, bind or
 * bindData; the list calls bindViewHolder, which hands on in that order, so each kind's own form runs. A bubble's
 * answers (a button's postback, a vote, a consent) go out through [postResponse], which the chat list supplies.
 */
public abstract class BaseTmmDelegate {

    protected static final String TAG = "TmmDelegate";

    /** The template bodies' XML reader, under the two names the kinds use. */
    protected static final Serializer serializer = ChatSerializers.serializer;
    protected static final Serializer reader = serializer;

    /** The container of the kind's bubble; a kind names it this way or as [getRecyclerViewId]. */
    public int getContainerId() {
        return getRecyclerViewId();
    }

    public int getRecyclerViewId() {
        throw new UnsupportedOperationException(getClass().getName() + " names no container");
    }

    public abstract BaseTmmDelegateViewHolder createViewHolder(View container);

    public void bindViewHolder(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                               String messageId, String conversationType, Cursor cursor) throws Exception {
        bindView(context, holder, body, localId, messageId, conversationType, cursor);
    }

    public void bindView(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                         String messageId, String conversationType, Cursor cursor) throws Exception {
        bind(context, holder, body, localId, messageId, conversationType, cursor);
    }

    public void bind(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                     String messageId, String conversationType, Cursor cursor) throws Exception {
        bindData(context, holder, body, localId, messageId, conversationType, cursor);
    }

    /** The last form of the bind; the base binds nothing of its own. */
    public void bindData(Context context, BaseTmmDelegateViewHolder holder, String body, String localId,
                         String messageId, String conversationType, Cursor cursor) throws Exception {
    }

    /** Sends a bubble's answer (written as the template XML) for the message [messageId] to its chat. */
    public abstract void postResponse(Context context, BaseTmm response, String messageId);

    /** A tap on a button of a card's button list: a kind takes it under this name or [handleButtonAction]. */
    public void onButtonClick(View view, ButtonTmm button, String postbackId) {
        handleButtonAction(view, button, postbackId);
    }

    public void handleButtonAction(View view, ButtonTmm button, String postbackId) {
        handleButtonClick(view, button, "", postbackId);
    }

    /** [handleButtonClick] under the carousel's name. */
    public void onButtonAction(View view, ButtonTmm button, String title, String postbackId) {
        handleButtonClick(view, button, title, postbackId);
    }

    /**
     * A template button: an external-browser button opens its link in the browser, an in-app one in the in-app
     * browser (under [title], else its name); any other is a postback, whose payload (else its id) goes back to
     * the service as the answer to [postbackId].
     */
    public void handleButtonClick(View view, ButtonTmm button, String title, String postbackId) {
        if (button == null) {
            return;
        }
        Context context = view.getContext();
        if (TmmConstant.EXTBROWSER.equalsIgnoreCase(button.type)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (TmmConstant.INAPP.equalsIgnoreCase(button.type) && ContextUtils.findActivity(context) != null) {
            RmmBrowserActivity.open(ContextUtils.findActivity(context), button.url, title == null || title.isEmpty() ? button.name : title);
        } else {
            BaseTmm answer = new BaseTmm();
            answer.type = TmmConstant.POSTBACKRESPONSE;
            answer.postbackid = postbackId;
            answer.payload = button.payload != null ? button.payload : button.id;
            postResponse(context, answer, postbackId);
        }
    }

    /** A value the bubble got from outside (a scanned code) goes back as an answer of [type] to [postbackId]. */
    public void performAction(String value, String progressText, String type, String title, String postbackId) {
        BaseTmm answer = new BaseTmm();
        answer.type = type;
        answer.postbackid = postbackId;
        answer.payload = value;
        postResponse(null, answer, postbackId);
    }

    /**
     * A vote: the poll of message [pollId] is stored as voted with the chosen options checked (so the bubble is
     * drawn answered), and the chosen option ids go to the service as the poll's answer.
     */
    public void sendPoll(Context context, ArrayList<Integer> optionIds, PollTmm poll, String pollId) {
        if (optionIds == null || optionIds.isEmpty()) {
            return;
        }
        poll.isvoted = true;
        StringBuilder chosen = new StringBuilder();
        for (PollOptionItemTmm option : poll.optionlist) {
            option.isChecked = optionIds.contains(option.id);
        }
        for (Integer id : optionIds) {
            chosen.append(chosen.length() == 0 ? "" : ",").append(id);
        }
        StringWriter body = new StringWriter();
        try {
            serializer.write(poll, body);
        } catch (Exception e) {
            Logger.error(TAG, "sendPoll", e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("message_body", body.toString());
        MessageCursorMapper.updateByPacketId(values, context, pollId);
        BaseTmm answer = new BaseTmm();
        answer.type = TmmConstant.POLLRESPONSE;
        answer.postbackid = poll.postbackid;
        answer.payload = chosen.toString();
        postResponse(context, answer, pollId);
    }

    /** The context a bubble's view was made in. */
    public static Context getContext(View view) {
        return view.getContext();
    }
}
