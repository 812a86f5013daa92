package com.sysabex.bip.ui.chat.adapter;

import com.sysabex.bip.ui.chat.adapter.helper.MessageStateManager;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.chat.adapter.AbsDelegationAdapter;

import unnamed.DelegatesManager;

/**
 * A chat's message list: one row a message of the cursor (the messages table: pid, message_body, extra_a), drawn by
 * the delegate for its kind (a follow-me request row, a money transfer, a grouped media row, a rich-media bubble of the single, multiple, poll or consent kinds, the default bubble
 * for other rich-media kinds, else a text row; the cursor's
 * message_type column tells them apart). A tap on a row goes to the click listener, a long press to the long-click
 * listener (the chat's message options), each with the message's packet id.
 */
public class ChatListAdapter extends AbsDelegationAdapter {

    public interface OnMessageClickListener {
        void onMessageClick(String pid, int position);
    }

    public interface OnMessageLongClickListener {
        boolean onMessageLongClick(String pid, int position);
    }

    /** The message type of follow-me rows (the follow-me manager writes its messages with it). */
    static final int FOLLOW_ME_TYPE = 35;

    /** The chat the messages belong to. */
    public final String chatJid;
    /** The SMS thread of an SMS chat, -1 for others. */
    public final long threadId;
    /** The SMS chat's delivery states (its screen's manager, null for other chats); it listens until the screen ends. */
    public MessageStateManager stateManager;
    private final OnMessageClickListener clickListener;
    private final OnMessageLongClickListener longClickListener;

