package com.sysabex.bip.ui.main.conversation;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.sql.ConversationEntity;
import com.sysabex.entities.sql.MessageContext;

import java.util.Date;

/**
 * Fills the views of one conversation row (chat list, search results, call history search): name,
 * avatar, date, last message and sender, unread count and the small state icons.
 */
public class ConversationsUIHelper {
    private final Context context;

    public ConversationsUIHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The conversation's alias, else the fallback (which may be null). */
    public String getDisplayName(ConversationEntity entity, @Nullable String fallback) {
        if (!TextUtils.isEmpty(entity.getAlias())) {
            return entity.getAlias();
        }
        return fallback;
    }

    /** Today's conversations show the time of the last message, older ones its date. */
    public void setDateText(ConversationEntity entity, TextView dateText) {
        long date = entity.getDate();
        if (date <= 0) {
            dateText.setText("");
        } else if (DateUtils.isToday(date)) {
            dateText.setText(DateFormat.getTimeFormat(context).format(new Date(date)));
        } else {
            dateText.setText(DateFormat.getDateFormat(context).format(new Date(date)));
        }
    }

    /** A service's demo account carries a mark beside its name. */
    public static void setServiceDemoIcon(ConversationEntity entity, ImageView icon) {
        boolean demo = entity.getContext() == MessageContext.SERVICE.getValue() && entity.isDemoAccount();
        icon.setVisibility(demo ? View.VISIBLE : View.GONE);
    }

    /** Loads the conversation's picture; without one the placeholder (or the default avatar) shows. */
    public static void setAvatar(ConversationEntity entity, @Nullable String name, ImageView view, @Nullable Drawable placeholder) {
        if (view.getContentDescription() == null) {
            view.setContentDescription(name);
        }
        String avatar = entity.getContext() == MessageContext.CHANNEL.getValue() && entity.getChannelAvatar() != null
                ? entity.getChannelAvatar() : entity.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            } else {
                view.setImageResource(R.drawable.ic_default_avatar);
            }
            return;
        }
        Glide.with(view).load(avatar).placeholder(placeholder != null ? placeholder
                : view.getContext().getDrawable(R.drawable.ic_default_avatar)).circleCrop().into(view);
    }

    /** One-to-one chats with someone who is not an app user carry the non-user mark. */
    public void applyNonTims(Theme theme, ImageView icon, ConversationEntity entity, boolean enabled) {
        boolean nonTims = enabled && entity.getContext() == MessageContext.NORMAL.getValue() && !entity.isTimsContext();
        icon.setVisibility(nonTims ? View.VISIBLE : View.GONE);
    }

    /**
     * Unread conversations show their count and a bold name; the mention mark shows when an unread
     * message mentions the user.
     */
    public void setCountStyles(Theme theme, ConversationEntity entity, TextView aliasText, TextView dateText,
                               TextView countText, @Nullable View mentionView) {
        int unread = entity.getUnreadMsgCount();
        countText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        countText.setText(String.valueOf(unread));
        aliasText.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);
        dateText.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);
        if (mentionView != null) {
            mentionView.setVisibility(unread > 0 && !TextUtils.isEmpty(entity.getMention()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The last message (its translation when there is one), or the chat state (e.g. typing) while
     * there is one. The message-type and delivery icons stay hidden.
     */
    public void setMessageIcon(ConversationEntity entity, @Nullable CharSequence chatState, TextView messageText,
                               @Nullable ImageView deliveryIcon, ImageView messageIcon, Theme theme) {
        if (chatState != null) {
            messageText.setText(chatState);
        } else if (!TextUtils.isEmpty(entity.getTranslatedMessage())) {
            messageText.setText(entity.getTranslatedMessage());
        } else {
            messageText.setText(entity.getLastMessage() == null ? "" : entity.getLastMessage());
        }
        messageIcon.setVisibility(View.GONE);
        if (deliveryIcon != null) {
            deliveryIcon.setVisibility(View.GONE);
        }
    }

    /** In group chats the last message is prefixed by its sender's name. */
    public void setSender(ConversationEntity entity, @Nullable CharSequence chatState, String messageText,
                          TextView senderText, @Nullable View separator) {
        String sender = entity.getLastMessageSenderAlias();
        if (TextUtils.isEmpty(sender) && entity.getLastMessageSenderJid() != null) {
            sender = JidUtils.getUserName(entity.getLastMessageSenderJid());
        }
        boolean show = chatState == null && entity.getContext() == MessageContext.GROUP.getValue()
                && !TextUtils.isEmpty(sender) && !TextUtils.isEmpty(messageText);
        senderText.setVisibility(show ? View.VISIBLE : View.GONE);
        senderText.setText(show ? sender + ":" : "");
        if (separator != null) {
            separator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