    public ChatListAdapter(Activity activity, Cursor cursor, String chatJid, OnMessageClickListener clickListener,
                           OnMessageLongClickListener longClickListener, long threadId) {
        super(activity, R.layout.chat_message_row, cursor, new String[]{"message_body"}, new int[]{R.id.message_text}, 0);
        this.chatJid = chatJid;
        this.threadId = threadId;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.SingleRmmDelegate(),
                com.sysabex.entities.sql.MessageType.RICH_MEDIA_SINGLE.getValue()));
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.MultipleRmmDelegate(),
                com.sysabex.entities.sql.MessageType.RICH_MEDIA_MULTIPLE.getValue()));
        // The answering kinds: each answer is kept on its message's row (ResponseCallback) and sent on to the chat.
        final Activity chatScreen = activity;
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.PollRmmDelegate() {
            @Override
            public void onOptionSelected(String pollId, String optionId) {
                // ResponseCallback hands on (answer, packet id): the first is the chosen option's id.
                sendAnswer(chatScreen, pollId);
            }
        }, com.sysabex.entities.sql.MessageType.RICH_MEDIA_POLL.getValue()));
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.ConsentSimpleRmmDelegate() {
            @Override
            public void onConsentResponse(String response, String messageId) {
                sendAnswer(chatScreen, response);
            }
        }, com.sysabex.entities.sql.MessageType.RICH_MEDIA_CONSENT_SIMPLE.getValue()));
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.ConsentInputRmmDelegate() {
            @Override
            public void onConsentResult(String xml, String pid) {
                sendAnswer(chatScreen, xml);
            }
        }, com.sysabex.entities.sql.MessageType.RICH_MEDIA_CONSENT_INPUT.getValue()));
        // The payment consent's source is this chat.
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.ConsentPaymentRmmDelegate(chatJid) {
            @Override
            public void onConsentResult(String responseData, String pid) {
                sendAnswer(chatScreen, responseData);
            }
        }, com.sysabex.entities.sql.MessageType.RICH_MEDIA_CONSENT_PAYMENT.getValue()));
        // A rich-media kind with no bubble of its own (none of MessageType's kinds at present) gets the default one.
        int[] richMediaTypes = new int[com.sysabex.entities.sql.MessageType.RMM_TYPES.size()];
        int i = 0;
        for (int type : com.sysabex.entities.sql.MessageType.RMM_TYPES) {
            richMediaTypes[i++] = type;
        }
        delegatesManager.addDelegate(new RichMediaDelegate(new com.sysabex.bip.ui.chat.adapter.richmedia.DefaultRmmDelegate(),
                richMediaTypes));
        delegatesManager.addDelegate(new RowDelegate(new FollowMeChatMessageDelegate(new o.DelegateParams(activity, chatJid)),
                FOLLOW_ME_TYPE));
        delegatesManager.addDelegate(new RowDelegate(new P2PMoneyTransferDelegate(new o.DelegateParams(activity, chatJid)),
                com.sysabex.entities.sql.MessageType.P2P_MONEY_TRANSFER.getValue()));
        // Group call rows: a tap offers the call's participants for a new group call.
        delegatesManager.addDelegate(new CallItemDelegate(activity));
        // A secret chat's info rows, in a chat screen that sets the chat's secret timer.
        if (activity instanceof SecretChatInfoDelegate.ThreadListener) {
            delegatesManager.addDelegate(new SecretChatInfoDelegate.Row((SecretChatInfoDelegate.ThreadListener) activity));
        }
        if (GroupedMediaDelegate.isEnabled()) {
            delegatesManager.addDelegate(new RowDelegate(new GroupedMediaDelegate(new o.DelegateParams(activity, chatJid)),
                    com.sysabex.entities.sql.MessageType.GROUPED_MEDIA.getValue()));
        }
        addTemplateDelegates(activity);
        delegatesManager.addDelegate(new TextDelegate());
    }

    /**
     * Sends a rich-media bubble's answer (the chosen poll option, the consent's answer XML) to this chat, through the
     * host screen's chat service, as a text message.
     */
    private void sendAnswer(Activity host, String answer) {
        if (!(host instanceof com.sysabex.bip.ui.base.BaseFragmentActivity) || chatJid == null) {
            return;
        }
        com.sysabex.bip.ui.base.BaseFragmentActivity screen = (com.sysabex.bip.ui.base.BaseFragmentActivity) host;
        int isGroup = com.sysabex.data.util.JidUtils.isGroupJid(chatJid) ? 1 : 0;
        screen.getDisposables().add(screen.getChatServiceObservable()
                .subscribe(service -> service.sendMessage(chatJid, answer, null, null, 1, isGroup, 0)));
    }

    /**
     * The SMS chat's list (the telephony provider's rows of one thread, newest first): each row shows its SMS body or
     * MMS text, a tap goes to [itemClickListener] with the row's id. The other arguments are the chat screens' row
     * options, which an SMS row has none of.
     */
    public ChatListAdapter(Activity activity, int messageContext, boolean showStars, MessageStateManager stateManager,
                           Object searchHighlighter, com.sysabex.bip.ui.chat.ChatItemClickListener itemClickListener,
                           com.obsalio.k tracker, Object longClickListener, com.sysabex.bip.ui.chat.CallUiEffect callUiEffect,
                           Object linkHandler, Object reactionListener, Object replyListener, boolean selectable,
                           boolean groupChat, long threadId, Object audioPlayer, Object translator,
                           com.sysabex.bip.ui.chat.CallStateSnapshot mediaClickListener, int defaults) {
        super(activity, R.layout.chat_message_row, null, new String[]{"body"}, new int[]{R.id.message_text}, 0);
        this.chatJid = null;
        this.threadId = threadId;
        this.stateManager = stateManager;
        this.clickListener = itemClickListener == null ? null : itemClickListener::onItemClick;
        this.longClickListener = null;
        delegatesManager.addDelegate(new SmsDelegate());
    }

    /** An SMS (its body) or an MMS (its text part) of the SMS chat. */
    private final class SmsDelegate implements DelegatesManager.Delegate {
        @Override
        public boolean isForRow(Cursor cursor) {
            return true;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.chat_message_row, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            int body = cursor.getColumnIndex("body");
            int text = cursor.getColumnIndex("text");
            String shown = body >= 0 && !cursor.isNull(body) ? cursor.getString(body) : text >= 0 ? cursor.getString(text) : null;
            ((TextView) view.findViewById(R.id.message_text)).setText(shown);
            final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            final int position = cursor.getPosition();
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onMessageClick(id, position);
                }
            });
        }
    }

    /** Lets go of what the message lists share; this adapter keeps nothing shared (each holds its own cursor). */
    public static void release() {
    }

    /**
     * A rich-media message of one kind: the row's container for that kind shows, its holder is made once per row
     * view, and the message's XML body is bound into it.
     */
    private static final class RichMediaDelegate implements DelegatesManager.Delegate {
        private final common.BaseDelegate delegate;
        private final int[] messageTypes;

        RichMediaDelegate(common.BaseDelegate delegate, int... messageTypes) {
            this.delegate = delegate;
            this.messageTypes = messageTypes;
        }

        @Override
        public boolean isForRow(Cursor cursor) {
            int column = cursor.getColumnIndex("message_type");
            if (column < 0 || cursor.isNull(column)) return false;
            for (int messageType : messageTypes) {
                if (cursor.getInt(column) == messageType) return true;
            }
            return false;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View row = LayoutInflater.from(context).inflate(R.layout.chat_item_rmm, parent, false);
            View container = row.findViewById(delegate.getContainerId());
            container.setVisibility(View.VISIBLE);
            delegate.setScreenWidth(context);
            row.setTag(delegate.createViewHolder(container));
            return row;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            common.BaseDelegate.SubDelegateViewHolder holder = (common.BaseDelegate.SubDelegateViewHolder) view.getTag();
            holder.applyTheme((common.ThemeContext) com.sysabex.bip.theme.ThemeManager.INSTANCE.getTheme());
            try {
                // The row's stored answer (extra_a, where ResponseCallback keeps it) and its packet id, for the kinds
                // that are answered.
                int answer = cursor.getColumnIndex("extra_a");
                int pid = cursor.getColumnIndex("pid");
                delegate.bind(context, holder, cursor.getString(cursor.getColumnIndexOrThrow("message_body")), null,
                        answer < 0 ? null : cursor.getString(answer), pid < 0 ? null : cursor.getString(pid));
            } catch (Exception e) {
                com.sysabex.bip.logger.AppLogger.error("ChatListAdapter", "rich media bind", e);
            }
        }
    }

    /**
     * A chat row kind of the row form (common.BaseDelegate made with DelegateParams): its holder is made once per row
     * view, and the message's cursor row is bound into it.
     */
    private static final class RowDelegate implements DelegatesManager.Delegate {
        private final common.BaseDelegate delegate;
        private final int messageType;

        RowDelegate(common.BaseDelegate delegate, int messageType) {
            this.delegate = delegate;
            this.messageType = messageType;
        }

        @Override
        public boolean isForRow(Cursor cursor) {
            int column = cursor.getColumnIndex("message_type");
            return column >= 0 && !cursor.isNull(column) && cursor.getInt(column) == messageType;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            android.widget.FrameLayout row = new android.widget.FrameLayout(context);
            row.setTag(delegate.createViewHolder(row, context));
            return row;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            try {
                delegate.bindView(o.BipTheme.current(), (o.ChatAdapter.ViewHolder) view.getTag(), cursor, context);
            } catch (Exception e) {
                com.sysabex.bip.logger.AppLogger.error("ChatListAdapter", "chat row bind", e);
            }
        }
    }

    /** A text message: its body. */
    private final class TextDelegate implements DelegatesManager.Delegate {
        @Override
        public boolean isForRow(Cursor cursor) {
            return true;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.chat_message_row, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.message_text)).setText(cursor.getString(cursor.getColumnIndexOrThrow("message_body")));
            final String pid = cursor.getString(cursor.getColumnIndexOrThrow("pid"));
            final int position = cursor.getPosition();
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onMessageClick(pid, position);
                }
            });
            view.setOnLongClickListener(v -> longClickListener != null && longClickListener.onMessageLongClick(pid, position));
        }
    }

    // ---- Template (TMM) rows ----

    /**
     * The template kinds: each bubble's answers (a button's postback, a vote, a consent's answer) go to this chat
     * as the answer's template XML.
     */
    private void addTemplateDelegates(final Activity chatScreen) {
        com.sysabex.entities.sql.MessageType[] kinds = {
                com.sysabex.entities.sql.MessageType.TEMPLATE_SINGLE, com.sysabex.entities.sql.MessageType.TEMPLATE_MULTIPLE,
                com.sysabex.entities.sql.MessageType.TEMPLATE_POLL, com.sysabex.entities.sql.MessageType.TEMPLATE_CAROUSEL,
                com.sysabex.entities.sql.MessageType.TEMPLATE_CONSENT_INPUT, com.sysabex.entities.sql.MessageType.TEMPLATE_IN_APP_PURCHASE,
                com.sysabex.entities.sql.MessageType.TEMPLATE_MOBILE_PAYMENT_CONSENT};
        common.BaseTmmDelegate[] delegates = {
                new com.sysabex.bip.ui.chat.adapter.template.delegate.SingleTmmDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.MultipleTmmDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.PollTmmDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.CarouselTmmDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                },
                new com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate() {
                    @Override
                    public void postResponse(Context context, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm response, String messageId) {
                        sendTemplateAnswer(chatScreen, response);
                    }
                }};
        for (int k = 0; k < kinds.length; k++) {
            delegatesManager.addDelegate(new TemplateDelegate(delegates[k], kinds[k].getValue()));
        }
    }

    /** A template bubble's answer, written as its XML, goes to this chat. */
    private void sendTemplateAnswer(Activity host, com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm answer) {
        java.io.StringWriter xml = new java.io.StringWriter();
        try {
            ChatSerializers.serializer.write(answer, xml);
        } catch (Exception e) {
            com.sysabex.bip.logger.AppLogger.error("ChatListAdapter", "template answer", e);
            return;
        }
        sendAnswer(host, xml.toString());
    }

    /**
     * A template message of one kind: the row's container for that kind shows, its holder is made once per row view,
     * and the message's template XML is bound into it with the message's packet id.
     */
    private static final class TemplateDelegate implements DelegatesManager.Delegate {
        private final common.BaseTmmDelegate delegate;
        private final int messageType;

        TemplateDelegate(common.BaseTmmDelegate delegate, int messageType) {
            this.delegate = delegate;
            this.messageType = messageType;
        }

        @Override
        public boolean isForRow(Cursor cursor) {
            int column = cursor.getColumnIndex("message_type");
            return column >= 0 && !cursor.isNull(column) && cursor.getInt(column) == messageType;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View row = LayoutInflater.from(context).inflate(R.layout.chat_item_tmm, parent, false);
            View container = row.findViewById(delegate.getContainerId());
            container.setVisibility(View.VISIBLE);
            row.setTag(delegate.createViewHolder(container));
            return row;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            com.sysabex.bip.ui.chat.adapter.template.delegate.BaseTmmDelegateViewHolder holder =
                    (com.sysabex.bip.ui.chat.adapter.template.delegate.BaseTmmDelegateViewHolder) view.getTag();
            holder.applyTheme((common.ThemeContext) com.sysabex.bip.theme.ThemeManager.INSTANCE.getTheme());
            String pid = cursor.getString(cursor.getColumnIndexOrThrow("pid"));
            try {
                delegate.bindViewHolder(context, holder, cursor.getString(cursor.getColumnIndexOrThrow("message_body")),
                        pid, pid, pid, cursor);
            } catch (Exception e) {
                com.sysabex.bip.logger.AppLogger.error("ChatListAdapter", "template bind", e);
            }
        }
    }
}
